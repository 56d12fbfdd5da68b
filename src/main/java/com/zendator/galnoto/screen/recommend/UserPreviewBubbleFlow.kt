/*
 * Renders a list of bubble models as pill-shaped chips in a wrapping row, each with an optional
 * leading icon and one line of text. UserPreviewBubbleFlow lays the chips out and hands each model
 * to UserPreviewBubbleItem. When a model's showClickBitmap is true, that chip alone becomes
 * clickable, reporting its own model through onBubbleClick, and gains a shaded arrow strip on its
 * right edge.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Fixed
import com.zendator.core.ui.R

/**
 * 基础信息气泡流式排序容器：
 * 按内容长度自动换行展示多个信息气泡，并按需承载单个气泡点击。
 */
@Composable
fun UserPreviewBubbleFlow(
    items: List<UserPreviewBubbleUiModel>,
    modifier: Modifier = Modifier,
    onBubbleClick: (UserPreviewBubbleUiModel) -> Unit
) {
    // Filling the parent width sets the point where chips wrap to a new line; the 8dp gap applies
    // both between chips in a line and between lines.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips appear in list order; an empty list yields an empty row.
        items.forEach { item ->
            UserPreviewBubbleItem(model = item, onBubbleClick = onBubbleClick)
        }
    }
}

/**
 * Draws one chip; showClickBitmap decides both whether a click handler is attached and whether the
 * arrow strip and its reduced end padding are used.
 */
@Composable
private fun UserPreviewBubbleItem(
    model: UserPreviewBubbleUiModel,
    onBubbleClick: (UserPreviewBubbleUiModel) -> Unit
) {
    // A 360dp corner radius exceeds half of any realistic chip height, so both ends are fully
    // rounded; clipping comes before background so the fill follows that shape, and the border
    // reuses it.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(360.dp))
            .background(colorResource(R.color.color_edf2ff))
            .border(width = 0.5.dp, color = colorResource(R.color.color_e4eafa), shape = RoundedCornerShape(360.dp))
            .then(
                if (model.showClickBitmap) {
                    Modifier.onClick { onBubbleClick(model) }
                } else {
                    // The bare Modifier adds nothing, so a chip without showClickBitmap has no
                    // click handling.
                    Modifier
                }
            )
            // 固定为内在最小高度，右侧箭头区的 fillMaxHeight 才能与气泡等高。
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // End padding drops to 0dp on clickable chips because the arrow strip adds its own 10dp
        // start gap; otherwise 14dp mirrors the start side.
        Row(
            modifier = Modifier.padding(
                start = 14.dp,
                top = 8.5.dp,
                end = if (model.showClickBitmap) 0.dp else 14.dp,
                bottom = 8.5.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null startDrawable, both the icon and the 4dp spacer are skipped, so the text
            // begins right at the 14dp padding.
            model.startDrawable?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            // One line with ellipsis means text wider than the available width, such as the long
            // hometown sample, is cut off instead of wrapping inside the chip.
            Text(
                text = model.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12Fixed(),
            )
        }
        if (model.showClickBitmap) {
            // Padding is applied before background, so the 10dp gap keeps the chip color and only
            // the 26dp strip is shaded.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxHeight()
                    .width(26.dp)
                    .background(colorResource(R.color.color_e4eafa)),
                contentAlignment = Alignment.TopStart
            ) {
                // Align Center on the image overrides the Box's TopStart content alignment,
                // centering the arrow in the strip.
                Image(
                    painter = painterResource(com.zendator.galnoto.composeui.R.drawable.recommend_about_me_identification_more),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Only the second sample chip is clickable, so the preview shows both chip styles side by side.
 */
@Preview(showBackground = true)
@Composable
private fun UserPreviewBubbleFlowPreview() {
    val items = listOf(
        UserPreviewBubbleUiModel("性别", "女", com.zendator.galnoto.composeui.R.drawable.user_bubble_info_female_260),
        UserPreviewBubbleUiModel("星座", "25岁·双鱼座", com.zendator.galnoto.composeui.R.drawable.user_bubble_info_constellation_260, true),
        UserPreviewBubbleUiModel("身高", "168cm", com.zendator.galnoto.composeui.R.drawable.user_bubble_info_height_260),
        UserPreviewBubbleUiModel("家乡", "地区·北京市海淀区非常非常长的地址展示北京市海淀区非常非常长的地址展示", com.zendator.galnoto.composeui.R.drawable.user_bubble_info_hometown_260)
    )
    // The empty lambda makes taps on the clickable chip do nothing in the preview.
    UserPreviewBubbleFlow(items = items, onBubbleClick = {})
}
