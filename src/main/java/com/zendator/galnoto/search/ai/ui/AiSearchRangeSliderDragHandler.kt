/*
 * Turns horizontal drags into range updates for a two-thumb slider. At drag start the thumb nearer
 * the touch becomes active and jumps to the touch point. Later drag events move only that thumb,
 * and ending or cancelling the drag clears it. The range and the callback are read through State
 * on every event, so the latest values apply.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

/**
 * 双拇指滑杆拖拽处理器。
 *
 * 它只负责把手指位置转换成当前 active thumb 的范围更新。
 */
internal class AiSearchRangeSliderDragHandler(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val movementWidthPx: Float,
    private val thumbRadiusPx: Float,
    private val currentValue: State<ClosedFloatingPointRange<Float>>,
    private val currentOnValueChange: State<(ClosedFloatingPointRange<Float>) -> Unit>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        var activeThumb: RangeSliderThumbType? = null

        // The end thumb's centre uses an offset of three thumb radii, while the start thumb uses
        // one. updateRange uses the same offsets when converting back, so each thumb maps
        // positions consistently.
        detectDragGestures(
            onDragStart = { offset ->
                val startCenterX = valueToPosition(
                    value = currentValue.value.start,
                    bounds = valueRange,
                    trackWidth = movementWidthPx,
                    offset = thumbRadiusPx
                )
                val endCenterX = valueToPosition(
                    value = currentValue.value.endInclusive,
                    bounds = valueRange,
                    trackWidth = movementWidthPx,
                    offset = thumbRadiusPx * 3f
                )
                activeThumb = if (abs(offset.x - startCenterX) <= abs(offset.x - endCenterX)) {
                    // Ties go to the start thumb: with thumbs centred at 40 and 100 px, a touch at
                    // 70 px is 30 px from each and picks Start.
                    RangeSliderThumbType.Start
                } else {
                    RangeSliderThumbType.End
                }
                updateRange(
                    thumb = activeThumb,
                    range = valueRange,
                    movementWidthPx = movementWidthPx,
                    thumbRadiusPx = thumbRadiusPx,
                    state = currentValue,
                    onValueChange = currentOnValueChange,
                    x = offset.x
                )
            },
            onDragEnd = { activeThumb = null },
            onDragCancel = { activeThumb = null },
            onDrag = { change, _ ->
                change.consume()
                updateRange(
                    thumb = activeThumb,
                    range = valueRange,
                    movementWidthPx = movementWidthPx,
                    thumbRadiusPx = thumbRadiusPx,
                    state = currentValue,
                    onValueChange = currentOnValueChange,
                    x = change.position.x
                )
            }
        )
    }

    /**
     * Converts x into a value for the given thumb and reports the new range. Each branch reads
     * state.value afresh, so it clamps against the latest other end.
     */
    private fun updateRange(
        thumb: RangeSliderThumbType?,
        range: ClosedFloatingPointRange<Float>,
        movementWidthPx: Float,
        thumbRadiusPx: Float,
        state: State<ClosedFloatingPointRange<Float>>,
        onValueChange: State<(ClosedFloatingPointRange<Float>) -> Unit>,
        x: Float
    ) {
        when (thumb) {
            RangeSliderThumbType.Start -> {
                // Clamping to the current end keeps start from passing end, so dragging the start
                // thumb beyond the end thumb pins it at the end value.
                val newStart = positionToValue(x, range, movementWidthPx, thumbRadiusPx)
                    .coerceAtMost(state.value.endInclusive)
                onValueChange.value(newStart..state.value.endInclusive)
            }

            RangeSliderThumbType.End -> {
                // Mirrors the start case: the new end never drops below the current start.
                val newEnd = positionToValue(x, range, movementWidthPx, thumbRadiusPx * 3f)
                    .coerceAtLeast(state.value.start)
                onValueChange.value(state.value.start..newEnd)
            }

            // With no active thumb, as after an end or cancel, the event changes nothing.
            null -> Unit
        }
    }
}
