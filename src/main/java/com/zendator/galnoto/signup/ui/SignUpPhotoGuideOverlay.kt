/*
 * Renders a full-screen sign-up overlay as one centered column: a title, a description, a guide
 * picture and a pill-shaped confirm button. Two flags drive the content. isMale picks the male or
 * female drawable, and useAltText switches the description and the button label together. The
 * overlay keeps no state of its own, and its only output is onConfirm, called when the button is
 * tapped. The caller's modifier comes first in the chain, so the fill, inset and padding calls are
 * added after it.
 */
package com.zendator.galnoto.signup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import app.theme.TitleStyles
import com.zendator.galnoto.profileflow.ui.spannedTextView

/**
 * Full-screen overlay that shows the photo guide during sign-up, with a confirm button at the bottom.
 */
@Composable
fun SignUpPhotoGuideOverlay(
    isMale: Boolean,
    useAltText: Boolean,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The system-bar insets are applied before the fixed padding, so the title starts 90dp below
    // the status bar rather than 90dp from the screen edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(top = 90.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = spannedTextView(R.string.signup_info_picture_guide_title),
            color = colorResource(CoreR.color.mainWhiteAlways),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle21Bold(),
        )

        // When useAltText is true the description uses signup_info_picture_guide_desc, and when it
        // is false it uses desc1; the button label further down pairs true with submit1 and false
        // with submit.
        Text(
            text = spannedTextView(
                if (useAltText) {
                    R.string.signup_info_picture_guide_desc
                } else {
                    R.string.signup_info_picture_guide_desc1
                }
            ),
            modifier = Modifier.padding(top = 5.dp),
            color = colorResource(CoreR.color.mainWhiteAlways),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle15Bold(),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // FillWidth stretches the image to the column width and scales its height to keep the
        // aspect ratio; the null contentDescription makes it decorative for accessibility
        // services.
        Image(
            painter = painterResource(
                id = if (isMale) {
                    R.drawable.complete_info_picture_guide_male
                } else {
                    R.drawable.complete_info_picture_guide_female
                }
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )

        // weight(1f) gives this box only the height left over after the texts, spacer and image
        // are measured, and the button is centered within that leftover space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The button is 44dp high with a 50dp margin on each side, and CircleShape on a box
            // wider than it is tall draws rounded pill ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp)
                    .height(44.dp)
                    .background(
                        color = colorResource(CoreR.color.main_new_purple),
                        shape = CircleShape,
                    )
                    .onClick(onConfirm),
                contentAlignment = Alignment.Center,
            ) {
                // The label is read with stringResource, so it is plain text, unlike the two texts
                // above, which go through spannedTextView.
                Text(
                    text = stringResource(
                        if (useAltText) {
                            R.string.signup_info_picture_guide_submit1
                        } else {
                            R.string.signup_info_picture_guide_submit
                        }
                    ),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle15Bold(),
                )
            }
        }
    }
}
