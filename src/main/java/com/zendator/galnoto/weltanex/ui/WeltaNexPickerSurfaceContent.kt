/*
 * Wraps a composable lambda in a class whose invoke just calls it.
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.runtime.Composable

internal class WeltaNexPickerSurfaceContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        content()
    }
}
