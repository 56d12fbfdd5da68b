package com.zendator.galnoto.profileflow.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles

private val FieldHeight = 44.5.dp

private val TitleTextStyle = TextStyle(
    fontSize = 20.sp,
    fontFamily = FontFamily.Default,
)

private val ButtonSize = 40.dp

@Composable
private fun ProfileFlowLabeledInput(
    title: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    maxLength: Int,
    focusRequester: FocusRequester? = null,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Local state keeps the cursor and selection, which a plain String cannot hold; it is seeded
    // once with the cursor at the end of the initial value.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length),
            )
        )
    }

    // Keeps the field in step when the value is changed from outside.
    LaunchedEffect(value) {
        // Only an outside change gets through here, since edits typed in this field already made
        // the local text equal value; resetting on every change would throw the cursor to the end
        // on each keystroke.
        if (textFieldValue.text != value) {
            textFieldValue = TextFieldValue(value, selection = TextRange(value.length))
        }
    }

    val contentShape = RoundedCornerShape(25.dp)
    // Clip comes before background so the fill takes the rounded shape; padding comes last so it
    // lies inside the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(contentShape)
            .background(colorResource(R.color.mainWhite))
            .border(1.dp, colorResource(R.color.color_f2f2f6), contentShape)
            .padding(start = 20.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = colorResource(R.color.text_title),
            style = TitleStyles.labelStyle(),
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .width(0.5.dp)
                .height(18.dp)
                .background(colorResource(R.color.color_eaeaf0)),
        )
        Box(
            modifier = Modifier.weight(1f),
        ) {
            val modifier = Modifier.fillMaxWidth()
                .let { base ->
                    val requester = focusRequester
                    // The requester is attached only when given.
                    if (requester != null) {
                        base.focusRequester(requester)
                    } else {
                        base
                    }
                }
            BasicTextField(
                value = textFieldValue,
                onValueChange = { updatedValue ->
                    if (updatedValue.text.length <= maxLength) {
                        // Local text is set before the parent is told, so when value comes back
                        // the guard above finds them equal.
                        textFieldValue = updatedValue
                        onValueChange(updatedValue.text)
                    }
                },
                modifier = modifier,
                textStyle = TitleStyles.inputStyle().copy(color = colorResource(R.color.text_title)),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder follows the local text, so it shows as soon as the field
                        // is emptied.
                        if (textFieldValue.text.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = colorResource(R.color.text_weak),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TitleStyles.inputStyle(),
                            )
                        }
                        // Drawn after the placeholder so the cursor sits over it.
                        innerTextField()
                    }
                },
            )
        }
        // The clear icon follows the parent's value, not the local text; onClear must change value
        // for the field to empty through the effect above.
        if (value.length > 0) {
            Image(
                painter = painterResource(ComposeR.drawable.icon_input_clear),
                contentDescription = null,
                modifier = onClick(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(17.dp),
                    action = onClear,
                ),
            )
        }
    }
}
