/*
 * Builds the pointer handler for a two-thumb range control. When a horizontal drag starts, it
 * turns the current start and end values into pixel centres and picks the thumb nearer the touch.
 * Each drag position then becomes a value and a next range, which is reported through the change
 * callback. Ending or cancelling the drag clears the chosen thumb and calls the finished callback.
 * The range and both callbacks arrive as State, so each event reads their latest values without
 * rebuilding the handler.
 */
package com.zendator.galnoto.screen.user

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler

internal fun preferenceRangeGestureHandler(
    valueRange: IntRange,
    movementWidthPx: Float,
    horizontalPaddingPx: Float,
    thumbRadiusPx: Float,
    currentRange: State<WeltaNexRange>,
    minGap: Int,
    currentOnRangeChange: State<(Int, Int) -> Unit>,
    currentOnRangeChangeFinished: State<() -> Unit>,
): PointerInputEventHandler = PointerInputEventHandler {
    // Lives for the whole gesture loop: it is set on drag start and reset to null when the drag
    // ends or is cancelled.
    var activeThumb: WeltaNexRangeThumb? = null
    // The thumb also jumps to the touch point on drag start, before any movement is reported.
    detectHorizontalDragGestures(
        onDragStart = { offset ->
            val startX = rangeThumbCenterPx(
                value = currentRange.value.start,
                valueRange = valueRange,
                movementWidthPx = movementWidthPx,
                baseCenterPx = horizontalPaddingPx + thumbRadiusPx,
            )
            val endX = rangeThumbCenterPx(
                value = currentRange.value.end,
                valueRange = valueRange,
                movementWidthPx = movementWidthPx,
                baseCenterPx = horizontalPaddingPx + thumbRadiusPx,
            )
            // The thumb closest to the touch point is dragged; ties go to the start thumb.
            activeThumb = if (kotlin.math.abs(offset.x - startX) <= kotlin.math.abs(offset.x - endX)) {
                WeltaNexRangeThumb.START
            } else {
                WeltaNexRangeThumb.END
            }
            updatePreferenceRangeThumb(
                thumb = activeThumb,
                valueRange = valueRange,
                movementWidthPx = movementWidthPx,
                horizontalPaddingPx = horizontalPaddingPx,
                thumbRadiusPx = thumbRadiusPx,
                minGap = minGap,
                currentRange = currentRange,
                currentOnRangeChange = currentOnRangeChange,
                positionX = offset.x,
            )
        },
        onDragEnd = {
            activeThumb = null
            currentOnRangeChangeFinished.value.invoke()
        },
        onDragCancel = {
            activeThumb = null
            currentOnRangeChangeFinished.value.invoke()
        },
        onHorizontalDrag = { change, _ ->
            change.consume()
            updatePreferenceRangeThumb(
                thumb = activeThumb,
                valueRange = valueRange,
                movementWidthPx = movementWidthPx,
                horizontalPaddingPx = horizontalPaddingPx,
                thumbRadiusPx = thumbRadiusPx,
                minGap = minGap,
                currentRange = currentRange,
                currentOnRangeChange = currentOnRangeChange,
                positionX = change.position.x,
            )
        },
    )
}

/**
 * Turns an x position into a value, builds the next range from it and reports it; it does nothing
 * when no thumb is active.
 */
private fun updatePreferenceRangeThumb(
    thumb: WeltaNexRangeThumb?,
    valueRange: IntRange,
    movementWidthPx: Float,
    horizontalPaddingPx: Float,
    thumbRadiusPx: Float,
    minGap: Int,
    currentRange: State<WeltaNexRange>,
    currentOnRangeChange: State<(Int, Int) -> Unit>,
    positionX: Float,
) {
    // A drag event with no chosen thumb is ignored, so the range is left unchanged.
    if (thumb == null) return
    // The base centre is where the thumb for the lowest value sits: for example, 16 px padding
    // plus a 10 px radius gives 26 px.
    val nextValue = rangeValueForThumbCenter(
        centerPx = positionX,
        valueRange = valueRange,
        movementWidthPx = movementWidthPx,
        baseCenterPx = horizontalPaddingPx + thumbRadiusPx,
    )
    // The chosen thumb and minGap are handed to updateWeltaNexRange, which builds the next range
    // from the current one.
    val nextRange = updateWeltaNexRange(
        current = currentRange.value,
        target = nextValue,
        valueRange = valueRange,
        minGap = minGap,
        thumb = thumb,
    )
    // The range is only reported here, not stored, so currentRange shows the new values only after
    // the caller updates its state.
    currentOnRangeChange.value.invoke(nextRange.start, nextRange.end)
}
