/*
 * Shifts an element upward when the on-screen keyboard would leave less than minSpace between the
 * element's bottom and the keyboard. Each layout stores the element's root-relative top and height
 * in remembered state, and each composition compares them with the view height minus the keyboard
 * inset.
 */
package app.theme

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun Modifier.imeAvoidOffset(minSpace: Dp = 32.dp): Modifier {
    val density = LocalDensity.current
    val id = LocalView.current
    val imeHeight = WindowInsets.ime.getBottom(density)
    val adjustment = with(density) { minSpace.roundToPx() }
    // Writes from onGloballyPositioned cause recomposition, so the offset is based on the previous
    // layout, and the very first pass uses 0.
    val position = remember { mutableStateOf(0) }
    val size = remember { mutableStateOf(0) }
    // Space left between the bottom of this element and the top of the keyboard.
    val space = id.height - imeHeight - (readPosition(position) + readSize(size))
    // For example, with a view height of 2000, a keyboard of 800, top 1000 and height 180, space
    // is 20. At density 2, minSpace of 32dp is 64px, so the element moves up 44px.
    val offsetExtra = if (imeHeight > 0 && space < adjustment) {
        (adjustment - space).coerceAtLeast(0)
    } else {
        0
    }

    return then(
        Modifier
            .onGloballyPositioned { recordLayout(position, size, it) }
            .then(
                if (offsetExtra > 0) {
                    Modifier.offset { IntOffset(0, -offsetExtra) }
                } else {
                    Modifier
                }
            )
    )
}

private fun readPosition(storage: MutableState<Int>): Int = storage.value
private fun writePosition(storage: MutableState<Int>, value: Int) {
    storage.value = value
}

private fun readSize(storage: MutableState<Int>): Int = storage.value

private fun writeSize(storage: MutableState<Int>, value: Int) {
    storage.value = value
}

private fun recordLayout(
    positionState: MutableState<Int>,
    sizeState: MutableState<Int>,
    coordinates: LayoutCoordinates,
) {
    writePosition(positionState, coordinates.positionInRoot().y.roundToInt())
    writeSize(sizeState, coordinates.size.height)
}
