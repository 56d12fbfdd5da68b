package com.zendator.galnoto.message.ai.viewmodel

import aihelper.DraraLixProgressApi
import aihelper.BotChatListApi
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.controller.LansaZaSseController
import com.zendator.galnoto.message.ai.controller.DraraLixChatController
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import kotlinx.coroutines.launch

// This file shows part 3 of 9 of the MessageAiViewModel class. The other parts hold the
// remaining members, so some members used here are declared elsewhere. This part covers
// the last-message checks, history loading and matchmaking progress loading.
// Members used here and declared in other parts:
//   fun addLocalRequestingMessage()
//   fun applyMatchmakingAction(messageId: String?, uid: String?, matchmakingId: String?, state: Int?)
//   fun currentChatType(): Int
//   fun fetchFromCache(noMsg: Boolean)
//   val aiAgent375: Boolean
//   val lansaZa: Boolean
//   val draraLix: Boolean
//   val cache: MessageAiCache
//   val marry: Boolean
//   val messages: List<MessageAiContent>
//   val profileOptimize: Boolean
//   val slot: MessageAiChatSlot
//   fun markRefreshOnNextEntryIfMatchmakingInProgress(list: List<MessageAiContent>)
//   fun marryFirstMessage()
//   fun maybeInsertOpeningGreeting()
//   fun maybeInsertQuotaGrantedTip()
//   fun reportReadOnEntry()
//   fun restoreProfileOptimizeTerminated()
//   fun updateProfileOptimizeRemaining(credit: Int?)
class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {
    /** Whether the latest message is a warning. */
    internal fun lastIsWarn(): Boolean {
        // Index 0 holds the newest message; an empty list yields false in each of these checks.
        return messages.getOrNull(0)?.type == 2
    }

    /** Whether the latest message is an out-of notice. */
    internal fun lastIsOutOf(): Boolean {
        return messages.getOrNull(0)?.type == 4
    }

    /**
     * Whether the latest message is a new prompt.
     */
    private fun lastIsNewPrompt(): Boolean {
        return messages.getOrNull(0)?.type == 1
    }
    /**
     * Whether the latest message is a local requesting placeholder.
     */
    private fun lastIsRequesting(): Boolean {
        return messages.getOrNull(0)?.localType == 1
    }
    /**
     * Whether the latest message is being streamed.
     */
    internal fun lastIsMessageSse(): Boolean {
        return messages.getOrNull(0)?.localType == 3
    }

    private var loading = false

    private var historyLoaded = false

    private var matchmakingProgressRequesting = false

    companion object

    /**
     * Loads the chat history once, from the cache when it can be used, else from the server.
     */
    private fun loadHistory() {
        // History is loaded at most once per instance; the flag is set only after a cache hit or a
        // successful response, so a failure leaves it reloadable.
        if (this.historyLoaded) {
            return
        }
        if (cache.hasEntries(this.slot)) {
            val hasMatchmakingEntry = this.draraLix && cache.hasMatchmakingEntry(this.slot)
            val localMessages = cache.messagesFor(this.slot)
            val localMess = localMessages?.getOrNull(0)
            val localType = localMess?.localType
            // A matchmaking send counts as live only while the controller is sending and the
            // newest entry is a placeholder with no uid yet.
            val isSendingMatchmaking = this.draraLix &&
                    DraraLixChatController.isSending &&
                    localMess != null &&
                    localType == 1 &&
                    localMess.uid.isNullOrEmpty()
            val isSendingBestie = this.aiAgent375 &&
                    this.lansaZa &&
                    LansaZaSseController.isSending &&
                    localMess != null &&
                    (localType == 1 || localType == 3)
            // Cached history is dropped when a matchmaking entry is present, or when the newest
            // message is a requesting placeholder (1) or a stream (3) that no live send still
            // owns, since such an entry would otherwise stay stuck on screen.
            val needsReload = hasMatchmakingEntry || ((localMess != null &&
                    ((localType == 1 || localType == 3))
                    && !isSendingMatchmaking && !isSendingBestie))
            if (needsReload) {
                cache.clear(this.slot)
            } else {
                // Cache hit — populate UI state from cache, no network involved
                val showReGenerateInBestie = !this.lansaZa && (cache.isRefreshOnNextEntry() == true)
                fetchFromCache(showReGenerateInBestie)

                if (isSendingBestie) {
                    updateUiState { currentState ->
                        currentState.copy(
                            isReqSending = true,
                        )
                    }
                }

                updateProfileOptimizeRemaining(
                    cache.getCredit(this.slot)
                )
                restoreProfileOptimizeTerminated()
                this.historyLoaded = true
                hidePageState()
                maybeInsertOpeningGreeting()
                maybeInsertQuotaGrantedTip()
                reportReadOnEntry()
                return
            }
        }
        // Stops a second request while one is in flight; the flag is reset on both success and
        // failure, and the retry action calls this method again.
        if (this.loading) return
        this.loading = true
        showPageLoading()
        // Only the bestie chat asks for a specific bot; other chat types pass null.
        val requestedBotId = if (this.lansaZa) cache.getActiveId() else null

        viewModelScope.launch {
            BotChatListApi(
                this@MessageAiViewModel.httpTag,
                null,
                currentChatType(),
                requestedBotId,
            ).await().let { result->
                when(result){
                    is NetworkResult.Success -> {
                        val data = result.data
                        // The newest message is kept first
                        data.data.reverse()
                        // Cleared first so the server list replaces, rather than merges with,
                        // whatever the cache held.
                        cache.clear(this@MessageAiViewModel.slot)
                        cache.putMessages(this@MessageAiViewModel.slot, data)
                        markRefreshOnNextEntryIfMatchmakingInProgress(data.data)
                        updateProfileOptimizeRemaining(data.credit)
                        // With an empty history these chat types get a requesting placeholder and
                        // the first message instead of the cached list.
                        if ((this@MessageAiViewModel.marry || this@MessageAiViewModel.draraLix || this@MessageAiViewModel.profileOptimize) &&
                            cache.messagesFor(this@MessageAiViewModel.slot).isNullOrEmpty()
                        ) {
                            // No history yet for these chat types: show a requesting placeholder, then the first message
                            updateUiState { state ->
                                state.copy(refreshRequired = cache.isRefreshRequired(this@MessageAiViewModel.slot) == true)
                            }
                            addLocalRequestingMessage()
                            this@MessageAiViewModel.historyLoaded = true
                            hidePageState()
                            marryFirstMessage()
                        } else {
                            // The bestie chat never takes the flag from the server's noMsg.
                            val hostEnter = if (this@MessageAiViewModel.lansaZa){
                                false
                            }else{
                                data.noMsg == true
                            }
                            fetchFromCache(hostEnter)
                            restoreProfileOptimizeTerminated()
                            this@MessageAiViewModel.historyLoaded = true
                            hidePageState()
                            maybeInsertOpeningGreeting()
                            maybeInsertQuotaGrantedTip()
                        }
                        this@MessageAiViewModel.loading = false
                        this@MessageAiViewModel.reportReadOnEntry()
                    }
                    is NetworkResult.Failure -> {
                        this@MessageAiViewModel.loading = false
                        showPageRetry { loadHistory() }
                    }
                }
            }
        }
    }

    private fun loadMatchmakingProgress(messageId: String?, uid: String?) {
        // Ignores taps while a progress request is running.
        if (this.matchmakingProgressRequesting) {
            return
        }
        // Returns silently when the message, the recommended profile or a non-blank matchmaking id
        // cannot be found.
        val messageContent = messages.firstOrNull { it.messageId == messageId } ?: return
        val matchmakingProfile = messageContent.recommend?.firstOrNull { it.uid == uid } ?: return
        val matchmakingId = matchmakingProfile.matchmakingId ?: return
        if (matchmakingId.isBlank()) {
            return
        }

        this.matchmakingProgressRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                when (val result = DraraLixProgressApi(this@MessageAiViewModel.httpTag, matchmakingId).await()) {
                    is NetworkResult.Success -> {
                        val matchmaking = result.data.matchmaking
                        // A response for a different matchmaking or user is shown as an error and
                        // changes neither cache nor UI state; the finally block still clears the
                        // flag and the dialog.
                        if (matchmaking.id != matchmakingId || matchmaking.uid != uid) {
                            showToast(R.string.message_ai_system_error_message)
                            return@launch
                        }
                        result.data.remainingCount?.let { remainingCount ->
                            cache.updateRemainingCount(
                                this@MessageAiViewModel.slot,
                                remainingCount.toInt()
                            )
                        }
                        applyMatchmakingAction(
                            messageId,
                            matchmaking.uid,
                            matchmaking.id,
                            matchmaking.state
                        )
                        updateUiState { currentState ->
                            currentState.copy(
                                moreProgress = MessageAiOverlay.MatchmakingProgress(
                                    matchmaking,
                                    matchmakingProfile.gender
                                )
                            )
                        }
                    }

                    is NetworkResult.Failure -> {
                        if (!result.handled && result.message.isNotEmpty()) {
                            showToast(result.message)
                        }
                    }
                }
            } finally {
                // Runs on every exit, including the early return, a failure and coroutine
                // cancellation, so a later call is never blocked by a stale flag.
                this@MessageAiViewModel.matchmakingProgressRequesting = false
                this@MessageAiViewModel.dismissLoadingDialog()
            }
        }
    }
}
