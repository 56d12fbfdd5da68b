/*
 * Hides the software keyboard each time a true value arrives from a flow; false values and a null
 * controller do nothing.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

private class HideOnEmitCollector(
    private val keyboardController: SoftwareKeyboardController?,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            keyboardController?.hide()
        }
    }
}
