/*
 * Wraps BottomViewWithCloseScreen, handing it the caller's close callback unchanged, and adds a
 * design-time preview at 392 dp width.
 */
package com.zendator.galnoto.bottomview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.BottomViewWithCloseScreen

@Composable
fun SoulIdealEditBottomViewScreen(
    onClose: () -> Unit
) {
    BottomViewWithCloseScreen(onClose = onClose) {

    }
}

@Preview(
    widthDp = 392, showBackground = true
)
@Composable
private fun PreviewSoulIdealEditBottomViewScreen() {
    // The preview passes a no-op lambda as onClose, so triggering close there has no effect.
    SoulIdealEditBottomViewScreen({})
}
