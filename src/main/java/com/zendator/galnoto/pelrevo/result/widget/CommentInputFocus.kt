/*
 * Prefills the comment input with text and the caret at the end, then focuses it and shows the
 * software keyboard; it does nothing while the input is hidden.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

internal suspend fun focusCommentInput(
    initialText: String,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    showInput: MutableState<Boolean>,
    inputText: MutableState<TextFieldValue>
) {
    if (!showInput.value) return
    inputText.value = TextFieldValue(
        text = initialText,
        selection = TextRange(initialText.length),
    )
    // Give the input a moment to appear before requesting focus
    delay(50)
    focusRequester.requestFocus()
    keyboardController?.show()
}
