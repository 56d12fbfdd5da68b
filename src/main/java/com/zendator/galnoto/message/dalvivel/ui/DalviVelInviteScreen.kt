/*
 * Builds an invite dialog in Compose with a close icon, an emoji, a title, an optional bulleted
 * list of suggestion strings and an invite button. DalviVelInviteScreen lays out the card and
 * wires the two callbacks. It delegates the list to DalviVelSuggestionBox only when the list has
 * items. The three previews feed it sample strings, a null list and a night-mode configuration
 * through one shared wrapper.
 */
package com.zendator.galnoto.message.dalvivel.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.galnoto.composeui.R as ComposeUiR

@Preview(
    name = "引导邀约弹窗-有推荐",
    widthDp = 375,
    heightDp = 812,
    showBackground = true
)
@Composable
private fun DalviVelInviteScreenPreview() {
    // These sample strings exercise the branch that shows the suggestion box.
    DalviVelInvitePreviewContent(
        list = listOf(
            "一起去看他的雕塑展",
            "去体验接触即兴舞蹈",
            "去艺术园区看展"
        )
    )
}

@Preview(
    name = "引导邀约弹窗-无AI",
    widthDp = 375,
    heightDp = 812,
    showBackground = true
)
@Composable
private fun DalviVelInviteNoSuggestionPreview() {
    // A null list skips the suggestion box, so the title is followed directly by the invite
    // button.
    DalviVelInvitePreviewContent(
        list = null
    )
}

/**
 * Same strings as the first preview, but UI_MODE_NIGHT_YES makes the color resources resolve under
 * the night configuration.
 */
@Preview(
    name = "引导邀约弹窗-深色",
    widthDp = 375,
    heightDp = 812,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun DalviVelInviteNightPreview() {
    DalviVelInvitePreviewContent(
        list = listOf(
            "一起去看他的雕塑展",
            "去体验接触即兴舞蹈",
            "去艺术园区看展"
        )
    )
}

/**
 * The modifier supplied by ImportantViewRootScreen's lambda is passed on as the screen's modifier,
 * and both callbacks are no-ops.
 */
@Composable
private fun DalviVelInvitePreviewContent(list: List<String>?) {
    ImportantViewRootScreen(Modifier) {
        DalviVelInviteScreen(it, list, {}) {

        }
    }
}

/**
 * The close icon fires onClose and the invite button fires onInvite. A null or empty list hides
 * the suggestions. The caller's modifier is applied before the fixed 306dp width, so that width
 * takes precedence over a width set by the caller.
 */
@Composable
fun DalviVelInviteScreen(
    modifier: Modifier = Modifier,
    list: List<String>?,
    onInvite: () -> Unit,
    onClose: () -> Unit
) {
    // One shape feeds both clip and border, so the outline follows the same rounded corners as the
    // fill.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.important_window_bg_radius))
    val backgroundColor = colorResource(R.color.dialog_white_bg)
    val borderColor = colorResource(R.color.color_f4d0e2)
    // Every stop is at 60% alpha, so the opaque dialog_white_bg drawn first shows through the
    // gradient. Swapping the two background calls would hide the gradient.
    val gradientColors = arrayOf(
        0f to colorResource(R.color.color_ecf0ff).copy(alpha = 0.6f),
        0.79F to colorResource(R.color.color_f4d0e2).copy(alpha = 0.6f),
        1f to colorResource(R.color.color_ffe7e2).copy(alpha = 0.6f),
    )
    // Clip comes before the backgrounds so both fills get rounded corners. Padding comes last, so
    // it insets only the content, leaving 306 - 14 - 14 = 278dp of content width. An end of
    // Offset.Infinite makes the gradient run to the bottom-right corner of the drawing area.
    Column(
        modifier
            .width(306.dp)
            .clip(shape)
            .background(backgroundColor)
            .background(
                Brush.linearGradient(
                    colorStops = gradientColors,
                    start = Offset(0f, 0f),
                    end = Offset.Infinite
                )
            )
            .border(width = 0.5.dp, color = borderColor, shape = shape)
            .padding(start = 14.dp, top = 15.dp, end = 14.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The icon's own CenterEnd alignment overrides the box's TopStart, which puts the close
        // button at the right edge of the 18dp row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeUiR.string.message_date_guide_invite_close_desc),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(18.dp)
                    .onClick(onClose),
                colorFilter = ColorFilter.tint(colorResource(R.color.text_second_subtitle)),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(modifier = Modifier.height(15.dp))

        // Emoji
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The outer spacedBy(20.dp) separates this emoji, the title group and the button.
            Text(
                text = stringResource(ComposeUiR.string.message_date_guide_invite_emoji),
                fontSize = 39.sp,
                textAlign = TextAlign.Center
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title
                Text(
                    text = stringResource(ComposeUiR.string.message_date_guide_invite_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle20Bold(),
                    color = colorResource(R.color.text_title),
                    textAlign = TextAlign.Center
                )

                // isNullOrEmpty treats null and an empty list alike. With only the title left, the
                // inner spacedBy(10.dp) adds no gap.
                if (!list.isNullOrEmpty()) {
                    DalviVelSuggestionBox(list)
                }
            }


            //邀约按钮
            TextActionButton(
                modifier = Modifier
                    .width(256.dp)
                    .height(44.dp)
                    .onClickWithScale(onInvite)
                    .clip(CircleShape)
                    .background(colorResource(R.color.main_new_purple)),
                text = stringResource(ComposeUiR.string.message_date_guide_invite_action),
                textStyle = titleStyle15Bold(),
                color = colorResource(R.color.mainWhiteAlways)
            )
        }
    }
}

/**
 * The strings render in list order, each as a bullet row. There is no cap on the count, so the box
 * grows with the list, and duplicates appear as many times as they occur.
 */
@Composable
private fun DalviVelSuggestionBox(
    list: List<String>
) {
    // The 20dp padding on each side of the fixed 260dp width leaves 220dp for the header and the
    // rows.
    Column(
        modifier = Modifier
            .width(260.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(R.color.dialog_bg))
            .padding(20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // 推荐标题
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read only the subtitle text.
            Image(
                painter = painterResource(ComposeUiR.drawable.ic_date_guide_suggestion),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                contentScale = ContentScale.Fit
            )
            Text(
                text = stringResource(ComposeUiR.string.message_date_guide_invite_subtitle),
                style = titleStyle12(),
                color = colorResource(R.color.text_subtitle)
            )
        }

        // 推荐列表
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // forEach emits one Row per string, and the outer spacedBy(8.dp) separates the rows.
            list.forEach {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The 14dp box centers the 5dp dot and gives every bullet the same width, so
                    // the texts start at the same x position.
                    Box(
                        modifier = Modifier.size(14.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // 小圆点
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.color_f4d0e2))
                        )
                    }

                    // No maxLines is set, so a long suggestion wraps inside the row instead of
                    // being cut off.
                    Text(
                        text = it,
                        style = titleStyle15(),
                        color = colorResource(R.color.text_title)
                    )
                }
            }
        }
    }
}
