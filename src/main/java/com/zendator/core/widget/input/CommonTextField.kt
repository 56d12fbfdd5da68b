/*
 * A Compose text input built on BasicTextField that draws a hint over an empty field, fills in
 * default text and cursor colors from resources, and consumes Enter key-up events. The caller owns
 * the TextFieldValue and receives every edit through onValueChange. rememberTextFieldValue creates
 * that state with the cursor placed after the initial text, and the preview shows the two used
 * together.
 */
package com.zendator.core.widget.input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle23
import com.zendator.core.ui.R

/**
 * The field is controlled: it only ever shows inputContent, so the caller must pass each value
 * from onValueChange back in, or typing has no visible effect. A null textColor or hintColor falls
 * back to a resource color.
 */
@Composable
fun CommonTextField(
    modifier: Modifier, inputContent: TextFieldValue, textStyle: TextStyle,
    textColor: Color? = null, hintContent: String? = null, hintColor: Color? = null,
    alignment: Alignment = Alignment.TopStart, singleLine: Boolean = false, enabled: Boolean = true,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Consume Enter key-up events
    BasicTextField(inputContent, onValueChange, modifier.onKeyEvent {
        // Returning true marks the event as handled so ancestor key handlers don't receive it;
        // Enter key-down and every other key return false and pass on.
        it.type == KeyEventType.KeyUp && it.key == Key.Enter
    }, enabled,
        textStyle = textStyle.copy(color = textColor ?: getColor(R.color.text_title)),
        cursorBrush = SolidColor(colorResource(R.color.main_new_purple)), singleLine = singleLine,
        decorationBox = { innerTextField ->
            Box(Modifier.fillMaxSize()) {
                // The alignment parameter places the hint and the typed text together inside the
                // full-size box.
                Box(modifier = Modifier.align(alignment)) {
                    // The hint is drawn before innerTextField so the cursor renders on top of it.
                    // It reuses textStyle but takes its own color.
                    if (inputContent.text.isEmpty() && hintContent != null && hintContent.isNotEmpty()) {
                        Text(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = hintContent,
                            color = hintColor ?: getColor(R.color.text_subsidiary),
                            style = textStyle
                        )
                    }

                    // BasicTextField requires its decorationBox to call innerTextField exactly
                    // once.
                    innerTextField()
                }
            }
        })
}

@Preview(name = "输入框")
@Composable
private fun Preview7() {
    val inputContent = rememberTextFieldValue("京津冀")
    CommonTextField(modifier = Modifier.Companion
        .border(2.dp, getColor(R.color.main_new_purple), RoundedCornerShape(22.dp))
        .fillMaxWidth()
        .height(150.dp)
        .background(getColor(R.color.mainWhite), RoundedCornerShape(22.dp))
        .padding(18.dp),
        textStyle = titleStyle23(),
        inputContent=inputContent.value,
        onValueChange = {}
    )
}

@Composable
fun rememberTextFieldValue(text: String?): MutableState<TextFieldValue> {
    // Keying remember on text means a new argument discards the held state, including user edits,
    // and builds a fresh value.
    return remember(text) {
        // The selection is collapsed at the text length, so "abc" gives TextRange(3) with the
        // cursor at the end, and null becomes empty text with the cursor at 0.
        mutableStateOf(TextFieldValue(text = text ?: "", selection = TextRange(text?.length ?: 0)))
    }
}
