/*
 * Decorates a Compose text field for an input card. It pads the inner field and, while the text is
 * empty, draws the hint behind it. When showRequired is set, it draws a fixed required-field
 * prompt in red instead of the hint. The bottom padding grows while the field is both focused and
 * the keyboard is shown.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R

internal class InputCardTextFieldDecorator(
    private val focusedState: MutableState<Boolean>,
    private val keyboardVisibleState: MutableState<Boolean>,
    private val sequence: String,
    private val showRequired: Boolean,
    private val hint: String
) {
    @Composable
    fun drawInnerTextField(innerTextField: @Composable () -> Unit) {
        // Reading both states here makes the padding recompose when focus or keyboard visibility
        // changes; for example, focused with the keyboard up gives 38 dp, and focused with the
        // keyboard hidden gives 14 dp.
        val hintBottomPadding = if (isFocused(focusedState) && isKeyboardVisible(keyboardVisibleState)) {
            38f
        } else {
            14f
        }
        Box(
            modifier = Modifier.padding(
                start = 14.dp,
                top = 14.dp,
                end = 14.dp,
                bottom = hintBottomPadding.dp
            ),
            contentAlignment = Alignment.TopStart
        ) {
            if (sequence.isEmpty()) {
                Text(
                    text = if (showRequired) "请填写该问题" else hint,
                    style = TitleStyles.titleStyle13Bold(),
                    color = getColor(if (showRequired) R.color.main_new_red else R.color.text_weak)
                )
            }
            innerTextField()
        }
    }
}

private fun isFocused(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun isKeyboardVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}
