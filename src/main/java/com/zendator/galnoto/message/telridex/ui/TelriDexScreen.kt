/*
 * Draws a full-screen Compose page for writing or viewing a preset question, driven entirely by
 * TelriDexUiState, with every user action sent to the caller as a TelriDexIntent through onAction.
 * The root Box chooses between a read-only card and an editable card from isDisplayMode, and shows
 * the bottom actions and tip bubble only while editing. The input card keeps its own
 * TextFieldValue so the cursor survives recomposition. Each edit is passed through
 * TextUtils2.truncate, stored locally and then reported as plain text, while a new draft from the
 * caller replaces the local value only when its text differs. A focus token from the state
 * triggers focus and keyboard requests.
 */
package com.zendator.galnoto.message.telridex.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.message.telridex.model.TelriDexIntent
import com.zendator.galnoto.message.telridex.model.TelriDexUiState
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.BackClickIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ClearDraftIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DismissTipBubbleIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ShowActionSheetIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ShowInspirationIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.SubmitQuestionIntent
import app.text2.TextUtils2
import com.zendator.core.widget.button.TextActionButton

/**
 * Several of these values are shared between composables: inputTopPadding places both cards at the
 * same spot, and submitButtonHeight and bottomActionsGap also set the tip bubble's offset, so
 * changing one moves more than one element.
 */
private val screenHorizontalPadding = 25.dp
private val headerStartPadding = 45.dp
private val headerTopPadding = 118.dp
/**
 * Both header and cards are measured below the status bar, so the card's top edge sits 208 - 118 =
 * 90dp below the header's top edge.
 */
private val inputTopPadding = 208.dp
private val cornerRadius = 16.dp
private val inputCardHeight = 164.dp
/**
 * Used as the display card's minimum height, not as padding.
 */
private val displayCardInset = 50.dp
private val cardVerticalPadding = 13.dp
private val submitButtonWidth = 90.dp
private val submitButtonHeight = 44.dp
private val bottomActionsGap = 14.dp
private val tipBubbleGapTop = 7.dp
private val tipBubbleStart = 10.5.dp
private val tipBubbleEnd = 6.dp
private val tipBubbleTop = 7.dp
private val tipBubbleBottom = 12.2.dp
/**
 * Applied as the bubble text's lineHeight rather than as its font size.
 */
private val tipBubbleFontSize = 14.sp

// Composes the preset question screen from ui state and emits page intents.
@Composable
fun TelriDexScreen(
    state: TelriDexUiState,
    onAction: (TelriDexIntent) -> Unit
) {
    // Children stack and place themselves with Modifier.align; statusBarsPadding comes before
    // padding so each offset is counted from below the status bar.
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.activityBgLight))) {
        TelriDexBackButton(onBackClick = { onAction(BackClickIntent) }, modifier = Modifier.align(Alignment.TopStart)
            .statusBarsPadding().padding(start = 25.dp,
            top = 30.dp
        ))
        TelriDexHeader(modifier = Modifier.align(Alignment.TopStart).statusBarsPadding()
            .padding(start = headerStartPadding, top = headerTopPadding))
        // Exactly one card is shown, and both use the same alignment and padding, so switching
        // modes swaps them in place.
        if (state.isDisplayMode) {
            TelriDexDisplayCard(question = state.question, onClick = { onAction(ShowActionSheetIntent) }, modifier = Modifier.align(Alignment.TopStart)
                .fillMaxWidth().statusBarsPadding()
                .padding(start = screenHorizontalPadding, top = inputTopPadding, end = screenHorizontalPadding))
        } else {
            // DraftChanged carries the whole text after truncation, not a delta.
            TelriDexInputCard(draft = state.draft,
                focusRequestToken = state.focusRequestToken,
                onDraftChanged = { onAction(TelriDexIntent.DraftChanged(it)) },
                onClearClick = { onAction(ClearDraftIntent) },
                modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().statusBarsPadding()
                    .padding(start = screenHorizontalPadding, top = inputTopPadding, end = screenHorizontalPadding))
        }
        if (!state.isDisplayMode) {
            TelriDexBottomActions(canSubmit = state.canSubmit,
                onInspirationClick = { onAction(ShowInspirationIntent) },
                onSubmitClick = { onAction(SubmitQuestionIntent) },
                modifier = Modifier.align(Alignment.BottomCenter))
        }
        // Bottom padding is 14 + 44 + 7 = 65dp, putting the bubble 7dp above the top of the submit
        // button. It uses the same navigationBarsPadding and imePadding as the bottom row, so both
        // rise together when the keyboard opens.
        if (!state.isDisplayMode && state.showTipBubble) {
            TelriDexTipBubble(onClick = { onAction(DismissTipBubbleIntent) },
                modifier = Modifier.align(Alignment.BottomStart).navigationBarsPadding().imePadding()
                    .padding(start = screenHorizontalPadding,
                    bottom = bottomActionsGap + submitButtonHeight + tipBubbleGapTop))
        }
    }
}

// Back arrow in the top start corner of the page.
@Composable
private fun TelriDexBackButton(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click target is only the 24dp icon itself.
    Image(painter = painterResource(R.drawable.back_black),
        contentDescription = stringResource(ComposeUiR.string.back_text),
        modifier = modifier.size(24.dp).onClick(onBackClick))
}

// Shows a hint bubble above the bottom actions.
@Composable
private fun TelriDexTipBubble(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Text alone sets the Box size; matchParentSize makes the background image follow that
    // size without adding to it, and FillBounds stretches it to fit.
    Box(modifier = modifier.onClick(onClick)) {
        Image(painter = painterResource(ComposeUiR.drawable.preset_question_tip_bubble_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds)
        // Limited to one line with an ellipsis, so a longer translation is cut rather than
        // widening the bubble past the screen.
        Text(text = stringResource(ComposeUiR.string.preset_question_tip_bubble),
            modifier = Modifier.align(Alignment.TopStart)
                .padding(start = tipBubbleStart, top = tipBubbleTop, end = tipBubbleEnd, bottom = tipBubbleBottom),
            color = colorResource(R.color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle14().copy(lineHeight = tipBubbleFontSize))
    }
}

// Stores the length-limited input locally and reports its text.
private fun onInputValueChanged(onDraftChanged: (String) -> Unit, inputValue: MutableState<TextFieldValue>, newValue: TextFieldValue) {
    // The edit is normalized before it is stored and reported, so the field and the caller see the
    // same text.
    val normalizedValue = normalizeInputValue(newValue)
    setInputValue(inputValue, normalizedValue)
    // When the caller feeds this text back as draft, the sync effect in TelriDexInputCard finds
    // equal text and leaves the local selection alone.
    onDraftChanged(normalizedValue.text)
}

// Edits the preset question and keeps the local text in sync with the draft.
@Composable
private fun TelriDexInputCard(
    draft: String,
    focusRequestToken: Int,
    onDraftChanged: (String) -> Unit,
    onClearClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Remembered without a key, so draft is read here only on first composition; later draft
    // changes reach the field only through the LaunchedEffect below.
    val inputValue = remember { mutableStateOf(TextFieldValue(text = draft, selection = TextRange(draft.length))) }
    // Runs again for each new draft. It compares text only, so when the draft simply echoes a
    // keystroke the cursor stays put. When the caller supplies different text, the value is
    // replaced and the cursor moves to the end.
    LaunchedEffect(draft) {
        if (getInputValue(inputValue = inputValue).text != draft) {
            setInputValue(inputValue, TextFieldValue(text = draft, selection = TextRange(draft.length)))
        }
    }
    // A positive token asks for focus and the soft keyboard.
    LaunchedEffect(focusRequestToken) {
        // A token of 0 or below does nothing. Because the effect is keyed on the value, the caller
        // must change the token to ask for focus again.
        if (focusRequestToken > 0) {
            focusRequester.requestFocus()
            // The controller can be null, in which case only focus is requested.
            keyboardController?.show()
        }
    }
    Box(modifier = modifier.height(inputCardHeight)
        .shadowWithColor(6.dp, cornerRadius, colorResource(R.color.mainBlack6))
        .background(colorResource(R.color.mainWhite), RoundedCornerShape(cornerRadius))) {
        // The 48dp bottom padding keeps typed text clear of the counter row, which takes 36dp plus
        // a 7dp bottom margin, that is 43dp.
        BasicTextField(value = getInputValue(inputValue = inputValue),
            onValueChange = { onInputValueChanged(onDraftChanged = onDraftChanged, inputValue = inputValue, newValue = it) },
            modifier = Modifier.fillMaxWidth().height(inputCardHeight).padding(start = 20.dp, top = 19.dp, end = 20.dp, bottom = 48.dp).focusRequester(focusRequester),
            textStyle = titleStyle14().copy(color = colorResource(R.color.text_title)),
            maxLines = 5,
            cursorBrush = SolidColor(colorResource(R.color.main_new_purple)))
        // The placeholder and the counter-with-clear row never show together; which one appears
        // depends on the local text, not on draft.
        if (getInputValue(inputValue = inputValue).text.isEmpty()) {
            Text(text = stringResource(ComposeUiR.string.preset_question_input_placeholder),
                modifier = Modifier.align(Alignment.TopStart).padding(start = 20.dp, top = 19.dp, end = 20.dp),
                color = colorResource(R.color.text_subsidiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14())
        } else {
            Row(modifier = Modifier.align(Alignment.BottomEnd).padding(end = 10.dp, bottom = 7.dp).height(36.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The limit of 50 is a literal here and is not read from TextUtils2, so the
                // displayed maximum and the truncation limit are set in separate places.
                Text(text = stringResource(ComposeUiR.string.preset_question_count_format,
                    TextUtils2.clampedLength(getInputValue(inputValue = inputValue).text),
                    50),
                    color = colorResource(R.color.text_subsidiary),
                    style = titleStyle12())
                Spacer(modifier = Modifier.width(4.dp))
                // A 36dp touch area around a 16dp icon. It only emits the intent; the local text
                // empties only after the caller sends back a different draft.
                Box(modifier = Modifier.size(36.dp).onClick(onClearClick),
                    contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(ComposeUiR.drawable.input_text_clear),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp))
                }
            }
        }
    }
}

// Shows the saved preset question as a clickable card.
@Composable
private fun TelriDexDisplayCard(
    question: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Row can grow beyond the 50dp minimum up to three lines of text. onClick comes before
    // padding, so the padded area is clickable too.
    Row(modifier = modifier.heightIn(min = displayCardInset)
        .shadowWithColor(6.dp, cornerRadius, colorResource(R.color.mainBlack6))
        .background(colorResource(R.color.mainWhite), RoundedCornerShape(cornerRadius))
        .onClick(onClick).padding(start = 20.dp,
            top = cardVerticalPadding,
            end = 15.dp,
            bottom = cardVerticalPadding),
        verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all remaining width, keeping the arrow pinned at the end.
        Text(text = question,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = titleStyle14())
        Spacer(modifier = Modifier.width(12.dp))
        Image(painter = painterResource(ComposeUiR.drawable.ic_certify_state_unknown_arrow),
            contentDescription = null,
            modifier = Modifier.size(width = 6.dp, height = 10.dp))
    }
}

// Renders the page title with the privilege badge and the subtitle.
@Composable
private fun TelriDexHeader(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Row {
            Text(text = stringResource(ComposeUiR.string.preset_question_title),
                color = colorResource(R.color.text_title),
                style = titleStyle16Bold())
            Spacer(modifier = Modifier.width(2.dp))
            // offset lifts the badge 10dp visually without changing the Row's measured height.
            Image(painter = painterResource(ComposeUiR.drawable.ic_preset_privilege),
                contentDescription = null,
                modifier = Modifier.offset(y = (-10).dp).size(width = 46.dp, height = 17.dp))
        }
        Spacer(modifier = Modifier.height(5.dp))
        Text(text = stringResource(ComposeUiR.string.preset_question_subtitle),
            color = colorResource(R.color.text_title),
            style = titleStyle14())
    }
}

// Renders the inspiration entry and a submit button that only reacts when submitting is allowed.
@Composable
private fun TelriDexBottomActions(
    canSubmit: Boolean,
    onInspirationClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // imePadding keeps the row above the soft keyboard; SpaceBetween pushes the inspiration entry
    // to the start and the button to the end.
    Row(modifier = modifier.fillMaxWidth().navigationBarsPadding().imePadding().padding(start = screenHorizontalPadding,
            end = screenHorizontalPadding,
            bottom = bottomActionsGap),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.onClick(onInspirationClick), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(ComposeUiR.drawable.qa_quest),
                contentDescription = null,
                modifier = Modifier.size(14.dp))
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = stringResource(ComposeUiR.string.preset_question_inspiration),
                color = colorResource(R.color.text_title),
                style = titleStyle12())
        }
        // The button is drawn at half opacity when submitting is not allowed.
        val buttonColor = colorResource(R.color.main_new_purple).copy(alpha = if (canSubmit) 1f else 0.5f)
        // When canSubmit is false no click modifier is attached, so taps are ignored instead of
        // sending an intent that the caller would have to reject.
        TextActionButton(Modifier.size(width = submitButtonWidth, height = submitButtonHeight).background(
                buttonColor,
                RoundedCornerShape(22.dp)
            ).then(if (canSubmit) Modifier.onClick(onSubmitClick) else Modifier),
            stringResource(ComposeUiR.string.enter_text),
            titleStyle15Bold(),
            colorResource(R.color.mainWhiteAlways).copy(alpha = if (canSubmit) 1f else 0.5f))
    }
}

// Reads the local input value.
private fun getInputValue(inputValue: MutableState<TextFieldValue>): TextFieldValue {
    // All reads of the local field value go through here, which is what triggers recomposition
    // when the state changes.
    return inputValue.value
}

// Replaces the local input value.
private fun setInputValue(inputValue: MutableState<TextFieldValue>, value: TextFieldValue) {
    inputValue.value = value
}

// Truncates the text to the allowed length and moves the cursor to its end when it changed.
private fun normalizeInputValue(value: TextFieldValue): TextFieldValue {
    val safeText = TextUtils2.truncate(value.text)
    // If truncation leaves the text unchanged, the incoming value is returned as is, keeping its
    // selection and composition. Otherwise the text is shortened and the cursor moves to its end;
    // for example, pasting past the limit leaves the cursor after the last kept character.
    return if (safeText == value.text) value else TextFieldValue(text = safeText, selection = TextRange(safeText.length))
}
