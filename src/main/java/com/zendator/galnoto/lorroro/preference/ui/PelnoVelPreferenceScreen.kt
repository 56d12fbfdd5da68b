/*
 * Renders one page of a multi-page preference questionnaire from a PelnoVelPreferenceUiState and
 * reports every user action upward as a PelnoVelPreferenceIntent through onAction. The screen
 * builds the page frame and bottom button, then hands the current question to content, which picks
 * chip rows, full-width option rows or a single-line text field by question type and style.
 * Selections and typed text live only in state.draft; the composables read from it and emit
 * intents, never writing it themselves. The text field keeps a local TextFieldValue for cursor and
 * selection and syncs it with the draft. Question index 6 gets its own highlighted layout
 * throughout.
 */
package com.zendator.galnoto.lorroro.preference.ui

import app.galrenex.PrimaryClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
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
import androidx.compose.ui.unit.sp

import app.pelnovel.widget.PelnoVelBottomButton
import app.pelnovel.widget.PelnoVelPageContainer
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceOption
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceOptionStyle
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestion
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestionType
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceUiState
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.theme.TitleStyles

import kotlinx.coroutines.delay

/**
 * Top-level page composable: it wraps the question in PelnoVelPageContainer with the page index
 * and count from state, and maps the bottom button to the PrimaryClick intent, enabled only while
 * state.canContinue is true.
 */
@Composable
fun PelnoVelPreferenceScreen(
    state: PelnoVelPreferenceUiState,
    onAction: (PelnoVelPreferenceIntent) -> Unit
) {
    val onBack = rememberFinishMviHost()
    val currentQuestion = state.currentQuestion
    val focusManager = LocalFocusManager.current
    // Keyed on the question type only, so it runs on the first composition and whenever the type
    // changes. Leaving a TEXT question for a choice question clears focus, so the field's focus
    // does not carry over. Moving between two TEXT questions does not run it; textInput's own
    // effect handles focus there.
    LaunchedEffect(currentQuestion.type) {
        if (currentQuestion.type != PelnoVelPreferenceQuestionType.TEXT) {
            focusManager.clearFocus()
        }
    }
    // CameraOnly mode swaps the back icon for a close icon, hides the back control and labels the
    // bottom button as confirm. The button's end padding is 20dp for the highlighted question and
    // 30dp otherwise.
    val isCameraOnly = state.mode == PelnoVelPreferenceMode.CameraOnly
    PelnoVelPageContainer(
        currentPage = state.pageIndex,
        pageCount = state.totalPages,
        onBackClick = onBack,
        backIcon = if (isCameraOnly) {
            R.drawable.close_black
        } else {
            R.drawable.back_black
        },
        showBack = !isCameraOnly,
        bottomBar = {
            PelnoVelBottomButton(
                stringResource(
                    if (isCameraOnly) {
                        // CameraOnly is checked first, so a CameraOnly state shows confirm even on
                        // the last page; otherwise it is complete on the last page and next on any
                        // other.
                        ComposeUiR.string.confirm_text
                    } else if (state.isLastPage) {
                        ComposeUiR.string.blind_box_preference_complete
                    } else {
                        ComposeUiR.string.blind_box_preference_next
                    }
                ),
                state.canContinue,
                { onAction(PrimaryClick) },
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(
                        end = if (isHighlightedQuestion(currentQuestion)) 20.dp else 30.dp,
                        bottom = 35.dp
                    )
            )
        },
        content = { page ->
            content(state.copy(draft = state.draft.copy(page)), onAction)
        }
    )
}

/**
 * Lays out one question under a 158dp top offset: header, a spacer sized by questionSpacing, then
 * the answer area chosen by type. Option clicks and text edits are turned into intents carrying
 * question.index, so the receiver always knows which question changed.
 */
@Composable
private fun content(
    state: PelnoVelPreferenceUiState, onAction: (PelnoVelPreferenceIntent) -> Unit
) {
    val question = state.currentQuestion
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 158.dp)
    ) {
        questionHeader(question = question)
        Spacer(modifier = Modifier.height(questionSpacing(question)))
        when (question.type) {
            // SINGLE and MULTIPLE share the same views. Single versus multiple selection is
            // enforced wherever OptionClick is handled; here it only affects the row styling.
            PelnoVelPreferenceQuestionType.SINGLE, PelnoVelPreferenceQuestionType.MULTIPLE -> {
                // CHIP-style questions get wrapping chips; any other style falls through to
                // rowOptions.
                if (question.optionStyle == PelnoVelPreferenceOptionStyle.CHIP) {
                    val selectedValues = state.draft.selectedValues(question.index)
                    chipOptions(
                        question = question,
                        selectedValues = selectedValues,
                        onOptionClick = { questionIndex, optionValue ->
                            onAction(
                                PelnoVelPreferenceIntent.OptionClick(
                                    questionIndex,
                                    optionValue
                                )
                            )
                        }
                    )
                } else {
                    rowOptions(
                        state = state,
                        question = question,
                        onOptionClick = { questionIndex, optionValue ->
                            onAction(
                                PelnoVelPreferenceIntent.OptionClick(
                                    questionIndex,
                                    optionValue
                                )
                            )
                        }
                    )
                }
            }

            PelnoVelPreferenceQuestionType.TEXT -> {
                // A TEXT question with no textField reads as an empty string, so the field starts
                // blank and shows its hint.
                val inputValue = question.textField?.let { state.draft.inputValue(it) } ?: ""
                textInput(
                    question = question,
                    inputValue = inputValue,
                    isLastPage = state.isLastPage,
                    bottomButtonEnabled = state.canContinue,
                    onInputChange = { value ->
                        onAction(
                            PelnoVelPreferenceIntent.InputChange(
                                question.index,
                                value
                            )
                        )
                    },
                    onClear = {
                        onAction(PelnoVelPreferenceIntent.ClearInput(question.index))
                    },
                    onNext = { onAction(PrimaryClick) }
                )
            }
        }
    }
}

/**
 * Wraps the options into rows with 9dp gaps both ways. A chip counts as selected when its
 * option.value is in the draft's set for this question.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun chipOptions(
    question: PelnoVelPreferenceQuestion,
    selectedValues: Set<Int>,
    onOptionClick: (Int, Int) -> Unit
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 38.dp, end = 42.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        question.options.forEach { option ->
            chipOption(
                option = option,
                selected = selectedValues.contains(option.value),
                onClick = { onOptionClick(question.index, option.value) }
            )
        }
    }
}

/**
 * Draws one pill-shaped chip. A selected chip fills with the accent colour and drops its border to
 * 0dp; an unselected one is white with a 1dp light border. Long labels are cut to one line with an
 * ellipsis, and the chip is never narrower than 39dp.
 */
@Composable
private fun chipOption(
    option: PelnoVelPreferenceOption,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = CircleShape
    Box(
        modifier = Modifier
            .height(37.dp)
            .widthIn(min = 39.dp)
            .background(
                color = colorResource(if (selected) R.color.main_new_purple else R.color.mainWhite),
                shape = shape
            )
            .border(
                width = if (selected) 0.dp else 1.dp,
                color = if (selected) colorResource(R.color.transparent) else colorResource(R.color.color_eaeaf0),
                shape = shape
            )
            .onClick(onClick)
            .padding(horizontal = 19.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(option.labelRes),
            color = colorResource(if (selected) R.color.mainWhiteAlways else R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle13(),
        )
    }
}


/**
 * Stacks the options of a non-chip question in a 16dp-spaced column, working out for each row
 * whether it is selected, disabled or part of a single-choice group that dims its unchosen rows.
 */
@Composable
private fun rowOptions(
    state: PelnoVelPreferenceUiState,
    question: PelnoVelPreferenceQuestion,
    onOptionClick: (Int, Int) -> Unit
) {
    val selectedValues = state.draft.selectedValues(question.index)
    val isHighlighted = isHighlightedQuestion(question)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        question.options.forEach { option ->
            val selected = selectedValues.contains(option.value)
            // Disabled rows still show their selected state but lose their click handler in
            // rowOption.
            val disabled = isRelationshipMatch(state, question.index, option.value)
            // Dimming applies only to SINGLE questions. On the highlighted question it waits until
            // something is chosen: with an empty selection every row is at full strength, and
            // after picking value 2 every other row dims. On other SINGLE questions
            // isFinalStyledOption is always true, so with nothing chosen every row is dimmed.
            val isFinalStyledOption = question.type == PelnoVelPreferenceQuestionType.SINGLE &&
                    (!isHighlighted || selectedValues.isNotEmpty())
            rowOption(
                option = option,
                selected = selected,
                disabled = disabled,
                isFinalStyledOption = isFinalStyledOption,
                isHighlighted = isHighlighted,
                onClick = { onOptionClick(question.index, option.value) }
            )
        }
    }
}

// 第 5 题的选项 3 在感情状态为 2 或 3 时不可选
private fun isRelationshipMatch(state: PelnoVelPreferenceUiState, questionIndex: Int, nextValue: Int): Boolean {

    if (questionIndex != 5) {
        return false
    }
    if (nextValue != 3) {
        return false
    }
    // Only the pair index 5 and value 3 reaches this check. For example, with relationshipStatus 2
    // it returns true, and the row renders at 0.4 alpha with no click. Any other status returns
    // false.
    return if (state.draft.relationshipStatus == 2 || state.draft.relationshipStatus == 3) {
        true
    } else {
        false
    }
}

/**
 * Draws one option row: label, optional description and a selection icon at the end. Layout sizes
 * and typography switch between the normal and highlighted variants.
 */
@Composable
private fun rowOption(
    option: PelnoVelPreferenceOption,
    selected: Boolean,
    disabled: Boolean,
    isFinalStyledOption: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit
) {
    // The highlighted question uses a fixed 24.5dp corner radius instead of a full circle, because
    // its rows can grow taller when a description is present.
    val shape = if (isHighlighted) RoundedCornerShape(24.5.dp) else CircleShape
    val hasDescription = option.descriptionRes != null
    // 单选题中未被选中的选项弱化显示
    val isDimmed = isFinalStyledOption && !selected
    // When disabled, no click modifier is attached, so taps do nothing. The row can still be
    // selected if the draft already holds its value.
    val clickModifier = if (!disabled) Modifier.onClick(onClick) else Modifier
    // Rows with a description can grow from a 73dp minimum to fit wrapped text; rows without one
    // are fixed at 49dp with the content centred vertically.
    val heightModifier = if (hasDescription) {
        Modifier.heightIn(min = 73.dp)
    } else {
        Modifier.height(49.dp)
    }
    // Alpha is applied before the background and border, so the whole row fades. Disabled wins
    // with 0.4; otherwise a dimmed row on the highlighted question uses 0.8. Non-highlighted
    // dimmed rows stay at full alpha and rely on the grey label colour alone. The click modifier
    // sits before the padding, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(heightModifier)
            .alpha(if (disabled) 0.4f else if (isHighlighted && isDimmed) 0.8f else 1f)
            .background(
                color = colorResource(R.color.mainWhite),
                shape = shape
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_f2f2f6),
                shape = shape
            )
            .then(clickModifier)
            .padding(
                start = if (isHighlighted) 20.dp else 25.5.dp,
                top = if (hasDescription) 14.dp else 0.dp,
                end = if (!isHighlighted) 13.dp else 20.dp,
                bottom = if (hasDescription) 14.dp else 0.dp
            ),
        verticalAlignment = if (hasDescription) Alignment.Top else Alignment.CenterVertically
    ) {
        // Dimmed rows, meaning unselected rows in a single-choice group, use the secondary text
        // colour for the label; the description is always secondary.
        val labelColor = if (isDimmed) {
            colorResource(R.color.text_second_subtitle)
        } else {
            colorResource(R.color.text_title)
        }
        // The text column takes weight 1f, so the selection icon keeps its size and the label
        // ellipsizes instead of pushing the icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(option.labelRes),
                color = labelColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (isHighlighted) {
                    TitleStyles.titleStyleStrong().copy(letterSpacing = 0.15.sp)
                } else {
                    TitleStyles.titleStyle15()
                },
            )
            // The description is unlimited in lines; only the label is clamped to one line.
            option.descriptionRes?.let { descriptionRes ->
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(descriptionRes),
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.titleStyle13().copy(lineHeight = 18.sp),
                )
            }
        }
        // On the highlighted question the 18dp icon sits in an 18dp-wide box 23dp tall, or 24dp
        // when selected with a description, so it lines up with the top-aligned label. Other
        // questions place a bare 16dp icon.
        if (isHighlighted) {
            Box(
                modifier = Modifier
                    .width(18.dp)
                    .height(if (selected && hasDescription) 24.dp else 23.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(
                        if (selected) ComposeUiR.drawable.user_use_item_select
                        else ComposeUiR.drawable.user_use_item_un_select
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
        } else {
            Image(
                painter = painterResource(
                    if (selected) ComposeUiR.drawable.user_use_item_select
                    else ComposeUiR.drawable.user_use_item_un_select
                ),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Single-line text answer field. It keeps a local TextFieldValue for cursor and selection, caps
 * text at question.maxLength and reports the text through onInputChange. inputValue, the draft's
 * copy, drives the hint and the clear icon.
 */
@Composable
private fun textInput(
    question: PelnoVelPreferenceQuestion,
    inputValue: String,
    isLastPage: Boolean,
    bottomButtonEnabled: Boolean,
    onInputChange: (String) -> Unit,
    onClear: () -> Unit,
    onNext: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val questionIndex = question.index
    // Keyed on questionIndex, so moving to another text question starts fresh from that question's
    // draft text with the cursor at the end, rather than reusing the previous field's value.
    var textFieldValue by remember(questionIndex) {
        mutableStateOf(TextFieldValue(text = inputValue, selection = TextRange(inputValue.length)))
    }
    // Pulls in draft changes made elsewhere, such as ClearInput emptying the text. It replaces the
    // local value only when the text differs, so an echo of the user's own edit does not reset
    // their cursor or selection.
    LaunchedEffect(questionIndex, inputValue) {
        if (textFieldValue.text != inputValue) {
            textFieldValue = TextFieldValue(text = inputValue, selection = TextRange(inputValue.length))
        }
    }
    // Once per question, waits 250ms and then focuses the field and shows the soft keyboard. The
    // controller can be null, in which case only focus is requested.
    LaunchedEffect(questionIndex) {
        delay(250)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // Truncates before storing. For example, with maxLength 10, pasting text that makes 12
    // characters keeps the first 10 and moves the cursor to position 10. An edit that leaves the
    // text equal to inputValue, such as a cursor move, updates local state without emitting an
    // intent.
    fun updateContent(newValue: TextFieldValue) {
        val limitedText = newValue.text.take(question.maxLength)
        textFieldValue = if (limitedText.length != newValue.text.length) {
            newValue.copy(text = limitedText, selection = TextRange(limitedText.length))
        } else {
            newValue
        }
        if (limitedText != inputValue) {
            onInputChange(limitedText)
        }
    }

    // A 49dp pill-shaped container with a coloured shadow. Padding is applied last, so it insets
    // the content rather than the drawn background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .shadowWithColor(
                6.5.dp,
                24.5.dp,
                colorResource(R.color.color_f2f2f6)
            )
            .background(
                color = colorResource(R.color.mainWhite),
                shape = CircleShape,
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_f2f2f6),
                shape = CircleShape
            )
            .height(49.dp)
            .padding(start = 25.5.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If the question has an input label, it is shown before the field, followed by a thin
        // 18dp divider with 15dp of space on each side.
        question.inputLabelRes?.let { labelRes ->
            Text(
                text = stringResource(labelRes),
                color = colorResource(R.color.text_title),
                maxLines = 1,
                style = TitleStyles.titleStyle13(),
            )
            Spacer(modifier = Modifier.width(15.dp))
            Box(
                modifier = Modifier
                    .width(0.5.dp)
                    .height(18.dp)
                    .background(colorResource(R.color.color_eaeaf0))
            )
            Spacer(modifier = Modifier.width(15.dp))
        }
        // The hint Text is drawn in the same box, on top of the field, so it appears in place of
        // the empty text.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The keyboard action is Done on the last page and Next otherwise. Both call onNext
            // only when bottomButtonEnabled is true, matching the bottom button's enabled state.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { updateContent(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                singleLine = true,
                textStyle = TitleStyles.titleStyle13().copy(color = colorResource(R.color.text_title)),
                keyboardOptions = KeyboardOptions(
                    imeAction = if (isLastPage) ImeAction.Done else ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onDone = { if (bottomButtonEnabled) onNext() },
                    onNext = { if (bottomButtonEnabled) onNext() }
                ),
                cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
            )
            // Hint visibility follows the draft's inputValue, not the local field text.
            if (inputValue.isEmpty()) {
                question.inputHintRes?.let { hintRes ->
                    Text(
                        text = stringResource(hintRes),
                        color = colorResource(R.color.text_weak),
                        maxLines = 1,
                        style = TitleStyles.titleStyle13(),
                    )
                }
            }
        }
        // The clear icon appears only when the draft holds text. Tapping it sends ClearInput, and
        // the sync effect above then empties the local field.
        if (inputValue.isNotEmpty()) {
            Image(
                painter = painterResource(ComposeUiR.drawable.icon_input_clear),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(16.dp)
                    .onClick(onClear)
            )
        }
    }
}

/**
 * Draws the question title, clamped to two lines, and an optional subtitle. The highlighted
 * question gets a tighter right margin, 0sp letter spacing with 39sp line height on the title, and
 * more space above its subtitle.
 */
@Composable
private fun questionHeader(question: PelnoVelPreferenceQuestion) {
    val isHighlighted = isHighlightedQuestion(question)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = if (isHighlighted) 35.dp else 40.dp)
    ) {
        Text(
            text = stringResource(question.titleRes),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (isHighlighted) {
                TitleStyles.titleStyle28Bold().copy(letterSpacing = 0.sp, lineHeight = 39.sp)
            } else {
                TitleStyles.titleStyle28Bold()
            },
        )

        // The spacer before the subtitle is included only when a subtitle exists, so questions
        // without one end right after the title.
        question.subtitleRes?.let { subtitleRes ->
            Spacer(modifier = Modifier.height(if (isHighlighted) 8.dp else 5.dp))
            Text(
                text = stringResource(subtitleRes),
                modifier = Modifier.padding(start = if (isHighlighted) 1.dp else 0.dp),
                color = (colorResource(R.color.text_title)),
                style = if (isHighlighted) {
                    TitleStyles.titleStyle13().copy(letterSpacing = 0.13.sp, lineHeight = 21.sp)
                } else {
                    TitleStyles.titleStyle13()
                },
                )
        }
    }
}

/**
 * Gap between header and answers. Conditions are checked top to bottom and the first match wins: a
 * highlighted CHIP question gets 20dp, not 24dp, and a TEXT question with a subtitle gets 38dp,
 * not 31dp.
 */
private fun questionSpacing(
    question: PelnoVelPreferenceQuestion
): Dp = when {
    isHighlightedQuestion(question) -> 20.dp
    question.optionStyle == PelnoVelPreferenceOptionStyle.CHIP -> 24.dp
    question.type == PelnoVelPreferenceQuestionType.TEXT -> 38.dp
    question.subtitleRes != null -> 31.dp
    else -> 35.dp
}

/**
 * Every highlighted-layout branch in this file depends on this single index check.
 */
private fun isHighlightedQuestion(question: PelnoVelPreferenceQuestion): Boolean =
    question.index == 6
