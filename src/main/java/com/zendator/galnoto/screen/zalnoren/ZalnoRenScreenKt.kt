/*
 * Renders a stateless Compose screen that stacks two artwork images beneath a column holding a
 * close button, a title, a description with the count highlighted, two pill-shaped buttons and a
 * log-off tip. The parameters only choose which strings and images appear: isLogOff picks the
 * title and shows or hides the tip, and isGuide adds the guide background and switches the
 * description. User actions go back to the caller through onClick, which gets false from the close
 * icon and true from the filled button, and through onRate from the outlined button. Nothing is
 * remembered between recompositions, so the screen follows the caller's arguments.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

/**
 * The caller owns navigation: onClick's Boolean tells whether the close icon (false) or the main
 * button (true) was tapped, and isGuide defaults to false so callers that leave it out get the
 * plain artwork and the congratulation description.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalnoRenScreen(
    count: Int,
    isLogOff: Boolean,
    isGuide: Boolean = false,
    onClick: (Boolean) -> Unit,
    onRate: () -> Unit
) {

    // Box draws its children in order, so the guide background sits lowest, the foreground art
    // covers it, and the Column with text and buttons is drawn on top of both.
    Box(
        modifier = Modifier.fillMaxSize().background(getColor(CoreR.color.activityBgLight))
    ) {
        // The guide artwork is drawn only for the guide variant, and because it comes first the
        // foreground image drawn after it overlaps it.
        if (isGuide) {
            Image(
                painter = painterResource(R.drawable.love_story_guide_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(0.6818182f)
            )
        }

        // aspectRatio is width divided by height, so after fillMaxWidth the height is width /
        // 0.6809091; for a 360dp wide screen that gives about 528.7dp.
        Image(
            painter = painterResource(R.drawable.ic_in_love_home_fg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(0.6809091f)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // The title slot is left empty and the container colour is set to transparent so the
            // artwork behind the bar stays visible.
            TopAppBar(
                title = {
                },
                navigationIcon = {
                    IconButton(onClick = {
                        onClick(false)
                    }) {
                        val iconTint = getColor(CoreR.color.text_title)
                        Image(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(color = iconTint),
                            modifier = Modifier.size(45.dp)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = getColor(CoreR.color.transparent)),
            )

            // Bottom alignment lines up the lower edge of the title text with the lower edge of
            // the 107dp image, which is much taller than the text.
            Row(
                modifier = Modifier.padding(top = 123.dp).padding(horizontal = 36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = if (isLogOff) {
                        getString(R.string.congratulation_log_off)
                    } else {
                        getString(R.string.congratulation_leave_single)
                    },
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = getColor(CoreR.color.text_title),
                    style = TitleStyles.titleStyle28Bold(),
                )
                // The weighted Spacer takes all leftover row width, pushing the image to the row's
                // end no matter how long the title is.
                Spacer(modifier = Modifier.weight(1f))
                // size comes before padding, so the 4dp end padding is taken from inside the 107dp
                // box and the drawn image is 103dp wide.
                Image(
                    painter = painterResource(R.drawable.ic_in_love_home_tip),
                    contentDescription = null,
                    modifier = Modifier
                        .size(107.dp)
                        .padding(end = 4.dp)
                )
            }

            // Highlights the count inside the description
            val text = buildAnnotatedString {
                val description = if (isGuide) {
                    getString(R.string.love_story_guide_desc, count)
                } else {
                    getString(R.string.congratulation_desc, count)
                }
                append(description)
                // indexOf finds the first place the count's digits appear, so those characters get
                // the highlight colour; for count = 12 with "12" first at index 5, the span covers
                // indices 5 to 7. If the same digits appear earlier in the sentence, that earlier
                // occurrence is coloured instead.
                addStyle(
                    style = SpanStyle(color = getColor(CoreR.color.love_story_count_highlight)),
                    start = description.indexOf(count.toString()),
                    end = description.indexOf(count.toString()) + count.toString().length
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(top = 18.dp).padding(horizontal = 36.dp),
                color = getColor(CoreR.color.text_title),
                style = TitleStyles.titleStyle15(),
            )

            // This weighted Spacer fills the column's free height, which pushes the two buttons
            // and the tip down to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp)
            ) {
                // onClickWithScale is applied to the whole pill-shaped Box, so a tap anywhere on
                // it reports true to onClick.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .onClickWithScale({
                            onClick(true)
                        })
                        .background(getColor(CoreR.color.main_new_purple), RoundedCornerShape(360.dp))
                        .shadowWithColor(
                            offsetY = 10.dp,
                            blurRadius = 16.dp,
                            color = getColor(CoreR.color.mainBlack6)
                        )
                ) {
                    // The button has no fixed height; its height comes from the text plus 12.5dp
                    // of padding above and below.
                    Text(
                        text = getString(R.string.congratulation_btn),
                        modifier = Modifier.align(Alignment.Center).padding(vertical = 12.5.dp),
                        color = getColor(CoreR.color.mainWhiteAlways),
                        style = TitleStyles.titleStyle15Bold()
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The second button is only outlined in the same purple, and it calls onRate
                // instead of onClick.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .onClickWithScale({
                            onRate()
                        })
                        .border(2.dp, getColor(CoreR.color.main_new_purple), RoundedCornerShape(360.dp))
                ) {
                    Text(
                        text = getString(R.string.zalnoren_go_review),
                        modifier = Modifier.align(Alignment.Center).padding(vertical = 12.5.dp),
                        color = getColor(CoreR.color.main_new_purple),
                        style = TitleStyles.titleStyle15Bold()
                    )
                }
            }

            // Highlights the duration inside the log-off tip
            val annotatedLogOffText = buildAnnotatedString {
                // The duration string is searched for inside the full tip, and its first match is
                // coloured purple, in the same way as the count above.
                val logOffTip = getString(R.string.log_off_tip)
                val duration = getString(R.string.log_off_tip_duration)
                append(logOffTip)
                addStyle(
                    style = SpanStyle(color = getColor(CoreR.color.main_new_purple)),
                    start = logOffTip.indexOf(duration),
                    end = logOffTip.indexOf(duration) + duration.length
                )
            }

            // Alpha 0 hides the tip but keeps its size and padding in the layout, so the buttons
            // stay in the same place whether or not isLogOff is set.
            Text(
                text = annotatedLogOffText,
                modifier = Modifier.padding(horizontal = 38.dp)
                    .padding(top = 12.dp, bottom = 68.dp)
                    .alpha(if (isLogOff) 1f else 0f),
                color = getColor(CoreR.color.text_second_subtitle),
                style = TitleStyles.titleStyle12(),
            )
        }
    }
}
