/*
 * Composes a content area and its context menu. When enabled, i_2.a wraps the modifier with a
 * callback that takes a cursor Offset, runs onItemSelected and passes state.b a q_2.a_2.b_2 built
 * from that offset. ContextMenu draws the menu through y_2.o only while state.a() yields a
 * q_2.a_2.b_2.
 */
package app.compose.contextmenu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.contextmenu.i_2
import app.compose.contextmenu.l_2
import app.compose.contextmenu.q_2
import app.compose.contextmenu.y_2
import app.unit.o_2
import androidx.compose.ui.geometry.Offset

@Composable
fun ContextMenu(
    state: q_2,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    itemCallback: (Any?) -> Unit
) {
    val targetState = state.a()
    if (targetState is q_2.a_2.b_2) {
        // remember is keyed on targetState, so l_2 is rebuilt only when that value changes and is
        // reused across recompositions with the same value.
        val data = remember(targetState) { l_2(o_2.d(targetState.a())) }
        y_2.o(data, onDismiss, modifier, itemCallback)
    }
}

@Composable
fun ContextMenuArea(
    state: q_2,
    onDismiss: () -> Unit,
    itemCallback: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onItemSelected: () -> Unit = {},
    content: @Composable () -> Unit
) {
    val rightClickModifier = if (enabled) {
        val onClick = remember(state, onItemSelected) {
            { cursorPos: Offset ->
                onItemSelected()
                state.b(q_2.a_2.b_2(cursorPos))
                Unit
            }
        }
        i_2.a(modifier, onClick)
    } else {
        modifier
    }

    Box(
        modifier = rightClickModifier,
        contentAlignment = androidx.compose.ui.Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        content()
        // Placed after content in the Box so the menu is drawn above the content.
        ContextMenu(state, onDismiss, Modifier, itemCallback)
    }
}
