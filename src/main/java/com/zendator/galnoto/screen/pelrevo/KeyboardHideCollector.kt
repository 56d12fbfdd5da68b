/*
 * Reacts to boolean emissions by closing the soft keyboard and hiding the detail state, so it can
 * be passed straight to a Flow's collect.
 */
package com.zendator.galnoto.screen.pelrevo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 true 时隐藏键盘，并将 showDetail 置为 false
 */
internal class KeyboardHideCollector(
    private val keyboardController: SoftwareKeyboardController?,
    private val showDetail: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False emissions do nothing, so it never reopens the keyboard or sets showDetail back to
        // true.
        if (value) {
            // With a null controller only the hide is skipped; showDetail is still cleared.
            keyboardController?.hide()
            showDetail.value = false
        }
    }
}
