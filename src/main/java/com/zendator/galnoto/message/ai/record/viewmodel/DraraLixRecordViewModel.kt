/*
 * Drives a screen that lists recommendation records, pages through them and runs matchmaking
 * actions on them, storing every result as a copy of immutable ui state through updateUiState.
 * Intents come in through handleIntent and go to private handlers. A set of boolean flags shared
 * by these handlers stops a second request of the same kind from starting while one is running,
 * and a finally block resets each flag. Tapping help shows a confirm overlay when the remaining
 * count is positive; otherwise it fetches pay info and shows a purchase overlay. Results from both
 * the action API and the progress API go through applyMatchmakingAction, which patches the
 * matching record and emits a card-change effect.
 */
package com.zendator.galnoto.message.ai.record.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordUiState
import aihelper.DraraLixActionApi
import aihelper.DraraLixProgressApi
import aihelper.BotChatRecommendApi
import statistics.AiMatchStatistics
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordEvent
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordIntent
import kotlinx.coroutines.launch

class DraraLixRecordViewModel : BaseMviViewModel<DraraLixRecordUiState>() {
    /**
     * One guard per request kind. Each is set before its coroutine launches and cleared in that
     * coroutine's finally, including early return@launch exits, so a repeated tap is dropped
     * rather than queued.
     */
    private var firstPageRequesting = false
    private var loadMoreRequesting = false
    private var matchmakingActionRequesting = false
    private var matchmakingProgressRequesting = false
    private var matchmakingPurchaseRequesting = false

    /**
     * The screen starts in loading so the first frame shows progress before the Initialize intent
     * arrives.
     */
    override fun initialState(): DraraLixRecordUiState = DraraLixRecordUiState(loading = true)

    override fun handleIntent(intent: MviIntent) {
        // Intent types not listed here are ignored by the else branch.
        when (intent) {
            is DraraLixRecordIntent.Initialize -> initialize()
            is DraraLixRecordIntent.LoadMore -> loadMore()
            is DraraLixRecordIntent.BackClick -> finishHost()
            is DraraLixRecordIntent.CardClick -> sendEffect(DraraLixRecordEvent.OpenRecommend(intent.uid))
            is DraraLixRecordIntent.HelpClick -> openMatchmakingConfirm(intent.messageId, intent.uid)
            is DraraLixRecordIntent.ConfirmClick -> confirmMatchmaking()
            is DraraLixRecordIntent.MatchmakingPurchaseClick -> onMatchmakingPurchaseClick()
            is DraraLixRecordIntent.MatchmakingPayClosed -> onMatchmakingPayClosed(intent.success)
            is DraraLixRecordIntent.ProgressClick -> loadMatchmakingProgress(intent.messageId, intent.uid)
            is DraraLixRecordIntent.DismissOverlay -> updateUiState { it.copy(overlay = null) }
            else -> Unit
        }
    }

    private fun initialize() {
        // The remaining count is seeded from runtime state before any network call and may be
        // null; openMatchmakingConfirm sends a null count down the purchase path.
        updateUiState {
            it.copy(remainingCount = RuntimeRegistry.accountId().runtimeStateReader().draraLixNum)
        }
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // A second call while the first page is in flight, such as a double tap on retry, returns
        // here with no effect.
        if (firstPageRequesting) return
        firstPageRequesting = true
        showPageLoading()
        updateUiState { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                when (val result = BotChatRecommendApi(tag = httpTag).await()) {
                    is NetworkResult.Success -> {
                        // A successful first page replaces the list instead of appending to it;
                        // null data becomes an empty list.
                        updateUiState {
                            it.copy(
                                records = result.data.data.orEmpty(),
                                nextid = result.data.nextid,
                                loading = false
                            )
                        }
                        hidePageState()
                    }

                    is NetworkResult.Failure -> {
                        updateUiState { it.copy(loading = false) }
                        hidePageState()
                        // The retry callback re-enters loadFirstPage, which sets the loading state
                        // again.
                        showPageRetry { loadFirstPage() }
                        // A toast appears only when the failure was not already handled elsewhere
                        // and carries a non-empty message.
                        if (!result.handled && result.message.isNotEmpty()) {
                            showToast(result.message)
                        }
                    }
                }
            } finally {
                firstPageRequesting = false
            }
        }
    }

    private fun loadMore() {
        val state = uiState.value
        // Load-more waits while the first page is loading, so a cursor from the old list is never
        // used for the new one.
        if (!state.hasMore || loadMoreRequesting || firstPageRequesting) return
        loadMoreRequesting = true
        updateUiState { it.copy(loadingMore = true) }
        viewModelScope.launch {
            try {
                // The nextid cursor comes from the snapshot read before launch, not from state at
                // the time the request completes.
                when (val result = BotChatRecommendApi(tag = httpTag, nextId = state.nextid).await()) {
                    is NetworkResult.Success -> updateUiState {
                        // New records are appended after the existing ones with no de-duplication.
                        it.copy(
                            records = it.records + result.data.data.orEmpty(),
                            nextid = result.data.nextid,
                            loadingMore = false
                        )
                    }

                    is NetworkResult.Failure -> {
                        updateUiState { it.copy(loadingMore = false) }
                        if (!result.handled && result.message.isNotEmpty()) {
                            showToast(result.message)
                        }
                    }
                }
            } finally {
                loadMoreRequesting = false
            }
        }
    }

    private fun openMatchmakingConfirm(messageId: String, uid: String) {
        if (messageId.isEmpty() || uid.isEmpty() || matchmakingActionRequesting) return
        // A record matching both messageId and uid must be in the current list; otherwise the tap
        // does nothing.
        val record = uiState.value.records.firstOrNull { it.messageId == messageId && it.uid == uid } ?: return
        val remainingCount = uiState.value.remainingCount
        // With a count of 3, the confirm overlay opens showing 3. With a count of 0 or null, the
        // code skips this branch and opens purchase instead.
        if (remainingCount != null && remainingCount > 0) {
            updateUiState {
                it.copy(
                    overlay = MessageAiOverlay.MatchmakingConfirm(
                        messageId = messageId,
                        uid = uid,
                        gender = record.gender,
                        remainingCount = remainingCount
                    )
                )
            }
            return
        }
        openMatchmakingPurchase(messageId, uid)
    }

    private fun openMatchmakingPurchase(messageId: String, uid: String) {
        // The record lookup is repeated here because this method runs after its own guard and may
        // find the list changed.
        if (matchmakingPurchaseRequesting) return
        val record = uiState.value.records.firstOrNull { it.messageId == messageId && it.uid == uid } ?: return
        matchmakingPurchaseRequesting = true
        viewModelScope.launch {
            try {
                when (val result = MessageAiBridgeCenter.loadDraraLixPayInfo()) {
                    is NetworkResult.Success -> {
                        // Only the first pay info entry is used. An empty list shows an
                        // unavailable toast, and the finally block still clears the flag.
                        val payInfo = result.data.firstOrNull()
                        if (payInfo == null) {
                            showToast(R.string.ai_matchmaking_purchase_unavailable)
                            return@launch
                        }
                        val mine = RuntimeRegistry.accountId().runtimeStateReader()
                        AiMatchStatistics.trackPurchasePopup()
                        // The price label truncates totalFee with toInt and prefixes the ¥ sign,
                        // so 9.9 is shown as ¥9.
                        updateUiState {
                            it.copy(
                                overlay = MessageAiOverlay.MatchmakingPurchase(
                                    myAvatar = mine.user.previewAvatar,
                                    myGender = mine.user.gender,
                                    targetAvatar = record.photo?.firstOrNull(),
                                    targetGender = record.gender,
                                    price = "\u00a5${payInfo.totalFee.toInt()}",
                                    payInfo = payInfo
                                )
                            )
                        }
                    }

                    is NetworkResult.Failure -> if (result.message.isNotEmpty()) {
                        // This failure branch shows the message whether or not result.handled is
                        // set.
                        showToast(result.message)
                    }
                }
            } finally {
                matchmakingPurchaseRequesting = false
            }
        }
    }

    private fun onMatchmakingPayClosed(paySuccess: Boolean) {
        // A failed or cancelled payment leaves the purchase overlay open.
        if (!paySuccess) return
        updateUiState { it.copy(overlay = null) }
        // The count is read again from runtime state. If it is null, the count update and the
        // effect are skipped, but the success toast still shows.
        RuntimeRegistry.accountId().runtimeStateReader().draraLixNum?.let { num ->
            updateUiState { it.copy(remainingCount = num) }
            sendEffect(DraraLixRecordEvent.MatchmakingRemainingCountChanged(num))
        }
        showToast(R.string.pay_success)
    }

    private fun onMatchmakingPurchaseClick() {
        // Acts only while a purchase overlay is showing, and passes its payInfo to the host
        // through an effect.
        val overlay = uiState.value.overlay as? MessageAiOverlay.MatchmakingPurchase ?: return
        sendEffect(DraraLixRecordEvent.OpenMatchmakingPayment(overlay.payInfo))
    }

    private fun confirmMatchmaking() {
        // The confirm overlay is captured before it is cleared a few lines below, so its messageId
        // and uid stay available to the request.
        val overlay = uiState.value.overlay as? MessageAiOverlay.MatchmakingConfirm ?: return
        if (matchmakingActionRequesting) return
        updateUiState { it.copy(overlay = null) }
        val remainingCount = uiState.value.remainingCount
        // A null count is allowed through; only a known count of 0 or less stops the call, after
        // the overlay has closed.
        if (remainingCount != null && remainingCount <= 0) return
        matchmakingActionRequesting = true
        // The loading dialog opened here is dismissed in the finally block, whatever the outcome.
        showLoadingDialog()

        viewModelScope.launch {
            try {
                when (val result = DraraLixActionApi(
                    tag = httpTag,
                    messageId = overlay.messageId,
                    uid = overlay.uid,
                    action = 1
                ).await()) {
                    is NetworkResult.Success -> {
                        // The server's remaining count replaces the local value before the record
                        // is patched, so the emitted card effect carries the new count.
                        updateUiState { it.copy(remainingCount = result.data.remainingCount) }
                        applyMatchmakingAction(
                            messageId = overlay.messageId,
                            uid = overlay.uid,
                            matchmakingId = result.data.matchmakingId,
                            matchmakingState = result.data.matchmakingState
                        )
                        showToast(R.string.message_ai_matchmaking_help_sent)
                    }

                    is NetworkResult.Failure -> {
                        // 1004: no matchmaking count left
                        if (result.code == 1004) {
                            // Code 1004 sets the count to 0 even when the failure was handled, so
                            // the next help tap goes to purchase.
                            updateUiState { it.copy(remainingCount = 0) }
                        }
                        if (!result.handled) {
                            if (result.code == 1004) {
                                // The insufficient-count toast takes precedence over the server
                                // message for code 1004.
                                showToast(R.string.message_ai_matchmaking_insufficient_count)
                            } else if (result.message.isNotEmpty()) {
                                showToast(result.message)
                            }
                        }
                    }
                }
            } finally {
                matchmakingActionRequesting = false
                dismissLoadingDialog()
            }
        }
    }

    private fun loadMatchmakingProgress(messageId: String, uid: String) {
        if (matchmakingProgressRequesting) return
        val record = uiState.value.records.firstOrNull { it.messageId == messageId && it.uid == uid } ?: return
        // Progress needs a non-blank matchmakingId on the record, which a successful action or an
        // earlier progress load puts there.
        val matchmakingId = record.matchmakingId?.takeIf { it.isNotBlank() } ?: return
        matchmakingProgressRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                when (val result = DraraLixProgressApi(tag = httpTag, matchmakingId = matchmakingId).await()) {
                    is NetworkResult.Success -> {
                        // A response whose id or uid differs from the request shows an error toast
                        // and changes nothing.
                        if (result.data.matchmaking.id != matchmakingId || result.data.matchmaking.uid != uid) {
                            showToast(R.string.message_ai_system_error_message)
                            return@launch
                        }
                        updateUiState { it.copy(remainingCount = result.data.remainingCount) }
                        // The record is patched before the progress overlay opens; the overlay
                        // uses the gender from the local record.
                        applyMatchmakingAction(
                            messageId = messageId,
                            uid = result.data.matchmaking.uid,
                            matchmakingId = result.data.matchmaking.id,
                            matchmakingState = result.data.matchmaking.state
                        )
                        updateUiState {
                            it.copy(overlay = MessageAiOverlay.MatchmakingProgress(result.data.matchmaking, record.gender))
                        }
                    }

                    is NetworkResult.Failure -> if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            } finally {
                matchmakingProgressRequesting = false
                dismissLoadingDialog()
            }
        }
    }

    private fun applyMatchmakingAction(
        messageId: String,
        uid: String,
        matchmakingId: String?,
        matchmakingState: Int?
    ) {
        // Every record matching both keys is replaced. Null matchmakingId or state values are
        // written as they are, which clears earlier values.
        updateUiState {
            it.copy(
                records = it.records.map { record ->
                    if (record.messageId == messageId && record.uid == uid) {
                        record.copy(matchmakingId = matchmakingId, matchmakingState = matchmakingState)
                    } else {
                        record
                    }
                }
            )
        }
        val update = DraraLixCardUpdate(
            messageId = messageId,
            uid = uid,
            matchmakingId = matchmakingId,
            matchmakingState = matchmakingState
        )
        // The effect reads remainingCount after the caller has already updated it, so the host
        // receives the current count.
        sendEffect(DraraLixRecordEvent.MatchmakingCardChanged(update, uiState.value.remainingCount))
    }
}
