/*
 * Shows a hint string in a subsidiary colour while the shared input state holds no text, and
 * always emits the text field's inner field after it, for use as a text field decoration.
 */
package com.zendator.galnoto.screen.bottomview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.zendator.core.theme.titleStyle14
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string

internal class NicknameInputPlaceholder(
    private val inputText: MutableState<TextFieldValue>,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Reading the state's value during composition means the hint appears or disappears on
        // recomposition as the text changes.
        if (inputText.value.text.isEmpty()) {
            Text(
                text = stringResource(string.complete_basic_name_hint),
                color = colorResource(color.text_subsidiary),
                style = titleStyle14(),
            )
        }
        // This runs on every call, because leaving it out would remove the editable field.
        innerTextField()
    }
}
