/*
 * Supplies the content for each position of a lazy message list as a callable object, mapping the
 * list index onto the messages list by subtracting startIndex and composing one of five outcomes.
 * Positions before the messages show the header, positions inside show an optional time label and
 * a MessageAiItem, and the position just after shows a loading row while hasMore is true.
 * Otherwise that position shows the intro or nothing. Each user action from an item becomes a
 * MessageAiIntent through the companion helpers and goes to onLoadMore, which also receives the
 * load-more request. Each callback handed to MessageAiItem is built inside a branch that runs only
 * when nothing was held yet (Composer.Empty) or a check over the values it captures is true.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.ColorExtKt
import com.zendator.core.ui.R as CoreR
import com.zendator.framework.data.message.bean.MessageAiAnalysisUser
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiIntent.AnalysisUserClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.CopyClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.MatchmakingHelpClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.MatchmakingProgressClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.ProfileSuggestionToggleClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.ProfileSuggestionUpdateClick
import com.zendator.galnoto.message.ai.model.MessageAiIntent.RecommendClick
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import messageintent.CardActionIntent
import messageintent.CardExtraActionIntent

/**
 * Every value is fixed per instance, except counterState and floatState, which are read only when
 * the providers below are called; state supplies draraLix, matchmakingCardRevision and the
 * suggestionCards lookup.
 */
internal class MessageAiItemsBlock(
    private val startIndex: Int,
    private val messages: List<MessageAiContent>,
    private val isLoadingMore: Boolean,
    private val hasMore: Boolean?,
    private val onLoadMore: (MessageAiIntent) -> Unit,
    private val isFirstPage: Boolean,
    private val showTime: Boolean,
    private val showLabel: Boolean,
    private val onRefresh: () -> Unit,
    private val state: MessageAiUiState,
    private val popUpState: SoftwareKeyboardController?,
    private val focusState: FocusManager,
    private val counterState: MutableIntState,
    private val floatState: MutableFloatState,
) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The incoming flag word is copied so that, when the caller left the 0x30 bits clear, a
        // value from composer.c(index) can be merged in before the skip test.
        var changed = changed
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.c(index)) 32 else 16
        }
        // When this test passes, the method returns before any row is composed and before a trace
        // event is started, so no traceEventEnd is needed.
        if ((changed and 0x91) == 0x90 && composer.i()) {
            composer.K()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-792881469, changed, -1, "com.zendator.galnoto.message.ai.ui.MessageAiListScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MessageAiListScreen.kt:1013)")
        }
        // Worked example with startIndex 1 and three messages: index 0 gives -1 and the header,
        // indexes 1 to 3 give messages 0 to 2, and index 4 gives 3, which falls to the loading,
        // intro or empty branches.
        val index2 = index - startIndex
        if (index2 < 0) {
            // Positions before the first message show the list header
            composer.V(-300202198)
            MessageAiListScreenKt.MessageAiListHeader(SizeKt.h(Modifier, 0.0f, 1, null), composer, 6, 0)
            composer.O()
        } else if (index2 < messages.size) {
            composer.V(-299920067)
            composer.V(2068532317)
            // The derived state wraps isFirst(index2) and is rebuilt when the check on index2 is
            // true, so it holds true for message 0 and false for every other message.
            val isFirstChanged = composer.c(index2)
            var isFirstValue = composer.B()
            if (isFirstChanged || isFirstValue == Composer.Empty) {
                isFirstValue = derivedStateOf { isFirst(index2) }
                composer.t(isFirstValue)
            }
            val isFirstState = isFirstValue as State<Boolean>
            composer.O()
            // Items are enabled only while no page is loading; the flag reaches MessageAiItem
            // through enabledProvider, whose lambda is rebuilt when enabled changes.
            val enabled = !isLoadingMore
            val content = messages[index2]
            val columnModifier = SizeKt.h(Modifier, 0.0f, 1, null)
            val measurePolicy = ColumnKt.a(Arrangement.h(), Alignment.k(), composer, 0)
            val keyHash = ComposablesKt.b(composer, 0).hashCode()
            val localMap = composer.r()
            val materializedModifier = ComposedModifierKt.e(composer, columnModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val nodeFactory = nodeCompanion.a()
            if (composer.j() == null) {
                ComposablesKt.d()
            }
            composer.G()
            if (composer.f()) {
                composer.X(nodeFactory)
            } else {
                composer.s()
            }
            val updater = Updater.b(composer)
            Updater.e(updater, measurePolicy, nodeCompanion.c())
            Updater.e(updater, localMap, nodeCompanion.e())
            val setKeyHash = nodeCompanion.b()
            if (updater.f() || updater.B() != keyHash) {
                updater.t(keyHash)
                updater.T(keyHash, setKeyHash)
            }
            Updater.e(updater, materializedModifier, nodeCompanion.d())
            composer.V(-2120393640)
            // The time label is composed before the item and only on the first page, when
            // shouldShowTime accepts this position in messages.
            if (isFirstPage && MessageAiListScreenKt.shouldShowTime(index2, messages)) {
                MessageAiListScreenKt.MessageAiTimeLabel(content.createAt, composer, 0)
            }
            composer.O()
            val itemModifier = SizeKt.h(Modifier, 0.0f, 1, null)

            composer.V(-2120378223)
            // This provider and the float provider below have no key, so they are built only when
            // nothing is held yet; each reads counterState.intValue or floatState.floatValue at
            // call time, giving MessageAiItem the current number whenever it calls them.
            var counterValue = composer.B()
            if (counterValue == Composer.Empty) {
                counterValue = { counterState.intValue }
                composer.t(counterValue)
            }
            val counterProvider = counterValue as () -> Int
            composer.O()

            composer.V(-2120376556)
            var floatValue = composer.B()
            if (floatValue == Composer.Empty) {
                floatValue = { floatState.floatValue }
                composer.t(floatValue)
            }
            val floatProvider = floatValue as () -> Float
            composer.O()

            composer.V(-2120374798)
            // The provider is rebuilt when the check on the isFirstState instance is true, which
            // follows a rebuild of that derived state after index2 changes.
            val isFirstStateChanged = composer.U(isFirstState)
            var isFirstProviderValue = composer.B()
            if (isFirstStateChanged || isFirstProviderValue == Composer.Empty) {
                isFirstProviderValue = { isFirstState.value }
                composer.t(isFirstProviderValue)
            }
            val isFirstProvider = isFirstProviderValue as () -> Boolean
            composer.O()

            composer.V(-2120373077)
            // onCardAction carries nothing from this message: every item sends the same
            // CardActionIntent value through onLoadMore, and onCardExtraAction below does the same
            // with CardExtraActionIntent.
            val cardActionChanged = composer.U(onLoadMore)
            var cardActionValue = composer.B()
            if (cardActionChanged || cardActionValue == Composer.Empty) {
                cardActionValue = { sendCardAction(onLoadMore) }
                composer.t(cardActionValue)
            }
            val onCardAction = cardActionValue as () -> Unit
            composer.O()

            composer.V(-2120370609)
            val enabledChanged = composer.a(enabled)
            var enabledValue = composer.B()
            if (enabledChanged || enabledValue == Composer.Empty) {
                enabledValue = { passThrough(enabled) }
                composer.t(enabledValue)
            }
            val enabledProvider = enabledValue as () -> Boolean
            composer.O()

            composer.V(-2120368962)
            // The copied text is passed unchanged into CopyClick.
            val copyChanged = composer.U(onLoadMore)
            var copyValue = composer.B()
            if (copyChanged || copyValue == Composer.Empty) {
                copyValue = { text: String -> copyContent(onLoadMore, text) }
                composer.t(copyValue)
            }
            val onCopy = copyValue as (String) -> Unit
            composer.O()

            composer.V(-2120365877)
            val cardExtraActionChanged = composer.U(onLoadMore)
            var cardExtraActionValue = composer.B()
            if (cardExtraActionChanged || cardExtraActionValue == Composer.Empty) {
                cardExtraActionValue = { sendCardExtraAction(onLoadMore) }
                composer.t(cardExtraActionValue)
            }
            val onCardExtraAction = cardExtraActionValue as () -> Unit
            composer.O()

            composer.V(-2120363257)
            // The position and recommendation chosen inside the item go into RecommendClick as
            // given.
            val recommendClickChanged = composer.U(onLoadMore)
            var recommendClickValue = composer.B()
            if (recommendClickChanged || recommendClickValue == Composer.Empty) {
                recommendClickValue = { position: Int, recommend: MessageAiRecommendContent ->
                    recommendClick(onLoadMore, position, recommend)
                }
                composer.t(recommendClickValue)
            }
            val onRecommend = recommendClickValue as (Int, MessageAiRecommendContent) -> Unit
            composer.O()

            // isLatest is recomputed on every composition of this row and is not held between
            // compositions.
            val isLatest = MessageAiListScreenKt.isLatestMessage(index2, messages)

            composer.V(-2120352255)
            val analysisUserChanged = composer.U(onLoadMore)
            var analysisUserValue = composer.B()
            if (analysisUserChanged || analysisUserValue == Composer.Empty) {
                // The lambda turns the tapped user into an AnalysisUserClick through
                // analysisUserClick, which copies five of the user's fields.
                analysisUserValue = { user: MessageAiAnalysisUser -> analysisUserClick(onLoadMore, user) }
                composer.t(analysisUserValue)
            }
            val onAnalysisUser = analysisUserValue as (MessageAiAnalysisUser) -> Unit
            composer.O()

            val draraLix = state.draraLix

            composer.V(-2120323094)
            // The lambda captures content, popUpState, focusState and onLoadMore, and is rebuilt
            // when the combined check over those four is true; the progress lambda below uses the
            // same four inputs.
            val helpChanged = composer.D(content) or composer.U(popUpState) or composer.D(focusState) or composer.U(onLoadMore)
            var helpValue = composer.B()
            if (helpChanged || helpValue == Composer.Empty) {
                helpValue = { uid: String -> matchmakingHelp(content, popUpState, focusState, onLoadMore, uid) }
                composer.t(helpValue)
            }
            val onMatchmakingHelp = helpValue as (String) -> Unit
            composer.O()

            composer.V(-2120307410)
            val progressChanged = composer.D(content) or composer.U(popUpState) or composer.D(focusState) or composer.U(onLoadMore)
            var progressValue = composer.B()
            if (progressChanged || progressValue == Composer.Empty) {
                progressValue = { uid: String -> matchmakingProgress(content, popUpState, focusState, onLoadMore, uid) }
                composer.t(progressValue)
            }
            val onMatchmakingProgress = progressValue as (String) -> Unit
            composer.O()

            // Reading the revision here lets a new revision alone, with unchanged content, rebuild
            // the recommendation copies.
            val matchmakingCardRevision = state.matchmakingCardRevision

            // Fresh copies of the recommendations whenever the content or the card revision changes
            composer.V(-2120290086)
            val contentChanged = composer.U(content)
            val recommendChanged = composer.c(matchmakingCardRevision) or contentChanged
            var recommendValue = composer.B()
            if (recommendChanged || recommendValue == Composer.Empty) {
                // A null recommend list stays null; otherwise the result is a new list with one
                // copy per element in the same order, so three recommendations give three new
                // objects.
                recommendValue = content.recommend?.map { it.copy() }
                composer.t(recommendValue)
            }
            val recommendCopies = recommendValue as List<MessageAiRecommendContent>?
            composer.O()

            // Suggestion cards are looked up by the message position index2, not by the lazy list
            // index, and a position with no entry gets an empty list.
            val suggestionCards = state.suggestionCards[index2] ?: emptyList()

            composer.V(-2120276833)
            val toggleChanged = composer.U(onLoadMore)
            var toggleValue = composer.B()
            if (toggleChanged || toggleValue == Composer.Empty) {
                // Only card.members goes into the toggle intent; the card itself is not sent.
                toggleValue = { card: MessageAiProfileSuggestionCard -> suggestionToggle(onLoadMore, card) }
                composer.t(toggleValue)
            }
            val onSuggestionToggle = toggleValue as (MessageAiProfileSuggestionCard) -> Unit
            composer.O()

            composer.V(-2120269795)
            val updateChanged = composer.U(onLoadMore)
            var updateValue = composer.B()
            if (updateChanged || updateValue == Composer.Empty) {
                // The members list passed back by the item is sent as it is in
                // ProfileSuggestionUpdateClick.
                updateValue = { members: List<*> -> suggestionUpdate(onLoadMore, members) }
                composer.t(updateValue)
            }
            val onSuggestionUpdate = updateValue as (List<*>) -> Unit
            composer.O()

            MessageAiListScreenKt.MessageAiItem(
                itemModifier, showLabel, content, counterProvider, floatProvider, isFirstProvider, onCardAction,
                enabledProvider, onCopy, onCardExtraAction, onRecommend, isLatest, onAnalysisUser, onRefresh,
                draraLix, showTime, onMatchmakingHelp, onMatchmakingProgress, recommendCopies, suggestionCards,
                onSuggestionToggle, onSuggestionUpdate, composer, 27654, 0, 0, 0
            )
            composer.v()
            composer.O()
        } else if (hasMore == true) {
            // Loading row after the last message; showing it requests the next page
            composer.V(-295596435)
            // The loading row is a box built from 32.dp holding a progress indicator built from
            // 20.dp, drawn with the main_new_purple color resource from the core module.
            val boxModifier = SizeKt.i(SizeKt.h(Modifier, 0.0f, 1, null), 32.dp)
            val measurePolicy = BoxKt.i(Alignment.o(), false)
            val keyHash = ComposablesKt.b(composer, 0).hashCode()
            val localMap = composer.r()
            val materializedModifier = ComposedModifierKt.e(composer, boxModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val nodeFactory = nodeCompanion.a()
            if (composer.j() == null) {
                ComposablesKt.d()
            }
            composer.G()
            if (composer.f()) {
                composer.X(nodeFactory)
            } else {
                composer.s()
            }
            val updater = Updater.b(composer)
            Updater.e(updater, measurePolicy, nodeCompanion.c())
            Updater.e(updater, localMap, nodeCompanion.e())
            val setKeyHash = nodeCompanion.b()
            if (updater.f() || updater.B() != keyHash) {
                updater.t(keyHash)
                updater.T(keyHash, setKeyHash)
            }
            Updater.e(updater, materializedModifier, nodeCompanion.d())
            ProgressIndicatorKt.e(
                with(BoxScopeInstance) { SizeKt.p(Modifier, 20.dp).align(Alignment.m()) },
                ColorExtKt.composeColor(CoreR.color.main_new_purple, composer, 0), 2.dp, 0L, 0, 0.0f, composer,
                384, 56
            )
            composer.v()
            // Sent from composition, not from a click. Every time this row is composed, another
            // MessageAiIntent.LoadMore goes out.
            onLoadMore(MessageAiIntent.LoadMore)
            composer.O()
        } else if (!isFirstPage && !showTime) {
            composer.V(-294826581)
            MessageAiListScreenKt.MessageAiIntro(true, stringResource(R.string.message_ai_marry_intro, composer, 0), composer, 6)
            composer.O()
        } else {
            // An empty group stands for the remaining cases, such as the first page with no more
            // pages, so the position composes nothing.
            composer.V(-294654562)
            composer.O()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * True only for position 0, the first entry of messages, whatever startIndex is.
         */
        private fun isFirst(position: Int): Boolean {
            return position == 0
        }

        /**
         * Returns its argument, so enabledProvider reports the enabled value captured when its
         * lambda was built.
         */
        private fun passThrough(value: Boolean): Boolean {
            return value
        }

        private fun sendCardAction(onClick: (MessageAiIntent) -> Unit) {
            onClick(CardActionIntent)
        }

        private fun copyContent(onClick: (MessageAiIntent) -> Unit, content: String) {
            onClick(CopyClick(content))
        }

        private fun sendCardExtraAction(onClick: (MessageAiIntent) -> Unit) {
            onClick(CardExtraActionIntent)
        }

        private fun recommendClick(onClick: (MessageAiIntent) -> Unit, index: Int, recommend: MessageAiRecommendContent) {
            onClick(RecommendClick(index, recommend))
        }

        private fun analysisUserClick(onClick: (MessageAiIntent) -> Unit, user: MessageAiAnalysisUser) {
            // Copies uid, avatar, gender, cancelled and profileUnavailable from the user into the
            // intent; no other field of the user is sent.
            onClick(
                AnalysisUserClick(
                    user.uid,
                    user.avatar,
                    user.gender,
                    user.cancelled,
                    user.profileUnavailable
                )
            )
        }

        private fun suggestionToggle(onClick: (MessageAiIntent) -> Unit, card: MessageAiProfileSuggestionCard) {
            onClick(ProfileSuggestionToggleClick(card.members))
        }

        private fun suggestionUpdate(onClick: (MessageAiIntent) -> Unit, members: List<*>) {
            onClick(ProfileSuggestionUpdateClick(members))
        }

        /**
         * When content.messageId is null nothing happens, and the keyboard and focus stay as they
         * are; otherwise the keyboard is hidden if present, focus is cleared, and only then the
         * intent is sent with the message id and uid.
         */
        private fun matchmakingHelp(content: MessageAiContent, keyboard: SoftwareKeyboardController?, focusManager: FocusManager, onClick: (MessageAiIntent) -> Unit, uid: String) {
            val messageId = content.messageId
            if (messageId != null) {
                keyboard?.hide()
                focusManager.clearFocus()
                onClick(MatchmakingHelpClick(messageId, uid))
            }
        }

        /**
         * Follows the same null check and steps as matchmakingHelp but sends
         * MatchmakingProgressClick.
         */
        private fun matchmakingProgress(content: MessageAiContent, keyboard: SoftwareKeyboardController?, focusManager: FocusManager, onClick: (MessageAiIntent) -> Unit, uid: String) {
            val messageId = content.messageId
            if (messageId != null) {
                keyboard?.hide()
                focusManager.clearFocus()
                onClick(MatchmakingProgressClick(messageId, uid))
            }
        }
    }
}
