/*
 * Shows a bottom sheet for choosing a height or age range, holding the chosen low and high as
 * saveable int state that starts from the initial values. Two inputs change that state. One is a
 * Material3 RangeSlider. The other is a transparent pointer overlay on top of it, which grabs the
 * thumb nearest the touch and swaps thumbs when they cross. The label above the slider shows the
 * current range. The buttons either pass low and high to onConfirm or reset them to the full
 * range. For height, a non-VIP user opens at the full range and triggers onVipRequired after
 * drags.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.BottomViewDualButtons
import app.theme.TitleStyles
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Bottom sheet for picking a height or age range with a two-thumb slider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileRangeBottomView(
    isHeight: Boolean,
    initialLow: Int,
    initialHigh: Int,
    isVip: Boolean,
    onClose: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    onVipRequired: () -> Unit
) {
    // Bounds are 140..220 for height and 18..60 for age. The clamps, rounding and reset below keep
    // low and high inside them.
    val min = if (isHeight) 140 else 18
    val max = if (isHeight) 220 else 60
    // True only for height, either when both initial values are zero or when the user is not VIP.
    // In that case the sheet opens at the full min..max and ignores the initial values. For age it
    // is always false.
    val vipUnsetRange = isHeight && ((initialLow == 0 && initialHigh == 0) || !isVip)
    var low by rememberSaveable {
        // Out-of-range initial values are clamped. For example, an age initialLow of 10 starts at
        // 18.
        mutableIntStateOf(if (vipUnsetRange) min else initialLow.coerceIn(min, max))
    }
    var high by rememberSaveable {
        // High is clamped to low..max, so it never starts below low. For example, age 30 and 25
        // open as 30..30. This initializer reads low, so low must be declared first.
        mutableIntStateOf(if (vipUnsetRange) max else initialHigh.coerceIn(low, max))
    }
    // The pointerInput block restarts only when its keys change. Reading the callback through this
    // state lets that long-lived coroutine call the newest onVipRequired.
    val latestOnVipRequired by rememberUpdatedState(onVipRequired)
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfileSheetTitle(
            title = stringResource(if (isHeight) R.string.match_setting_condition_view_height else R.string.match_setting_condition_view_age),
            style = TitleStyles.titleStyle20Bold()
        )
        BottomViewContentArea(content = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 49.dp)
                        .background(colorResource(color.c_F1F0FF), CircleShape)
                        .border(0.5.dp, colorResource(color.color_d7def1), CircleShape)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // For height, the full range 140..220 shows a separate no-condition string.
                    // Age always shows the formatted low and high.
                    val range = if (isHeight && low == min && high == max) stringResource(R.string.match_setting_height_not_condition)
                    else stringResource(
                        if (isHeight) R.string.profile_height_range else R.string.profile_age_range,
                        low,
                        high
                    )
                    Text(
                        range,
                        color = colorResource(color.main_new_purple),
                        textAlign = TextAlign.Center,
                        style = TitleStyles.titleStyle16Bold()
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp)
                        .heightIn(min = 88.dp)
                ) {
                    // The same colors object is handed to both the slider and its custom track so
                    // they match.
                    val colors = SliderDefaults.colors(
                        thumbColor = colorResource(color.main_new_purple),
                        activeTrackColor = colorResource(color.main_new_purple),
                        inactiveTrackColor = colorResource(color.dialog_bg_2)
                    )
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // steps = max - min - 1 gives one stop per whole number. Height gets 79
                        // steps, which makes 81 positions from 140 to 220. onValueChange also
                        // rounds each end to Int.
                        RangeSlider(
                            value = low.toFloat()..high.toFloat(),
                            onValueChange = {
                                low = it.start.roundToInt()
                                high = it.endInclusive.roundToInt()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            valueRange = min.toFloat()..max.toFloat(),
                            onValueChangeFinished = {
                                if (isHeight && !isVip) onVipRequired()
                            },
                            colors = colors,
                            startThumb = {
                                Box(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .background(Color.White, CircleShape)
                                        .border(1.dp, colorResource(color.main_new_purple), CircleShape)
                                )
                            },
                            endThumb = {
                                Box(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .background(Color.White, CircleShape)
                                        .border(1.dp, colorResource(color.main_new_purple), CircleShape)
                                )
                            },
                            track = { state ->
                                SliderDefaults.Track(
                                    rangeSliderState = state,
                                    modifier = Modifier.height(3.dp),
                                    colors = colors,
                                    drawStopIndicator = null,
                                    drawTick = { _, _ -> },
                                    thumbTrackGapSize = 0.dp,
                                    trackInsideCornerSize = 0.dp
                                )
                            },
                            steps = (max - min - 1)
                        )
                        // Overlay that drags the thumb nearest to the touch; thumbs swap roles when they cross.
                        Box(modifier = Modifier.matchParentSize().pointerInput(min, max, isHeight, isVip) {
                            // Each gesture waits for a down in the Initial pass, so the overlay
                            // handles the pointer before the slider underneath it.
                            awaitEachGesture {
                                val down = awaitFirstDown(pass = PointerEventPass.Initial)
                                // The track is assumed to start 6dp in from each side. At density
                                // 3, a 336px width gives trackPadding 18px and trackWidth 300px.
                                val trackPadding = 6.dp.toPx()
                                // The floor of 1px keeps the division in the later progress
                                // calculation away from zero when the box has no width.
                                val trackWidth = maxOf(size.width - trackPadding * 2f, 1f)
                                // Maps a value to pixel x. With the numbers above, height 180 maps
                                // to 18 + 40/80 × 300 = 168.
                                fun xFor(value: Int): Float = trackPadding + (value - min).toFloat() / (max - min) * trackWidth
                                val lowX = xFor(low)
                                val highX = xFor(high)
                                val touchSlop = 36.dp.toPx()
                                // High is tested before low. When both thumbs are within 36dp, for
                                // example when low equals high, the touch grabs the high thumb;
                                // dragging it left then swaps roles through the crossing branch.
                                var activeThumb = when {
                                    abs(down.position.x - highX) < touchSlop -> 2
                                    abs(down.position.x - lowX) < touchSlop -> 1
                                    else -> 0
                                }
                                // The down is consumed even when no thumb is near, and then the
                                // gesture ends without changing low or high.
                                down.consume()
                                if (activeThumb == 0) return@awaitEachGesture
                                var dragging = true
                                while (dragging) {
                                    val event = awaitPointerEvent(PointerEventPass.Initial)
                                    // If the tracked pointer is missing from an event, the loop
                                    // stops.
                                    val change = event.changes.firstOrNull { it.id == down.id } ?: break
                                    change.consume()
                                    // Only a pressed pointer that actually moved changes the
                                    // values.
                                    if (change.pressed && change.position != change.previousPosition) {
                                        val progress = (change.position.x - trackPadding) / trackWidth
                                        // This reverses xFor. x = 168 gives progress 0.5 and
                                        // height 180. Positions outside the track are clamped to
                                        // min or max.
                                        val value = (min + progress * (max - min)).roundToInt().coerceIn(min, max)
                                        if (activeThumb == 1) {
                                            // Dragging low past high makes the old high the new
                                            // low and the touch value the new high. The drag then
                                            // continues on thumb 2, so low never exceeds high.
                                            if (value > high) {
                                                low = high
                                                high = value
                                                activeThumb = 2
                                            } else low = value
                                        } else {
                                            // This mirrors the low case: dragging high below low
                                            // swaps them and moves the drag to thumb 1.
                                            if (value < low) {
                                                high = low
                                                low = value
                                                activeThumb = 1
                                            } else high = value
                                        }
                                    }
                                    // The loop ends when the pointer is released.
                                    dragging = change.pressed
                                }
                                // Runs once per gesture that grabbed a thumb. For non-VIP height,
                                // this comes after low and high have already been updated by the
                                // drag.
                                if (isHeight && !isVip) latestOnVipRequired()
                            }
                        })
                    }
                    // Only the height range shows min and max labels under the slider. They sit
                    // 8dp up to close the gap below the slider.
                    if (isHeight) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = (-8).dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                stringResource(R.string.profile_height_value, min),
                                color = colorResource(color.text_weak),
                                style = TitleStyles.titleStyle11()
                            )
                            Text(
                                stringResource(R.string.profile_height_value, max),
                                color = colorResource(color.text_weak),
                                textAlign = TextAlign.End,
                                style = TitleStyles.titleStyle11()
                            )
                        }
                    }
                }
            }
        })
        // The second label appears only for a VIP height range narrower than 140..220, and is null
        // otherwise. The first lambda sends the current low and high to onConfirm, and the second
        // resets the range.
        BottomViewDualButtons(
            stringResource(R.string.enter_text),
            if (isHeight && isVip && (low != min || high != max)) stringResource(R.string.match_preference_delete_setting) else null,
            { onConfirm(low, high) },
            {
                // Resetting to the full range brings back the no-condition label for height and
                // hides the second button label again.
                low = min
                high = max
            }
        )
    }
}
