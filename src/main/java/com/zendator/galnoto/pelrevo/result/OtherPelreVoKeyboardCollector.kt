/*
 * Collects a Boolean flow and, on each true value, hides the software keyboard when a controller
 * exists and sets showInput to false. False values are ignored.
 */
package com.zendator.galnoto.pelrevo.result

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

class OtherPelreVoKeyboardCollector(
    private val keyboardController: SoftwareKeyboardController?,
    private val showInput: MutableState<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            keyboardController?.hide()
            showInput.value = false
        }
    }
}
