/*
 * Two bottom-anchored editor overlays built on one shared input box: the answer overlay puts a
 * question card above a multi-line field limited to 300 characters and 4 lines, and the hello
 * overlay shows a single-line field limited to 50 characters with a clear icon. Each overlay keeps
 * its own TextFieldValue seeded from draft and reports every text change through onDraftChange. On
 * entry each one requests focus and shows the keyboard. The shared input draws the field,
 * placeholder, optional clear icon and send button. Every edit passes through clipToMaxLength
 * before it reaches the caller.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import com.zendator.core.theme.titleStyle14
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import util.safeTakeLength

/**
 * Fixed width of the input box in both overlays; the two spacing values below set the gap to the
 * bottom edge and below the question card.
 */
private val editorWidth = 324.dp
private val bottomPadding = 14.dp
private val spacerHeight = 13.dp

@Composable
fun RenriToSuccessAnswerEditorOverlay(
    question: String,
    draft: String,
    modifier: Modifier = Modifier,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Seeded once with the cursor after the last character; remember has no key, so later draft
    // values from the caller do not replace this state.
    var answerDraft by remember { mutableStateOf(TextFieldValue(draft, TextRange(draft.length))) }

    // Runs on first composition and again only if the controller instance changes; focus is
    // requested before the keyboard is shown.
    LaunchedEffect(keyboardController) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // navigationBarsPadding and imePadding keep the editor above the system bar and the keyboard,
    // with a further 14dp gap below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(bottom = bottomPadding),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RenriToSuccessQuestionCard(question)
            Spacer(modifier = Modifier.height(spacerHeight))
            // Local state is updated before the text is forwarded, so the field and the caller
            // agree; passing null for onClear means this field never shows a clear icon.
            RenriToSuccessEditorInput(
                value = answerDraft,
                placeholder = stringResource(string.qa_match_success_answer_placeholder),
                maxLength = 300,
                singleLine = false,
                maxLines = 4,
                focusRequester = focusRequester,
                onValueChange = {
                    answerDraft = it
                    onDraftChange(it.text)
                },
                onClear = null,
                onSend = onSend,
            )
        }
    }
}

@Composable
fun RenriToSuccessHelloEditorOverlay(
    draft: String,
    modifier: Modifier = Modifier,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    var helloDraft by remember { mutableStateOf(TextFieldValue(draft, TextRange(draft.length))) }

    LaunchedEffect(keyboardController) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(bottom = bottomPadding),
    ) {
        // Single-line field capped at 50 characters; its clear action resets the value to empty
        // with the cursor at 0 and reports an empty string.
        RenriToSuccessEditorInput(
            value = helloDraft,
            placeholder = stringResource(string.qa_match_success_hello_placeholder),
            maxLength = 50,
            singleLine = true,
            maxLines = 1,
            focusRequester = focusRequester,
            onValueChange = {
                helloDraft = it
                onDraftChange(it.text)
            },
            onClear = {
                val cleared = TextFieldValue("", TextRange(0))
                helloDraft = cleared
                onDraftChange(cleared.text)
            },
            onSend = onSend,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun RenriToSuccessEditorInput(
    value: TextFieldValue,
    placeholder: String,
    maxLength: Int,
    singleLine: Boolean,
    maxLines: Int,
    focusRequester: FocusRequester,
    onValueChange: (TextFieldValue) -> Unit,
    onClear: (() -> Unit)?,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blank and empty differ here: for whitespace-only text such as "  ", the send button and
    // keyboard send are off, yet the clear icon still shows because the text is not empty.
    val isBlankText = value.text.isBlank()
    val hasText = !isBlankText
    val hasClearAction = onClear != null && value.text.isNotEmpty()
    // End padding of the text leaves room for the clear icon and the send button
    val displayHeight = when {
        // For example, the hello field holding "hi" gets 92dp of end padding, the answer field
        // holding text gets 62dp, and an empty field gets 23dp, matching the start padding.
        hasClearAction -> 92.dp
        !isBlankText -> 62.dp
        else -> 23.dp
    }
    val shape = RoundedCornerShape(22.dp)

    // The minimum height is 44dp, so the single-line box stays at exactly 44dp while the
    // multi-line box grows from 44dp up to 104dp.
    Box(
        modifier = modifier
            .width(editorWidth)
            .heightIn(44.dp, inputBoxHeight(singleLine))
            .background(color = colorResource(color.mainWhiteAlways), shape = shape)
            .border(width = 2.dp, color = colorResource(color.match_success_input_border), shape = shape),
    ) {
        // The keyboard Send action calls onSend only for non-blank text, and onValueChange clips
        // each edit first, so callers never receive text over the limit.
        BasicTextField(
            value = value,
            textStyle = titleStyle14().copy(color = colorResource(color.text_title_no_trans)),
            cursorBrush = SolidColor(colorResource(color.main_new_purple)),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { if (hasText) onSend() }),
            modifier = Modifier
                .padding(start = 23.dp, top = 11.dp, end = displayHeight, bottom = 11.dp)
                .fillMaxWidth()
                .heightIn(21.dp, inputTopOffset(singleLine))
                .focusRequester(focusRequester),
            onValueChange = { onValueChange(clipToMaxLength(it, maxLength)) },
            singleLine = singleLine,
            maxLines = maxLines,
        )

        // The placeholder shows only for empty text and uses the same start and end padding as the
        // field, so both line up.
        if (value.text.isEmpty()) {
            Text(
                text = placeholder,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 23.dp, end = displayHeight),
                color = colorResource(color.text_subsidiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14(),
            )
        }

        // The 16dp icon sits 58dp from the end, covering 58 to 74dp, inside the 92dp end padding
        // and left of the send button.
        if (hasClearAction) {
            val clearIcon = painterResource(drawable.input_text_clear)
            Image(
                painter = clearIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 58.dp)
                    .size(16.dp)
                    .onClick { onClear() },
            )
        }

        // Single-line fields centre the send button vertically; multi-line fields pin it to the
        // bottom end with a 5dp inset.
        if (!isBlankText) {
            RenriToSuccessSendButton(
                true,
                onSend,
                Modifier
                    .align(if (singleLine) Alignment.CenterEnd else Alignment.BottomEnd)
                    .padding(end = 5.dp, bottom = if (singleLine) 0.dp else 5.dp),
            )
        }
    }
}

/**
 * Upper height bound of the input box, used with the 44dp minimum.
 */
private fun inputBoxHeight(singleLine: Boolean): Dp =
    if (singleLine) 44.dp else 104.dp

/**
 * Upper height bound of the text field itself; with 11dp top and bottom padding, 82dp plus 22dp
 * fills the 104dp multi-line box and 21dp plus 22dp fits within 44dp.
 */
private fun inputTopOffset(singleLine: Boolean): Dp =
    if (singleLine) 21.dp else 82.dp

// Truncates text longer than maxLength and moves the cursor to the end
private fun clipToMaxLength(value: TextFieldValue, maxLength: Int): TextFieldValue {
    // Text within the limit is returned unchanged, keeping its selection and composition.
    if (value.text.length <= maxLength) return value
    // The number of characters kept comes from safeTakeLength given the text and the limit, not
    // from maxLength directly.
    val clippedText = value.text.take(safeTakeLength(value.text, maxLength))
    val cursor = TextRange(clippedText.length)
    // The composition is set to null, dropping any composing region. For example, pasting 60
    // characters into the 50-limit hello field cuts the text to the length safeTakeLength returns,
    // with the cursor after the kept text.
    return TextFieldValue(clippedText, cursor, null)
}
