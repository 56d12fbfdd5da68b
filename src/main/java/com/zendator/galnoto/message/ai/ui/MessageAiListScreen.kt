/*
 * Renders the AI chat page as a stateless view. Every visible element comes from MessageAiUiState,
 * and every tap, scroll-triggered page load and recording gesture becomes an intent passed to
 * onAction; the help text is the exception and calls onHelpClick. MessageAiListScreen stacks the
 * reversed message list, the analyzed-friends strip and MessageAiInputBar, while MessageAiItem
 * draws one message with its avatars, recommendation cards and profile suggestions. The input bar
 * keeps only the typed text locally, resetting it whenever inputPrefillRevision changes.
 * MessageAiVoiceButton turns press-and-slide gestures into recording intents, reading the latest
 * state through remembered holders.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.ui.R
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard
import com.zendator.galnoto.message.ai.model.MessageAiUiState

/**
 * The AI chat page: the messages (newest at the bottom), the friends picked for analysis and the
 * input bar. Every user action goes out as a [MessageAiIntent] through [onAction].
 */
@Composable
fun MessageAiListScreen(
    state: MessageAiUiState,
    onAction: (MviIntent) -> Unit,
    onHelpClick: () -> Unit,
) {
    // remember with no key reads the account uid once for this screen's lifetime; later
    // recompositions do not read it again.
    val myUid = remember { RuntimeRegistry.lazyAccountId.runtimeStateReader.user.uid }
    Column(modifier = Modifier.fillMaxSize()) {
        // Index 0 holds the newest message, so the reversed list shows it at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            reverseLayout = true,
            contentPadding = PaddingValues(15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Suggestion cards are looked up by list position, so a message without an entry gets
            // an empty list. A pending entry (localType 1) is never treated as the user's, so its
            // spinner sits on the start side.
            itemsIndexed(state.messages) { index, message ->
                MessageAiItem(
                    message = message,
                    mine = message.uid != null && message.uid == myUid && message.localType != 1,
                    cards = state.suggestionCards[index].orEmpty(),
                    onAction = onAction,
                )
            }
            // The oldest row asks for the previous page once per list size.
            if (state.messages.isNotEmpty() && state.isEnd != true) {
                // This trailing item is composed only when it scrolls near view at the top. Keying
                // on the size fires the request again after each page grows the list. An empty
                // list or an isEnd of true adds no item, while a null isEnd still pages.
                item {
                    LaunchedEffect(state.messages.size) { onAction(MessageAiIntent.LoadMore) }
                }
            }
        }
        // The strip appears only while friends are picked; its cancel text sends
        // ClearAnalyzedFriends for all of them at once.
        if (state.analyzedFriends.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                state.analyzedFriends.forEach { friend ->
                    Image(
                        painter = netImagePainterWithAvatar(friend.avatar, friend.gender),
                        contentDescription = friend.name,
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape),
                    )
                }
                Text(
                    text = stringResource(R.string.cancel),
                    style = titleStyle12(),
                    color = colorResource(R.color.text_second_subtitle),
                    modifier = Modifier.onClick { onAction(MessageAiIntent.ClearAnalyzedFriends) },
                )
            }
        }
        MessageAiInputBar(state, onAction, onHelpClick)
    }
}

/**
 * Draws one message as a column aligned by mine: at most one body from the when below, then any
 * avatars, recommendation cards and profile suggestions, each shown on its own condition.
 */
@Composable
private fun MessageAiItem(
    message: MessageAiContent,
    mine: Boolean,
    cards: List<MessageAiProfileSuggestionCard>,
    onAction: (MviIntent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (mine) Alignment.End else Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Checks run in order, so a pending entry shows the spinner even if its type is 3 or 1. A
        // message with an empty msg and none of these flags draws no body, only its extras.
        when {
            // A request still waiting for its reply.
            message.localType == 1 -> CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = colorResource(R.color.main_new_purple),
                strokeWidth = 2.dp,
            )
            // A failed send: tapping it sends again.
            message.type == 3 -> Text(
                text = stringResource(ComposeR.string.message_ai_network_poor),
                style = titleStyle12(),
                color = colorResource(R.color.color_ea593a),
                modifier = Modifier.onClick { onAction(MessageAiIntent.RetryClick) },
            )
            // A new topic was started.
            message.type == 1 -> Text(
                text = stringResource(ComposeR.string.message_ai_new_topic_started),
                style = titleStyle12(),
                color = colorResource(R.color.text_second_subtitle),
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            // A tap copies msg itself rather than showMessage's current value.
            message.msg.isNotEmpty() -> Text(
                // showMessage follows msg, so a streamed reply advances without a new state.
                text = message.showMessage!!.value,
                style = titleStyle14(),
                color = colorResource(if (mine) R.color.mainWhiteAlways else R.color.text_title),
                modifier = Modifier
                    .widthIn(max = 280.dp)
                    .background(
                        colorResource(if (mine) R.color.main_new_purple else R.color.mainWhiteAlways),
                        RoundedCornerShape(12.dp),
                    )
                    .onClick { onAction(MessageAiIntent.CopyClick(message.msg)) }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            )
        }
        // Null or empty users draw nothing. Each avatar tap sends that user's uid, avatar, gender
        // and both status flags, and the view model decides what follows.
        message.users?.takeIf { it.isNotEmpty() }?.let { users ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                users.forEach { user ->
                    Image(
                        painter = netImagePainterWithAvatar(user.avatar, user.gender),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .onClick {
                                onAction(
                                    MessageAiIntent.AnalysisUserClick(
                                        user.uid, user.avatar, user.gender, user.cancelled, user.profileUnavailable
                                    )
                                )
                            },
                    )
                }
            }
        }
        // The card click carries the card's position within this message's recommend list. The two
        // buttons need the message id and do nothing while it is null.
        message.recommend?.forEachIndexed { index, recommend ->
            val messageId = message.messageId
            MessageDraraLixRecommendCard(
                recommend = recommend,
                container = MatchmakingCardContainer.BUBBLE,
                onCardClick = { onAction(MessageAiIntent.RecommendClick(index, recommend)) },
                onPrimaryClick = {
                    if (messageId != null) onAction(MessageAiIntent.MatchmakingHelpClick(messageId, recommend.uid))
                },
                onSecondaryClick = {
                    if (messageId != null) onAction(MessageAiIntent.MatchmakingProgressClick(messageId, recommend.uid))
                },
            )
        }
        // The suggestion screen gets this message's msg along with its cards; its toggle and
        // update taps are forwarded as intents.
        if (cards.isNotEmpty()) {
            MessageAiProfileSuggestionScreen(
                msg = message.msg,
                cards = cards,
                onToggleClick = { card -> onAction(MessageAiIntent.ProfileSuggestionToggleClick(card.members)) },
                onUpdateClick = { suggestions -> onAction(MessageAiIntent.ProfileSuggestionUpdateClick(suggestions)) },
            )
        }
    }
}

/**
 * Builds two rows: the feature icons, each gated by its own state flag, and the text or voice
 * input with its mode toggle.
 */
@Composable
private fun MessageAiInputBar(
    state: MessageAiUiState,
    onAction: (MviIntent) -> Unit,
    onHelpClick: () -> Unit,
) {
    // The view model hands in a prefill; a new revision replaces what was typed.
    var text by remember(state.inputPrefillRevision) { mutableStateOf(state.inputPrefill) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.mainWhiteAlways))
            .padding(horizontal = 15.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only the new-prompt icon and the help text always show; friend analysis needs both
        // lansaZa and aiAgent375.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            MessageAiBarIcon(ComposeR.drawable.message_ai_input_refresh) { onAction(MessageAiIntent.NewPromptClick) }
            if (state.lansaZa) {
                MessageAiBarIcon(ComposeR.drawable.message_ai_input_setting) { onAction(MessageAiIntent.SettingsClick) }
            }
            if (state.lansaZa && state.aiAgent375) {
                MessageAiBarIcon(ComposeR.drawable.message_ai_bestie_friend_analysis) { onAction(MessageAiIntent.FriendAnalysisClick) }
            }
            if (state.draraLix) {
                MessageAiBarIcon(ComposeR.drawable.message_ai_summary) { onAction(MessageAiIntent.RecommendRecordClick) }
            }
            if (state.marry) {
                MessageAiBarIcon(ComposeR.drawable.message_ai_add) { onAction(MessageAiIntent.AddWxClick) }
            }
            Text(
                text = stringResource(ComposeR.string.message_ai_help),
                style = titleStyle12(),
                color = colorResource(R.color.text_second_subtitle),
                modifier = Modifier.onClick(onHelpClick),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            MessageAiBarIcon(
                if (state.isVoiceInputMode) ComposeR.drawable.message_ai_keyboard else ComposeR.drawable.message_ai_voice
            ) { onAction(MessageAiIntent.ToggleVoiceInputMode) }
            // In voice mode the text field and send button are removed, but text keeps its value,
            // so switching back shows it again.
            if (state.isVoiceInputMode) {
                MessageAiVoiceButton(state, onAction, Modifier.weight(1f))
            } else {
                BasicTextField(
                    value = text,
                    onValueChange = { text = it },
                    textStyle = titleStyle14(),
                    modifier = Modifier
                        .weight(1f)
                        .background(colorResource(R.color.activityBgLight), RoundedCornerShape(18.dp))
                        .padding(horizontal = 12.dp, vertical = 9.dp),
                )
                Text(
                    text = stringResource(ComposeR.string.message_ai_send),
                    style = titleStyle14(),
                    color = colorResource(R.color.main_new_purple),
                    modifier = Modifier.onClick {
                        // While answering is true, the tap only reports SendWhileAnswering and
                        // keeps the text; blank text does nothing. Clearing text after a send
                        // leaves inputPrefillRevision unchanged, so the prefill is not restored.
                        when {
                            state.answering -> onAction(MessageAiIntent.SendWhileAnswering)
                            text.isNotBlank() -> {
                                onAction(MessageAiIntent.SendClick(text))
                                text = ""
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Icons have no content description, and the whole 24dp square is the tap target.
 */
@Composable
private fun MessageAiBarIcon(icon: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .onClick(onClick),
    )
}

/**
 * Hold to talk: pressing starts a recording, sliding up above the input bar arms the cancel and
 * sliding back disarms it, letting go stops (or cancels) the recording.
 */
@Composable
private fun MessageAiVoiceButton(
    state: MessageAiUiState,
    onAction: (MviIntent) -> Unit,
    modifier: Modifier,
) {
    // pointerInput(Unit) never restarts, so the gesture loop would otherwise keep the callbacks
    // and state from its first composition. These holders are refreshed on each recomposition and
    // read at event time.
    val latestOnAction by rememberUpdatedState(onAction)
    // canStart is false while an answer is in progress.
    val canStart = rememberUpdatedState({ !state.answering })
    val onStart = rememberUpdatedState({ latestOnAction(MessageAiIntent.StartRecording) })
    val onCancel = rememberUpdatedState({ latestOnAction(MessageAiIntent.CancelRecording) })
    val onResume = rememberUpdatedState({ latestOnAction(MessageAiIntent.ResumeRecording) })
    val onStop = rememberUpdatedState({ latestOnAction(MessageAiIntent.StopRecording) })
    val isCancelling = rememberUpdatedState(state.isCancelling)
    // Holds the button's top edge in root coordinates, written on each layout pass.
    val buttonTop = remember { mutableFloatStateOf(0f) }
    // The input area's top is taken to be the button's own top, read lazily so the latest position
    // is used.
    val inputAreaTop = rememberUpdatedState({ buttonTop.floatValue })
    // The background switches to the cancel colour while isCancelling is true.
    Box(
        modifier = modifier
            .height(38.dp)
            .background(
                colorResource(if (state.isCancelling) R.color.color_ea593a else R.color.activityBgLight),
                RoundedCornerShape(19.dp),
            )
            .onGloballyPositioned { buttonTop.floatValue = it.boundsInRoot().top }
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    // Each pass handles one gesture and then waits for the next; the loop runs
                    // until the pointer input coroutine is cancelled.
                    while (true) {
                        handleVoiceInputGesture(
                            canStart, onStart, buttonTop, inputAreaTop, isCancelling, onCancel, onResume, onStop,
                        )
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        if (state.isRecording) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                // Bar height is 4 + 20 × bar dp: a value of 0 gives 4dp, 0.5 gives 14dp and 1
                // gives 24dp.
                state.currentVolumeBars.forEach { bar ->
                    Box(
                        modifier = Modifier
                            .size(width = 2.dp, height = (4 + 20 * bar).dp)
                            .background(colorResource(R.color.main_new_purple)),
                    )
                }
            }
        } else {
            Image(
                painter = painterResource(ComposeR.drawable.message_ai_voice),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
