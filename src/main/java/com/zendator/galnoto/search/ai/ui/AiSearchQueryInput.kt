/*
 * Draws the AI search query box as one rounded, bordered Box. Depending on state.mode, the box
 * holds either an editable multi-line text field or a tappable one-line summary, with a clear
 * button while a draft exists and a round submit button at the top end. The text lives in a local
 * TextFieldValue seeded from state.draft. Each edit is truncated by AiSearchInputRules, kept
 * locally and reported through onInputChanged, and outside changes to state.draft are copied back
 * in. Focus and the soft keyboard are raised only for a new positive focusRequestToken in EDITING
 * mode.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.search.ai.model.AiSearchInputMode
import com.zendator.galnoto.search.ai.model.AiSearchInputRules
import com.zendator.galnoto.search.ai.model.AiSearchQueryUiState

import com.zendator.core.theme.titleStyle14

private val InputMinHeight = 44.dp
private val CornerRadius = 22.dp
private val InputVerticalPadding = 10.dp
/**
 * Together with SubmitEndPadding, the submit button takes 7.5 + 34 = 41.5dp from the box's end
 * edge.
 */
private val SubmitButtonSize = 34.dp
private val SmallPadding = 5.dp
private val SubmitEndPadding = 7.5.dp

@Composable
fun AiSearchQueryInput(
    state: AiSearchQueryUiState,
    onInputChanged: (String) -> Unit,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onEnterEditing: () -> Unit,
    onResultClearClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts at Int.MIN_VALUE so that any positive token counts as new on first composition. It
    // then holds the last token acted on, so recomposition or a return to EDITING with the same
    // token does not focus again.
    val handledFocusRequestToken = remember { mutableIntStateOf(Int.MIN_VALUE) }
    // Remembered without a key, so it is seeded once with the cursor at the end of the draft.
    // Later draft changes arrive only through the effect keyed on state.draft.
    val inputValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = state.draft,
                selection = TextRange(state.draft.length)
            )
        )
    }

    // Keyed on both token and mode, so a token that arrives in DISPLAY is acted on once the mode
    // turns EDITING. For example, token 3 in DISPLAY returns early; when the mode flips to EDITING
    // the effect reruns, 3 differs from the handled value, and focus is requested.
    LaunchedEffect(state.focusRequestToken, state.mode) {
        if (
            state.mode != AiSearchInputMode.EDITING ||
            state.focusRequestToken <= 0 ||
            state.focusRequestToken == handledFocusRequestToken.intValue
        ) return@LaunchedEffect

        handledFocusRequestToken.intValue = state.focusRequestToken
        // Wait one frame so the text field is attached before requesting focus.
        withFrameNanos {}
        focusRequester.requestFocus()
        // With no keyboard controller available, the safe call skips showing the keyboard and
        // focus is still requested.
        keyboardController?.show()
    }
    LaunchedEffect(state.draft) {
        // Comparing texts first keeps the user's cursor. Typing "ab" with the cursor mid-word
        // reports "ab", the state echoes "ab", and no reset to the end happens. Only a draft set
        // elsewhere, such as a clear, replaces the value and moves the cursor to the end.
        if (state.draft != inputValue.value.text) {
            inputValue.value = TextFieldValue(
                text = state.draft,
                selection = TextRange(state.draft.length)
            )
        }
    }

    // The end padding leaves space for the buttons. Without a draft, 52dp clears the submit
    // button's 41.5dp. With a draft, 91dp clears the clear button, which reaches 44.5 + 34 =
    // 78.5dp from the end.
    val hasDraft = state.draft.isNotEmpty()
    // Leaves room for the clear button when there is a draft.
    val textEndPadding = if (hasDraft) 91.dp else 52.dp
    val inputDescription = stringResource(ComposeR.string.ai_search_query_input_description)
    val clearDescription = stringResource(ComposeR.string.ai_search_query_clear_description)
    val submitDescription = stringResource(ComposeR.string.ai_search_query_submit_description)
    // Shared by the IME actions and the submit button, so every submit path hides the keyboard
    // before calling back.
    val submit: () -> Unit = {
        keyboardController?.hide()
        onSubmitClick()
    }

    // The 2dp border with 24dp corners is drawn outside the 2dp padding. The inner background's
    // 22dp radius therefore follows the border's inner curve.
    Box(
        modifier = modifier
            .shadowWithColor(10.dp, CornerRadius, colorResource(R.color.color_e4eafa))
            .border(2.dp, colorResource(R.color.main_new_purple), RoundedCornerShape(24.dp))
            .padding(2.dp)
            .fillMaxWidth()
            .heightIn(min = InputMinHeight)
            .background(colorResource(R.color.activityBgLight), RoundedCornerShape(CornerRadius))
    ) {
        when (state.mode) {
            AiSearchInputMode.EDITING -> {
                // The text field only renders inputValue. State is changed solely through
                // onInputChanged, which always receives the truncated text.
                BasicTextField(
                    value = inputValue.value,
                    onValueChange = { newValue ->
                        val limitedText = AiSearchInputRules.truncateToLimit(newValue.text)
                        inputValue.value = if (limitedText != newValue.text) {
                            // When truncation shortens the text, both selection ends are clamped
                            // to the new length. For example, a 5-character paste with the cursor
                            // at 5 that truncates to 3 characters leaves the selection at 3..3.
                            TextFieldValue(
                                text = limitedText,
                                selection = TextRange(
                                    start = newValue.selection.start.coerceAtMost(limitedText.length),
                                    end = newValue.selection.end.coerceAtMost(limitedText.length)
                                )
                            )
                        } else {
                            // Untouched input keeps the IME's own selection and composition.
                            newValue
                        }
                        onInputChanged(limitedText)
                    },
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            top = InputVerticalPadding,
                            end = textEndPadding,
                            bottom = InputVerticalPadding
                        )
                        .focusRequester(focusRequester)
                        .semantics { contentDescription = inputDescription },

                    textStyle = titleStyle14().copy(color = colorResource(R.color.text_title)),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onDone = { submit() },
                        onSearch = { submit() },
                        onSend = { submit() }
                    ),
                    singleLine = false,
                    maxLines = 4,
                    minLines = 1,
                    cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The placeholder is decided by state.draft, not the local value, so
                            // it hides only once the caller echoes typed text back into the state.
                            if (state.draft.isEmpty()) {
                                Text(
                                    text = state.placeholder,
                                    color = colorResource(R.color.text_subsidiary),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = titleStyle14()
                                )
                            }
                            // Drawn after the placeholder in the same Box, so the cursor and text
                            // sit on top of it.
                            innerTextField()
                        }
                    }
                )
            }

            AiSearchInputMode.DISPLAY -> {
                // matchParentSize minus the end padding makes the whole area left of the buttons
                // one tap target that calls onEnterEditing.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(end = textEndPadding)
                        .onClick(onEnterEditing),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Shows the draft, or the placeholder when the draft is empty, on a single
                    // ellipsized line. The input's content description is kept so it reads the
                    // same as in EDITING.
                    Text(
                        text = state.draft.ifEmpty { state.placeholder },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp)
                            .semantics {
                                contentDescription = inputDescription
                            },
                        color = colorResource(R.color.text_title),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle14()
                    )
                }
            }
        }

        if (hasDraft) {
            // Sits 44.5dp from the end, just left of the submit button's 41.5dp span, with the
            // same 5dp top offset so both buttons line up.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 5.dp, end = 44.5.dp)
                    .size(34.dp)
                    .semantics { contentDescription = clearDescription }
                    .onClick {
                        // Displayed results are cleared separately from the draft being edited.
                        if (state.mode == AiSearchInputMode.DISPLAY) {
                            onResultClearClick()
                        } else {
                            onClearClick()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The icon has no description of its own because the enclosing Box carries the
                // clear label.
                Image(
                    painter = painterResource(ComposeR.drawable.close_black_round),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_weak))
                )
            }
        }

        // The flag given to onClick is true only in EDITING, so in DISPLAY mode this button is
        // passed false alongside submit.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = SmallPadding, end = SubmitEndPadding)
                .size(SubmitButtonSize)
                .shadowWithColor(6.dp, 100.dp, colorResource(R.color.color_e4eafa))
                .border(2.dp, colorResource(R.color.mainWhite), CircleShape)
                .background(colorResource(R.color.main_new_purple), CircleShape)
                .semantics { contentDescription = submitDescription }
                .onClick(state.mode == AiSearchInputMode.EDITING, submit),
            contentAlignment = Alignment.Center
        ) {
            // Like the clear icon, this icon has no description because the Box supplies the
            // submit label.
            Image(
                painter = painterResource(ComposeR.drawable.ic_search_keyword),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}
