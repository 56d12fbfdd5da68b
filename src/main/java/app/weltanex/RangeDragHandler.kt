/*
 * Pointer input handler for a two-thumb range slider, passing four lambdas to `n`. The first
 * lambda receives a start Offset and picks whichever thumb lies nearer the touch x. Two lambdas
 * clear that choice and run the action callback. The last lambda moves the chosen thumb with each
 * PointerInputChange. All four share one Ref holding the active thumb. Value changes go out
 * through the contentState callback rather than being written into rangeState here.
 */
package app.weltanex

import androidx.compose.foundation.gestures.n
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange
import com.zendator.galnoto.screen.user.WeltaNexRange
import com.zendator.galnoto.screen.user.WeltaNexRangeThumb
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.ranges.IntRange
import androidx.compose.ui.geometry.Offset

/**
 * left and the combined padStart plus padEnd set where thumbs map to pixels. steps is passed on to
 * adjustedRange.
 */
private class RangeDragHandler(
    private val valueRange: IntRange,
    private val left: Float,
    private val padStart: Float,
    private val padEnd: Float,
    private val rangeState: State<WeltaNexRange>,
    private val steps: Int,
    private val contentState: State<(Int, Int) -> Unit>,
    private val actionState: State<() -> Unit>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Shared between the lambdas. Null means no thumb is held, and updateRange then does
        // nothing.
        val activeThumb = Ref.ObjectRef<WeltaNexRangeThumb?>()

        n(
            { startOffset: Offset ->
                val selection: WeltaNexRange = currentRange(rangeState)
                // Both thumbs are converted from range values to pixel x so the touch can be
                // compared against them.
                val startPx: Float = thumbOffset(
                    selection.start,
                    valueRange,
                    left,
                    padStart + padEnd
                )
                val endPx: Float = thumbOffset(
                    currentRange(rangeState).end,
                    valueRange,
                    left,
                    padStart + padEnd
                )
                // x coordinate is stored in the upper 32 bits of the packed offset
                val touchX: Float = Float.fromBits((startOffset.t() shr 32).toInt())
                // Ties go to START. For example, startPx 100, endPx 300 and touchX 180 give
                // distances 80 and 120, so START is chosen.
                activeThumb.element =
                    if (abs(touchX - startPx) <= abs(touchX - endPx)) WeltaNexRangeThumb.START else WeltaNexRangeThumb.END
                updateRange(
                    activeThumb,
                    valueRange,
                    left,
                    padStart,
                    padEnd,
                    steps,
                    rangeState,
                    contentState,
                    touchX
                )
            },
            {
                // Clearing the thumb makes any later update a no-op until a new start selects one
                // again.
                activeThumb.element = null
                dragEndHandler(actionState).invoke()
            },
            {
                activeThumb.element = null
                dragEndHandler(actionState).invoke()
            },
            { change: PointerInputChange, dragAmount: Float ->
                change.a()
                // The x value comes from the upper 32 bits of the packed value, the same way as in
                // the start lambda.
                updateRange(
                    activeThumb,
                    valueRange,
                    left,
                    padStart,
                    padEnd,
                    steps,
                    rangeState,
                    contentState,
                    Float.fromBits((change.h() shr 32).toInt())
                )
            }
        )
    }

    /**
     * Maps x to a range value, moves only the active thumb within valueRange and steps, then sends
     * the new start and end to the caller's callback.
     */
    private fun updateRange(
        activeThumb: Ref.ObjectRef<WeltaNexRangeThumb?>,
        valueRange: IntRange,
        left: Float,
        padStart: Float,
        padEnd: Float,
        steps: Int,
        rangeState: State<WeltaNexRange>,
        contentState: State<(Int, Int) -> Unit>,
        x: Float
    ) {
        val thumb: WeltaNexRangeThumb = activeThumb.element ?: return
        val value: Int = offsetToValue(x, valueRange, left, padStart + padEnd)
        // Reads the range fresh from state each time, so the caller must write the callback's
        // result back for the next move to build on it.
        val updated: WeltaNexRange = adjustedRange(currentRange(rangeState), value, valueRange, steps, thumb)
        rangeChangeHandler(contentState).invoke(updated.start, updated.end)
    }
}
