package com.zendator.galnoto.screen.message

import com.zendator.core.ext.shadow
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R

import app.log.AppLog
import app.theme.TitleStyles

/**
 * Callers pass text and send state as lambdas, so the parent does not recompose when they change;
 * only the reads here and in the decoration box react.
 */
@Composable
private fun MessageAiInputScreen(
    modifier: Modifier,
    textProvider: () -> String,
    onTextChange: (String) -> Unit,
    isSendEnabled: () -> Boolean,
) {
    val lineCount = remember { mutableIntStateOf(1) }
    // derivedStateOf recomposes only when the more-than-four-lines result flips, not on every
    // change in line count.
    val isMultiLine = remember { derivedStateOf { isOverFourLines(lineCount) } }
    AppLog.debug("test_test", "text field call")
    val text = textProvider()
    val enabled = isSendEnabled()
    val textStyle = TitleStyles.titleStyle14()
    // The top padding is dropped once the text runs past four lines.
    val modifier = modifier
        .defaultMinSize(minHeight = 103.5.dp)
        .background(
            colorResource(R.color.message_input_bg),
            RoundedCornerShape(19.dp)
        )
        .padding(
            start = 12.dp,
            top = if (isFieldEmpty(isMultiLine)) 0.dp else 9.dp,
            end = 12.dp,
            bottom = 9.dp
        )
    val cursorBrush = SolidColor(colorResource(R.color.main_new_purple))
    // Keyed on onTextChange so a new callback replaces the stale one; otherwise the same lambda is
    // kept across recompositions.
    val onValueChange = remember(onTextChange) { { value: String -> emitText(onTextChange, value) } }
    val onTextLayout = remember { { layout: TextLayoutResult -> onTextLayout(lineCount, layout) } }
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        onTextLayout = onTextLayout,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            if (textProvider().isEmpty()) {
                // The placeholder is drawn under innerTextField, so the cursor still shows while
                // the field is empty.
                Text(
                    text = "和我说说你想聊的...",
                    color = colorResource(R.color.text_subsidiary),
                    style = TitleStyles.titleStyle14()
                )
            }
            innerTextField()
        }
    )
}

@Composable
private fun MessageAiTextBubbleOutScreen(
    text: String,
    modifier: Modifier,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    isMenuEnabled: () -> Boolean,
    onSend: (String) -> Unit,
) {
    val menuVisible = remember { mutableStateOf(false) }
    val textStyle = TitleStyles.messageTextStyle()
    // Padding before background works as an outer margin (113.dp start keeps the bubble to the
    // right); padding after it insets the text inside the bubble.
    val bubbleModifier = modifier
        .padding(start = 113.dp, end = 15.dp)
        .wrapContentWidth()
        .wrapContentHeight()
        .shadow(
            2.dp,
            20.dp,
            6.dp,
            20.dp,
            20.dp,
            colorResource(R.color.text_title).copy(alpha = 0.1f)
        )
        .background(
            colorResource(R.color.main_msg_bubble_out),
            RoundedCornerShape(20.dp, 6.dp, 20.dp, 20.dp)
        )
        .padding(start = 15.dp, top = 8.5.dp, end = 15.dp, bottom = 8.5.dp)
    // With indication = null this source produces no ripple on click or long press.
    val interactionSource = remember { MutableInteractionSource() }
    val onLongClick = remember(isMenuEnabled) { { onOutBubbleLongClick(isMenuEnabled, menuVisible) } }
    val onClick = remember { { onOutBubbleClick() } }
    Text(
        text = text,
        modifier = bubbleModifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = onLongClick,
            onClick = onClick
        ),
        style = textStyle
    )
    // The menu is composed only while isMenuEnabled() is true.
    if (isMenuEnabled()) {
        val expanded = readBoolState(menuVisible)
        val onDismiss = remember { { dismissOutMenu(menuVisible) } }
        // Keyed on text so the menu always sends the text the bubble currently shows.
        val onMenuSend = remember(onSend, text) { { submitOutText(onSend, text, menuVisible) } }
        MessageAiBubbleMenu(expanded, onDismiss, false, onPrimaryAction, onSecondaryAction, onMenuSend)
    }
}

/**
 * Returns the multi-line flag: true once the field passes four lines.
 */
private fun isFieldEmpty(t: State<Boolean>): Boolean {
    return t.value
}

/**
 * Strictly greater: exactly four lines gives false.
 */
private fun isOverFourLines(u: MutableIntState): Boolean {
    return getLineCount(u) > 4
}

/**
 * Counts visual lines, soft wraps included.
 */
private fun onTextLayout(u: MutableIntState, textLayoutResult: TextLayoutResult) {
    setLineCount(u, textLayoutResult.lineCount)
}

private fun emitText(l: (String) -> Unit, value: String) {
    l(value)
}

private fun clearBoolState(w: MutableState<Boolean>) {
    setMenuVisible(w, false)
}

private fun setFlagFromProvider(a3: () -> Boolean, flag: MutableState<Boolean>) {
    setMenuVisible(flag, a3())
}

private fun emptyAction() {}

private fun readBoolState(w: MutableState<Boolean>): Boolean {
    return w.value
}

/**
 * The menu is hidden before onSend runs, so it closes even if onSend throws.
 */
private fun submitText(onSend: (String) -> Unit, text: String, w: MutableState<Boolean>) {
    setMenuVisible(w, false)
    onSend(text)
}

private fun setLineCount(u: MutableIntState, i2: Int) {
    u.intValue = i2
}

private fun getLineCount(u: MutableIntState): Int {
    return u.intValue
}

private fun setOutMenuVisible(w: MutableState<Boolean>, visible: Boolean) {
    w.value = visible
}
