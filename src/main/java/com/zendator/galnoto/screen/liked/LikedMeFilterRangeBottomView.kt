/*
 * Renders a bottom sheet for choosing a numeric range, either age or height depending on the
 * draft's dimension, and shows the current draft in a pill above a two-thumb slider. The
 * composable holds no state of its own: the slider's thumbs are drawn from draft.min and
 * draft.max, and each drag is reported through onRangeChange, so the thumbs only move once the
 * caller passes back an updated draft. The confirm, delete and close actions are forwarded
 * unchanged to the caller. LikedMeFilterRangeThumb supplies the drawing for both slider thumbs.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.core.widget.sheet.BottomViewDualButtons
import app.theme.TitleStyles
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.liked.model.LikedMeFilterRangeDraft
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
// 年龄和身高过滤共用的范围选择 bottomView。
internal fun LikedMeFilterRangeBottomView(
    draft: LikedMeFilterRangeDraft,
    onRangeChange: (min: Int, max: Int) -> Unit,
    onDelete: () -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any dimension other than AGE falls through to the height settings, so every value below has
    // exactly two cases.
    val isAge = draft.dimension == LikedMeFilterRangeDraft.Dimension.AGE
    val min = if (isAge) 18 else 140
    val max = if (isAge) 60 else 220
    // step is not the slider's snapping interval but the smallest gap allowed between the two
    // ends, for example 3 years for age or 5 units for height.
    val step = if (isAge) 3 else 5
    val titleRes = if (isAge) {
        string.liked_me_filter_age_title
    } else {
        string.liked_me_filter_height_title
    }
    val draftRes = if (isAge) {
        string.liked_me_filter_age_draft
    } else {
        string.liked_me_filter_height_draft
    }
    val valueRes = if (isAge) {
        string.liked_me_filter_age_value
    } else {
        string.liked_me_filter_height_value
    }
    // A single colour set is shared by the slider and its custom track, so the thumb, active track
    // and inactive track stay consistent.
    val colors = SliderDefaults.colors(
        thumbColor = color.main_new_purple.getColor(),
        activeTrackColor = color.main_new_purple.getColor(),
        inactiveTrackColor = color.dialog_bg_2.getColor(),
    )
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
    ) {
        Text(
            text = titleRes.getString(),
            color = color.text_title.getColor(),
            style = TitleStyles.titleStyle20Bold(),
        )
        BottomViewContentArea {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Pill that shows the currently selected range, formatted with draft.min and
                // draft.max, so it updates while the user drags.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(49.dp)
                        .background(
                            color = color.c_F1F0FF.getColor(),
                            shape = CircleShape,
                        )
                        .border(
                            width = 0.5.dp,
                            color = color.color_d7def1.getColor(),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = draftRes.getString(draft.min, draft.max),
                        color = color.main_new_purple.getColor(),
                        style = TitleStyles.titleStyle16Bold(),
                    )
                }
                // The slider gets max - min - 1 steps, which makes every integer a snap point: age
                // 18..60 gives 41 steps and 43 positions, and height 140..220 gives 79 steps and
                // 81 positions. Because of this, roundToInt in the callback only removes float
                // error.
                Column(
                    verticalArrangement = Arrangement.Top,
                ) {
                    // 两个端点共用一份 draft，避免交叉拖动导致范围反转。
                    RangeSlider(
                        value = draft.min.toFloat()..draft.max.toFloat(),
                        onValueChange = { range ->
                            val nextMin = range.start.roundToInt()
                            val nextMax = range.endInclusive.roundToInt()
                            // 起点变化时只调整最小值，否则只调整最大值；两端至少相隔 step。
                            if (nextMin != draft.min) {
                                // Start thumb moved: it is clamped so it stays at least step below
                                // the current max. For example, with an age draft of 25..30,
                                // dragging the start to 29 reports 27..30.
                                onRangeChange(
                                    nextMin.coerceIn(min, draft.max - step),
                                    draft.max,
                                )
                            } else {
                                // Otherwise the end thumb is clamped to at least draft.min + step
                                // and at most the upper bound. For example, with a height draft of
                                // 150..160, dragging the end to 152 reports 150..155.
                                onRangeChange(
                                    draft.min,
                                    nextMax.coerceIn(draft.min + step, max),
                                )
                            }
                        },
                        valueRange = min.toFloat()..max.toFloat(),
                        steps = max - min - 1,
                        startThumb = { LikedMeFilterRangeThumb() },
                        endThumb = { LikedMeFilterRangeThumb() },
                        track = { sliderState ->
                            SliderDefaults.Track(
                                rangeSliderState = sliderState,
                                modifier = Modifier.height(3.dp),
                                colors = colors,
                                drawStopIndicator = null,
                                drawTick = { _, _ -> },
                                thumbTrackGapSize = 0.dp,
                                trackInsideCornerSize = 0.dp,
                            )
                        },
                        colors = colors,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // These labels show the fixed bounds of the scale, not the draft, so they do
                    // not change while the user drags.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = valueRes.getString(min),
                            color = color.text_subtitle.getColor(),
                            style = TitleStyles.titleStyle11Bold(),
                        )
                        Text(
                            text = valueRes.getString(max),
                            color = color.text_subtitle.getColor(),
                            style = TitleStyles.titleStyle11Bold(),
                        )
                    }
                }
            }
        }
        // The delete label is replaced with null whenever the draft is still at its default, while
        // confirm is always passed.
        BottomViewDualButtons(
            primaryText = string.liked_me_filter_confirm.getString(),
            secondaryText = if (draft.isDefault) null else string.liked_me_filter_delete.getString(),
            onPrimaryClick = onConfirm,
            onSecondaryClick = onDelete
        )
    }
}

/**
 * Thumb shared by both ends of the range slider.
 */
@Composable
private fun LikedMeFilterRangeThumb() {
    // The height(48) comes first, and wrapContentHeight then lets the later size(12) take effect,
    // centred inside that height. The background is applied after the size, so only a 12dp circle
    // is drawn.
    Box(
        modifier = Modifier
            .height(48.dp) // 保证高度为 48dp
            .wrapContentHeight(Alignment.CenterVertically) // 居中内容
            .size(12.dp)
            .background(color.main_new_purple.getColor(), CircleShape)
    )
}
