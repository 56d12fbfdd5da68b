package com.zendator.galnoto.profileflow.ui

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState

import app.photo.PhotoGridItem
import app.theme.TitleStyles
import livephoto.LivePhotoCache

private val TitleTextStyle = TextStyle(
    fontSize = 20.sp,
    fontFamily = FontFamily.b(),
)

@Composable
private fun ProfileBirthdayField(
    value: String,
    placeholder: String,
    height: Float,
    maxLength: Int,
    textColor: Color,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit
) {
    // Holds text together with cursor and selection, starting with the cursor after the last
    // character. It is remembered without a key, so later changes to value arrive only through the
    // effect below.
    val textState: MutableState<TextFieldValue> = remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length)))
    }

    // Keep the field text in sync when the value changes from outside
    LaunchedEffect(value) {
        // Replaces the state only when the text really differs. The field's own edits already
        // match here, so the cursor the user placed is kept. An outside change moves the cursor to
        // the end.
        if (textState.getTextFieldValue().text != value) {
            textState.setTextFieldValue(TextFieldValue(text = value, selection = TextRange(value.length)))
        }
    }

    val textFieldValue = textState.getTextFieldValue()

    val fieldModifier = Modifier
        .height(height.dp)
        .focusRequester(focusRequester)

    val baseTextStyle = TitleStyles.titleStyle28BoldFixed()
    val textStyle = baseTextStyle.copy(color = textColor, textAlign = TextAlign.e())

    val cursorColor = colorResource(R.color.main_new_purple)

    // An edit that would exceed maxLength is dropped whole rather than cut down. Pasting too much
    // leaves the field as it was, and onValueChange is not called.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            if (newValue.text.length <= maxLength) {
                textState.setTextFieldValue(newValue)
                onValueChange(newValue.text)
            }
        },
        singleLine = true,
        cursorBrush = SolidColor(cursorColor),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        modifier = fieldModifier,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.o()
            ) {
                // Reads the local state rather than value, so the placeholder disappears on the
                // first keystroke, before the parent passes the new value back.
                if (textState.getTextFieldValue().text.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = colorResource(R.color.text_weak_30),
                        style = TitleStyles.titleStyle28BoldFixed().copy(textAlign = TextAlign.e()),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Drawn after the placeholder so the cursor and text sit on top of it in the same
                // box.
                innerTextField()
            }
        }
    )
}

private val FieldHeight = 44.5.dp

private val DefaultSize = 40.dp

@Composable
private fun AnswerItem(answer: String, hint: String, maxLines: Int, onFocus: () -> Unit, onDeleteClick: () -> Unit) {
    val shape = RoundedCornerShape(24.5.dp)

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.o()
    ) {
        // The click is attached before the padding, so the whole card is tappable, not only the
        // text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(colorResource(R.color.mainWhite))
                .border(0.5.dp, colorResource(R.color.color_f2f2f6), shape)
                .onClick(onFocus)
                .padding(start = 20.dp, top = 15.5.dp, end = 20.dp, bottom = 15.5.dp),
            contentAlignment = Alignment.o()
        ) {
            // Shows the hint while no answer has been entered
            val displayText = if (answer.isEmpty()) hint else answer
            Text(
                text = displayText,
                color = colorResource(if (answer.isEmpty()) R.color.text_weak else R.color.text_title),
                overflow = TextOverflow.b(),
                maxLines = maxLines,
                style = TextStyle(fontSize = 13.sp)
            )
        }
        if (answer.isNotEmpty()) {
            // The clear icon is laid out after the card so it is drawn over its corner. The 10dp
            // padding sits inside the click area, so a 16dp icon gets a 36dp touch target.
            Image(
                painter = painterResource(ComposeR.drawable.input_text_clear),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.n())
                    .offset(10.dp, (-10).dp)
                    .onClick(onDeleteClick)
                    .padding(10.dp)
                    .size(16.dp)
            )
        }
    }
}

private fun MutableState<TextFieldValue>.getTextFieldValue(): TextFieldValue {
    return value
}

/**
 * Any value other than 1 or 2, including null, maps to the third text.
 */
private fun getLoveAimTextRes(value: Int?): Int {
    return when (value) {
        1 -> ComposeR.string.mine_home_edit_use_love_aim_1
        2 -> ComposeR.string.mine_home_edit_use_love_aim_2
        else -> ComposeR.string.mine_home_edit_use_love_aim_3
    }
}

private fun MutableState<TextFieldValue>.setTextFieldValue(textFieldValue: TextFieldValue) {
    value = textFieldValue
}

/**
 * The cache check runs only for a photo with a local file and an empty fileUrl. A non-empty
 * liveUrl alone is enough to mark the photo live.
 */
private fun ProfileFlowPhoto.toPhotoUiModel(): PhotoGridItem {
    return PhotoGridItem(
        id = id.toString(),
        path = displayPath,
        isLive = liveUrl?.isNotEmpty() == true || (fileUrl.isEmpty() && localFile.isNotEmpty() && LivePhotoCache.isLivePhoto(localFile)),
    )
}
