/*
 * Draws a full-screen confirmation page: a background colour and top image, then a centred icon,
 * title and description, with two full-width buttons pinned to the bottom. It keeps no state of
 * its own. The isShare flag only picks the title text, and the buttons forward taps to the
 * caller's onRate and onFinish callbacks.
 */
package com.zendator.galnoto.screen.zalnoren

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R

import app.theme.TitleStyles

/**
 * isShare defaults to false, so callers that omit it get the report title rather than the share
 * title.
 */
@Composable
fun ZalnoRenReportSuccessScreen(
    onFinish: () -> Unit, onRate: () -> Unit, isShare: Boolean = false
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = getColor(CoreUiR.color.activityBgLight))
    ) {
        // Declared first inside the Box so it is drawn underneath the Column that follows;
        // ContentScale.Crop trims the image to fill the full width rather than leaving gaps.
        Image(
            painter = painterResource(id = R.drawable.main_home_top_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The top margin comes from a dimension resource and the size is fixed at 120dp; the
            // align call centres the icon even though the Column aligns children to the start.
            Image(
                painter = painterResource(id = R.drawable.ic_love_story_success),
                contentDescription = null,
                Modifier
                    .padding(top = dimensionResource(R.dimen.love_story_report_success_icon_margin_top))
                    .size(120.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // With isShare true the share title is used, and with false the report title; no
            // textAlign is set, so if the title wraps, its lines stay start-aligned inside the
            // horizontally centred block, unlike the centred description below.
            Text(
                text = getString(if(isShare)
                    R.string.love_story_share_success_title
                else R.string.love_story_report_success_title),
                Modifier
                    .padding(top = 25.dp)
                    .padding(horizontal = 50.dp)
                    .align(Alignment.CenterHorizontally),
                style = TitleStyles.titleStyle21Bold(),
            )
            // The description text is the same in both the share and the report case.
            Text(
                text = getString(R.string.zalnoren_report_success_desc),
                Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 50.dp)
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle13(),)

            // Weight 1 takes all the leftover height of the full-size Column, which pushes the
            // button group to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp)
                    .padding(bottom = dimensionResource(R.dimen.love_story_report_success_margin_bottom))
            ) {
                // Primary button, a filled purple pill: a 360dp corner radius exceeds half the
                // button height, so the corners clamp into fully rounded ends.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onClick { onRate() }
                        .background(
                            color = getColor(CoreUiR.color.main_new_purple),
                            shape = RoundedCornerShape(360.dp)
                        )
                        .shadowWithColor(10.dp, 16.dp, getColor(CoreUiR.color.mainBlack6))
                ) {
                    // With no fixed height on the Box, the 12.5dp vertical padding on each side of
                    // the label sets the button height.
                    Text(
                        text = getString(R.string.zalnoren_go_review),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 12.5.dp),
                        color = getColor(CoreUiR.color.mainWhiteAlways),
                        style = TitleStyles.titleStyle15Bold(),
                    )

                }
                Spacer(modifier = Modifier.height(12.dp))
                // Secondary button, outlined with a 2dp purple border and no fill, so its purple
                // label sits on the page background; tapping it calls onFinish.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onClick { onFinish() }
                        .then(
                            Modifier.border(
                                2.dp,
                                getColor(CoreUiR.color.main_new_purple),
                                RoundedCornerShape(360.dp)
                            )
                        )
                ) {
                    Text(
                        text = getString(R.string.known_1),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 12.5.dp),
                        color = getColor(CoreUiR.color.main_new_purple),
                        style = TitleStyles.titleStyle15Bold(),
                    )

                }
            }

        }
    }
}
