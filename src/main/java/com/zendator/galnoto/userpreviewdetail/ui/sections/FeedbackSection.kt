/*
 * Draws a full-width tinted section with up to two pill-shaped buttons, one for feedback and one
 * for sharing, each shown only when its flag in the feedback block is set. FeedbackSection uses
 * those flags to choose the vertical padding, the button width and the share label. It then draws
 * each button through the private FeedbackButton, which puts an icon and a text in a rounded,
 * bordered, clickable row. The caller supplies the click handlers.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import app.theme.TitleStyles

@Composable
private fun FeedbackButton(
    icon: Int,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The same shape is used for clipping and for the border, so the fill and the outline follow
    // the same rounded ends.
    val shape = RoundedCornerShape(360.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(colorResource(color.color_f4f7ff))
            .border(
                width = 0.5f.dp,
                color = colorResource(color.color_d7def1),
                shape = shape
            )
            .onClick(onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon gets no content description because the text next to it carries the button's
        // meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            style = TitleStyles.titleStyle12Fixed.copy(color = colorResource(color.recommend_feedback_text)),
        )
    }
}

@Composable
fun FeedbackSection(
    data: BlockData.Feedback,
    onFeedbackClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(color.color_edf2ff)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The centered style applies only when the self-share style is requested and the share
        // button is actually shown.
        val centerStyle = data.shareSelfStyle && data.showShare
        // The centered style gives 34 - 8 = 26dp of vertical padding; otherwise the padding is
        // 44dp.
        val verticalPadding = (
            if(centerStyle) 34 - 8 else 44
        ).dp
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = verticalPadding),
            propagateMinConstraints = false
        ) {
            // The width comes from the measured maxWidth. For a 360dp-wide section, a button is
            // 309.6dp in the centered style or 144dp otherwise.
            val btnWidth = if(centerStyle) maxWidth * 0.86f else maxWidth * 0.4f
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null feedbackText falls back to the default feedback string resource.
                if (data.showFeedback) {
                    FeedbackButton(
                        icon = drawable.recommend_feedback,
                        text = data.feedbackText
                            ?: stringResource(string.recommend_feedback),
                        modifier = Modifier.width(btnWidth),
                        onClick = onFeedbackClick
                    )
                }
                // The 16dp gap is added only when both buttons are present, so a lone button stays
                // centered.
                if (data.showFeedback && data.showShare) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // The share label follows the same centered-style choice that sets the padding and
                // width.
                if (data.showShare) {
                    FeedbackButton(
                        icon = drawable.recommend_share,
                        text = stringResource(
                            if (centerStyle) string.soul_result_share_friend else string.action_share
                        ),
                        modifier = Modifier.width(btnWidth),
                        onClick = onShareClick
                    )
                }
            }
        }
    }
}
