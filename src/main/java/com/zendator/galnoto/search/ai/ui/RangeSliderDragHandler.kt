/*
 * Turns horizontal drags on a range slider into new value ranges. When a drag starts, the handler
 * picks the thumb closer to the touch and stores it in thumb. Each later drag event maps the
 * pointer x back to a value for that thumb and reports a new range through onRangeChange. Reading
 * rangeState and onRangeChange through State lets the handler see current values without
 * restarting gesture detection. Ending or cancelling the drag clears the thumb.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange

private class RangeSliderDragHandler(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val offsetPx: Float,
    private val widthPx: Float,
    private val rangeState: State<ClosedFloatingPointRange<Float>>,
    private val onRangeChange: State<(ClosedFloatingPointRange<Float>) -> Unit>,
) : PointerInputEventHandler {
    /**
     * Null means no thumb is being dragged, and updateThumbValue then does nothing.
     */
    private var thumb: RangeSliderThumbType? = null

    override suspend fun PointerInputScope.invoke() {
        // Each gesture detection run starts without a selected thumb.
        thumb = null
        detectDragGestures(
            onDragStart = ::onDragStart,
            onDragEnd = ::onDragEnd,
            onDragCancel = ::onDragCancel,
            onDrag = ::onDrag,
        )
    }

    private fun onDragStart(offset: Offset) {
        val startPx = valueToPosition(
            value = rangeState.value.start,
            bounds = valueRange,
            trackWidth = offsetPx,
            offset = widthPx,
        )
        val endPx = valueToPosition(
            value = rangeState.value.endInclusive,
            bounds = valueRange,
            trackWidth = offsetPx,
            offset = widthPx * 3,
        )
        // Ties go to the start thumb, for example when both thumbs sit at the same position.
        thumb = if (abs(offset.x - startPx) <= abs(offset.x - endPx)) {
            RangeSliderThumbType.Start
        } else {
            RangeSliderThumbType.End
        }
        // Applying the press position at once moves the chosen thumb to where the drag began,
        // before any movement.
        updateThumbValue(offset.x)
    }

    private fun onDragEnd() { thumb = null }

    private fun onDragCancel() { thumb = null }

    private fun onDrag(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change keeps other pointer handlers from acting on the same movement.
        change.consume()
        updateThumbValue(change.position.x)
    }

    private fun updateThumbValue(x: Float) {
        when (thumb) {
            RangeSliderThumbType.Start -> {
                // Capping at the current end keeps start at or below end: with end 40 and a
                // pointer that maps to 55, start becomes 40.
                val newStart = positionToValue(x, valueRange, offsetPx, widthPx)
                    .coerceAtMost(rangeState.value.endInclusive)
                onRangeChange.value(
                    newStart..rangeState.value.endInclusive,
                )
            }
            RangeSliderThumbType.End -> {
                // Flooring at the current start keeps the range from inverting when the end thumb
                // is dragged past it.
                val newEnd = positionToValue(x, valueRange, offsetPx, widthPx * 3)
                    .coerceAtLeast(rangeState.value.start)
                onRangeChange.value(
                    rangeState.value.start..newEnd,
                )
            }
            // Drag events that arrive with no selected thumb are ignored.
            null -> Unit
        }
    }
}
