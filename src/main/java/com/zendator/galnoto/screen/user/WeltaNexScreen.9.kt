package com.zendator.galnoto.screen.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
private fun PreferenceRangeBar(
    range: WeltaNexRange,
    valueRange: IntRange,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val startFraction = rangeFraction(range.start, valueRange)
    val endFraction = rangeFraction(range.end, valueRange)
    val activeColor = colorResource(
        id = if (enabled) R.color.main_new_purple else R.color.text_weak,
    )
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(RANGE_THUMB_SIZE),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The thumb's left edge moves from 0 to maxWidth minus one thumb, so both thumbs stay
        // inside the bar. At 300dp wide they can move across 288dp.
        val movementWidth = maxWidth - RANGE_THUMB_SIZE
        val baseCenter = RANGE_THUMB_SIZE / 2
        // The track starts half a thumb in and spans the movement width, so it runs from the
        // centre of a thumb at fraction 0 to the centre of one at fraction 1. At 300dp wide that
        // is 6dp to 294dp.
        Box(
            modifier = Modifier
                .offset(x = baseCenter)
                .width(movementWidth)
                .height(3.dp)
                .background(colorResource(R.color.color_eaeaf0), CircleShape),
        )
        // The active segment runs between the two thumb centres, so its width is the gap between
        // the fractions times the movement width.
        Box(
            modifier = Modifier
                .offset(x = baseCenter + movementWidth * startFraction)
                .width(movementWidth * (endFraction - startFraction))
                .height(3.dp)
                .background(activeColor, CircleShape),
        )
        // The offset places the thumb's left edge, not its centre. That puts the centre at
        // baseCenter plus movementWidth times the fraction, which lines it up with the ends of the
        // active segment.
        Box(
            modifier = Modifier
                .offset(x = movementWidth * startFraction)
                .size(RANGE_THUMB_SIZE)
                .background(activeColor, CircleShape),
        )
        Box(
            modifier = Modifier
                .offset(x = movementWidth * endFraction)
                .size(RANGE_THUMB_SIZE)
                .background(activeColor, CircleShape),
        )
    }
}

@Composable
private fun PreferenceRangeGestureOverlay(
    range: WeltaNexRange,
    valueRange: IntRange,
    minGap: Int,
    enabled: Boolean,
    onRangeChange: (Int, Int) -> Unit,
    onRangeChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // These are read through State so the lambdas and the pointerInput block get the latest range
    // and callbacks when they run. Without this they would keep the values from when they were
    // made.
    val currentRange by rememberUpdatedState(range)
    val currentOnRangeChange by rememberUpdatedState(onRangeChange)
    val currentOnRangeChangeFinished by rememberUpdatedState(onRangeChangeFinished)
    val startDescription = stringResource(id = ComposeUiR.string.match_preference_range_start)
    val endDescription = stringResource(id = ComposeUiR.string.match_preference_range_end)
    BoxWithConstraints(modifier = modifier) {
        val widthPx = constraints.maxWidth.toFloat()
        val heightPx = constraints.maxHeight.toFloat()
        val horizontalPaddingPx = with(density) { RANGE_HORIZONTAL_PADDING.toPx() }
        val thumbSizePx = with(density) { RANGE_THUMB_SIZE.toPx() }
        val thumbCenterOffsetPx = thumbSizePx / 2f
        val touchSizePx = with(density) { RANGE_TOUCH_SIZE.toPx() }
        // Padding is taken off both sides, plus one full thumb. For example, 300px wide at density
        // 2 gives 300 - 60 - 24 = 216px. The floor of 1px keeps the width positive when the bar is
        // narrower than the padding and thumb together.
        val movementWidthPx = (widthPx - horizontalPaddingPx * 2f - thumbSizePx)
            .coerceAtLeast(1f)
        // At density 2 this is 30 + 12 = 42px, the thumb centre at the bottom of the range.
        val baseCenterPx = horizontalPaddingPx + thumbCenterOffsetPx
        val startCenterPx = rangeThumbCenterPx(
            value = range.start,
            valueRange = valueRange,
            movementWidthPx = movementWidthPx,
            baseCenterPx = baseCenterPx,
        )
        val endCenterPx = rangeThumbCenterPx(
            value = range.end,
            valueRange = valueRange,
            movementWidthPx = movementWidthPx,
            baseCenterPx = baseCenterPx,
        )
        val (startSemanticsCenterPx, endSemanticsCenterPx) = rangeSemanticsCenters(
            startCenterPx = startCenterPx,
            endCenterPx = endCenterPx,
            touchSizePx = touchSizePx,
        )
        val centerY = heightPx / 2f
        // An accessibility adjustment is a complete edit with no drag to end it. So it is clamped
        // against the other thumb and minGap, then reported as both a change and a finish.
        val startOnRangeChangeFinished = { newValue: Int ->
            val updated = updateWeltaNexRange(
                current = currentRange,
                target = newValue,
                valueRange = valueRange,
                minGap = minGap,
                thumb = WeltaNexRangeThumb.START,
            )
            currentOnRangeChange(updated.start, updated.end)
            currentOnRangeChangeFinished()
        }
        RangeSemanticsThumb(
            centerPx = startSemanticsCenterPx,
            halfHeightPx = centerY,
            touchSizePx = touchSizePx,
            description = startDescription,
            value = range.start,
            valueRange = valueRange,
            enabled = enabled,
            onValueChange = startOnRangeChangeFinished,
        )
        val endOnRangeChangeFinished = { newValue: Int ->
            val updated = updateWeltaNexRange(
                current = currentRange,
                target = newValue,
                valueRange = valueRange,
                minGap = minGap,
                thumb = WeltaNexRangeThumb.END,
            )
            currentOnRangeChange(updated.start, updated.end)
            currentOnRangeChangeFinished()
        }
        RangeSemanticsThumb(
            centerPx = endSemanticsCenterPx,
            halfHeightPx = centerY,
            touchSizePx = touchSizePx,
            description = endDescription,
            value = range.end,
            valueRange = valueRange,
            enabled = enabled,
            onValueChange = endOnRangeChangeFinished,
        )
        // Drag layer over the whole bar, present only while editing is enabled.
        if (enabled) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(
                        valueRange,
                        minGap,
                        widthPx,
                        horizontalPaddingPx,
                    ) {
                        detectRangeDrag(
                            valueRange = valueRange,
                            movementWidthPx = movementWidthPx,
                            horizontalPaddingPx = horizontalPaddingPx,
                            thumbCenterOffsetPx = thumbCenterOffsetPx,
                            range = currentRange,
                            minGap = minGap,
                            onRangeChange = currentOnRangeChange,
                            onRangeChangeFinished = currentOnRangeChangeFinished,
                        )
                    },
            )
        }
    }
}

private val RANGE_HORIZONTAL_PADDING = 15.dp

private val RANGE_THUMB_SIZE = 12.dp

private val RANGE_TOUCH_SIZE = 44.dp
