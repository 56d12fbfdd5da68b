/*
 * Draws the two input sections of the match-success screen: one for answering a question and one
 * for sending a hello with preset chips. Both entry composables read drafts, the question and
 * presets from RenriToSuccessUiState and derive a MatchSuccessStyle through styleFor. The shared
 * input box only displays text; taps are turned into intents through onAction, and the caller
 * handles edits, submits and preset picks. A blank draft shows a placeholder, while a non-blank
 * draft shows the text plus a send button whose icon follows enabled.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.mvi.events.HelloSendClickEvent
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToHelloPreset
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent.HelloPresetClick
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessUiState
import renrito.AnswerEditClickEvent
import renrito.HelloEditClickEvent
import renrito.SubmitAnswerClickEvent
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Bold

/**
 * Stacks the question card above a multi-line answer box; both use the style's
 * answerBorderColorRes border. Tapping the box sends AnswerEditClickEvent and tapping send sends
 * SubmitAnswerClickEvent.
 */
@Composable
internal fun RenriToSuccessAnswerContent(
    state: RenriToSuccessUiState,
    enabled: Boolean,
    onAction: (MviIntent) -> Unit,
) {
    // The style is recomputed on every composition from operation, otherSuper and hasSuperMessage,
    // so border colours follow those state fields.
    val style = styleFor(state.operation, state.otherSuper, state.hasSuperMessage)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        RenriToSuccessQuestionCard(question = state.answerQuestion, borderColorRes = style.answerBorderColorRes)
        Spacer(Modifier.height(13.dp))
        // The 324.dp width matches the question card's width, so the card and the box line up.
        RenriToSuccessInputDisplay(
            text = state.answerDraft,
            placeholder = stringResource(ComposeR.string.qa_match_success_answer_placeholder),
            width = 324.dp,
            isHello = false,
            borderColorRes = style.answerBorderColorRes,
            enabled = enabled,
            onEdit = { onAction(AnswerEditClickEvent) },
            onDone = { onAction(SubmitAnswerClickEvent) },
        )
    }
}

/**
 * Stacks a single-line hello box above a 320.dp row of preset chips; both the box and the row are
 * 320.dp wide.
 */
@Composable
internal fun RenriToSuccessHelloContent(
    state: RenriToSuccessUiState,
    enabled: Boolean,
    onAction: (MviIntent) -> Unit,
) {
    val style = styleFor(state.operation, state.otherSuper, state.hasSuperMessage)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // No borderColorRes is passed here, so the hello box always uses the default
        // match_success_input_border colour, whatever the style.
        RenriToSuccessInputDisplay(
            text = state.helloDraft,
            placeholder = stringResource(ComposeR.string.qa_match_success_hello_placeholder),
            width = 320.dp,
            isHello = true,
            enabled = enabled,
            onEdit = { onAction(HelloEditClickEvent) },
            onDone = { onAction(HelloSendClickEvent.INSTANCE) },
        )
        Spacer(Modifier.height(22.dp))
        Row(
            modifier = Modifier.width(320.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A chip is highlighted when its id equals state.selectedPresetId, so no chip is
            // highlighted when nothing matches. A tap only reports HelloPresetClick with that id;
            // the handler decides what the draft becomes.
            state.helloPresets.forEach { preset: RenriToHelloPreset ->
                RenriToHelloPresetChip(
                    text = preset.text,
                    selected = preset.id == state.selectedPresetId,
                    enabled = enabled,
                    style = style,
                    onClick = { onAction(HelloPresetClick(preset.id)) },
                )
            }
        }
    }
}

/**
 * Shows a tappable text box. Any tap on it calls onEdit, and the send button appears only when
 * there is text. isHello selects a fixed single-line height or a growing, scrolling answer layout.
 */
@Composable
private fun RenriToSuccessInputDisplay(
    text: String,
    placeholder: String,
    width: Dp,
    isHello: Boolean,
    borderColorRes: Int = R.color.match_success_input_border,
    enabled: Boolean,
    onEdit: () -> Unit,
    onDone: () -> Unit,
) {
    // isBlank means a whitespace-only draft counts as empty: the placeholder shows and no send
    // button is offered. The 62.dp end padding covers the 34.dp button plus its 6.dp inset, which
    // leaves a 22.dp gap before the text.
    val isEmpty = text.isBlank()

    // Leave room for the send button once there is text
    val endPadding = if (isEmpty) 23.dp else 62.dp
    val shape = RoundedCornerShape(26.dp)
    // For hello, min and max height are both 48.dp, so the height is fixed. An answer box grows
    // from 48.dp to 108.dp. The whole box forwards taps to onEdit through the project's onClick
    // extension, which also receives enabled.
    Box(
        modifier = Modifier
            .width(width)
            .heightIn(min = 48.dp, max = if (isHello) 48.dp else 108.dp)
            .background(colorResource(R.color.mainWhiteAlways), shape)
            .border(2.dp, colorResource(borderColorRes), shape)
            .onClick(enabled, onEdit),
    ) {
        if (isEmpty) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 23.dp, end = endPadding),
                text = placeholder,
                style = titleStyle14(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = colorResource(R.color.text_subsidiary_no_trans)
            )
        } else {
            // A hello draft is cut to one line with an ellipsis. For answers, the 82.dp text cap
            // plus 11.dp of top and bottom padding gives 104.dp, which fits inside the box's
            // 108.dp maximum.
            if (isHello) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 23.dp, end = endPadding),
                    text = text,
                    style = titleStyle14(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = colorResource(R.color.text_title_no_trans)
                )
            } else {
                // Multi-line answer scrolls inside a capped height
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 23.dp, top = 11.dp, end = endPadding, bottom = 11.dp)
                        .heightIn(max = 82.dp)
                        .verticalScroll(rememberScrollState()),
                    text = text,
                    style = titleStyle14(),
                    color = colorResource(R.color.text_title_no_trans)
                )
            }
        }
        // In the answer box the button sits bottom-end with a 6.dp inset, so it stays at the
        // corner as the box grows. In the hello box it is centred vertically.
        if (!isEmpty) {
            RenriToSuccessSendButton(
                enabled = enabled,
                onSend = onDone,
                modifier = Modifier
                    .align(if (isHello) Alignment.CenterEnd else Alignment.BottomEnd)
                    .padding(end = 6.dp, bottom = if (isHello) 0.dp else 6.dp),
            )
        }
    }
}

/**
 * A 324.dp card with an icon, a fixed title string and the question below it. The border colour
 * can be overridden and otherwise uses the shared input-border default.
 */
@Composable
fun RenriToSuccessQuestionCard(
    question: String,
    borderColorRes: Int = R.color.match_success_input_border,
) {
    Column(
        modifier = Modifier
            .width(324.dp)
            .background(colorResource(R.color.mainWhiteAlways), RoundedCornerShape(22.dp))
            .border(2.dp, colorResource(borderColorRes), RoundedCornerShape(22.dp))
            .padding(start = 25.dp, top = 14.dp, end = 25.dp, bottom = 14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(ComposeR.drawable.qa_quest),
                contentDescription = null
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(ComposeR.string.qa_match_success_answer_title),
                style = titleStyle16(),
                maxLines = 1,
                color = colorResource(R.color.text_second_subtitle)
            )
        }
        Spacer(Modifier.height(5.dp))
        // A long question scrolls inside a 66.dp cap instead of making the card taller.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 66.dp)
                .verticalScroll(rememberScrollState()),
            text = question,
            style = titleStyle16Bold(),
            color = colorResource(R.color.text_title_no_trans)
        )
    }
}

/**
 * A selected chip gets a filled background and the selected border colour. An unselected chip
 * draws only a border, so its background stays transparent. The label is always mainWhiteAlways.
 */
@Composable
private fun RenriToHelloPresetChip(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    style: MatchSuccessStyle,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(22.dp)
    val chipModifier = if (selected) {
        Modifier
            .height(32.dp)
            .background(colorResource(style.presetSelectedBgColorRes), shape)
            .border(2.dp, colorResource(style.presetSelectedBorderColorRes), shape)
    } else {
        Modifier
            .height(32.dp)
            .border(2.dp, colorResource(style.presetBorderColorRes), shape)
    }
    // Click handling comes before the 18.dp padding in the chain, so the tap area and the
    // background cover the whole chip, padding included.
    Box(
        modifier = chipModifier
            .onClick(enabled, onClick)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = titleStyle14(),
            maxLines = 1,
            color = colorResource(R.color.mainWhiteAlways),
        )
    }
}

/**
 * Chooses the active or inactive send icon from enabled and passes enabled on to the onClick
 * extension. Callers position it through modifier; the default size is 34.dp.
 */
@Composable
fun RenriToSuccessSendButton(
    enabled: Boolean,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 34.dp,
) {

    // The caller's modifier goes first, so its alignment and insets apply outside the fixed size.
    Image(
        modifier = modifier.size(size)
            .onClick(enabled, onSend),
        painter = painterResource(if (enabled) ComposeR.drawable.msg_input_send else ComposeR.drawable.msg_input_send_un),
        contentDescription = null,
    )
}
