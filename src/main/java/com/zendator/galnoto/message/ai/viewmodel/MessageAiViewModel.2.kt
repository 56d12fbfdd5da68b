package com.zendator.galnoto.message.ai.viewmodel

import aihelper.DraraLixActionApi
import androidx.lifecycle.viewModelScope
import app.audio.LegacyRecordController
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.cache.AiSuggestCache
import com.zendator.core.runtime.cache.MessageAiChatSlot
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import java.io.File
import kotlinx.coroutines.launch

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {
    private val cache get() = AppSessionState.instance.statsRepo

    private val aiSuggestCache: AiSuggestCache get() = AppSessionState.instance.aiSuggestCache

    private val marry: Boolean get() = uiState.value.marry
    private val lansaZa: Boolean get() = uiState.value.lansaZa
    private val aiAgent375: Boolean get() = uiState.value.aiAgent375
    private val draraLix: Boolean get() = uiState.value.draraLix
    private val profileOptimize: Boolean get() = uiState.value.profileOptimize
    private val slot: MessageAiChatSlot
        get() = when {
            lansaZa -> MessageAiChatSlot.BESTIE
            draraLix -> MessageAiChatSlot.AI_MATCHMAKING
            profileOptimize -> MessageAiChatSlot.PROFILE_OPTIMIZE
            else -> MessageAiChatSlot.MARRY
        }

    private val messages: List<MessageAiContent>
        get() = uiState.value.messages

    private var credit = 0

    private var matchmakingActionRequesting = false
    private var pendingAnalysisSendContent: String? = null
    private var selectFriendRequestGeneration = 0
    private var selectFriendRequesting = false
    private var voiceRecorder: LegacyRecordController? = null
    private var currentVoiceFile: File? = null
    private var voiceRecordCancelled = false

    private fun confirmMatchmaking() {
        val confirm = uiState.value.overlay as? MessageAiOverlay.MatchmakingConfirm ?: return
        // Blocks a second confirm while one call is in flight; the flag is cleared in the finally
        // block, so a failed or cancelled call never leaves it stuck.
        if (matchmakingActionRequesting) {
            return
        }

        updateUiState { it.copy(overlay = null) }

        val remainingCount = cache.getCredit(slot)
        // A null count means the credit is unknown, so the request still goes out; only a known
        // count of zero or less stops here, and by then the overlay is already closed.
        if (remainingCount != null && remainingCount <= 0) {
            return
        }

        matchmakingActionRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                when (val result = DraraLixActionApi(httpTag, confirm.messageId, confirm.uid, 1).await()) {
                    is NetworkResult.Success -> {
                        val response = result.data
                        response.remainingCount?.let { cache.setCredit(slot, it) }
                        applyMatchmakingAction(
                            messageId = confirm.messageId,
                            uid = confirm.uid,
                            matchmakingId = response.matchmakingId,
                            matchmakingState = response.matchmakingState,
                        )
                        showToast(R.string.message_ai_matchmaking_help_sent)
                    }
                    is NetworkResult.Failure -> {
                        // 1004: no matchmaking count left
                        if (result.code == 1004) {
                            // The zero is stored even when the failure was already handled, so the
                            // next confirm stops at the local credit check without calling the
                            // API.
                            cache.setCredit(slot, 0)
                        }
                        if (!result.handled) {
                            if (result.code == 1004) {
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

    private fun confirmSelectFriendDataAuth() {
        aiSuggestCache.setChatPermissionRelation(true)
        postRelationshipAuth(keep = true)
        // An open friend picker takes priority over a queued send; the queued content is cleared
        // on both paths, so it is sent at most once.
        val target = currentSelectFriend()
        if (target != null) {
            pendingAnalysisSendContent = null
            applySelectFriendResult(target)
        } else {
            val pendingSend = pendingAnalysisSendContent
            if (pendingSend != null) {
                pendingAnalysisSendContent = null
                send(content = pendingSend, fromAnalysis = true)
            }
        }
    }

    private fun consumeAnalyzedFriends() {
        // Skips emitting a new state when the list is already empty.
        if (uiState.value.analyzedFriends.isEmpty()) {
            return
        }
        updateUiState { it.copy(analyzedFriends = emptyList()) }
    }

    private fun currentChatType(): Int {
        return when {
            lansaZa -> 8
            draraLix -> 25
            profileOptimize -> 26
            else -> 5
        }
    }

    private fun currentSelectFriend(): MessageAiOverlay.SelectFriend? {
        return uiState.value.overlay as? MessageAiOverlay.SelectFriend
    }

    private fun destroyVoiceRecorder() {
        voiceRecorder?.release()
        voiceRecorder = null
    }

    private fun dismissSelectFriend() {
        // Any request tagged with the old generation no longer matches the current value.
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        updateUiState { it.copy(overlay = null) }
    }

    private fun lastIsFail(): Boolean {
        // Index 0 holds the newest message.
        val lastMessage = messages.getOrNull(0)
        return if (lastMessage != null && lastMessage.type != null && lastMessage.type == 3)
            true
        else {
            val lastMessage1 = messages.getOrNull(0)
            lastMessage1 != null && lastMessage1.type != null && lastMessage1.type == 7
        }
    }

    private fun fetchFromCache(prependTip: Boolean) {
        if (lansaZa) {
            // Falls back from the suggest cache to the stats cache, and otherwise keeps the
            // current credit.
            credit = aiSuggestCache.getBestieCredit() ?: cache.getBestieCredit() ?: credit
        }

        val cachedMessages = cache.getData(slot)
        val refreshedMessages = when {
            cachedMessages.isNullOrEmpty() -> emptyList()
            // The tip is added only when cached messages exist, and goes to index 0, the newest
            // position.
            prependTip -> listOf(MessageAiContent("", null, System.currentTimeMillis(), null, null, 2)) + cachedMessages.toList()
            else -> cachedMessages.toList()
        }

        updateUiState {
            withMessages(
                it.copy(
                    noMsg = cache.getNoMsg(slot) == true,
                ),
                refreshedMessages,
            )
        }
    }

    private fun finishVoiceRecording(durationMs: Int) {
        // Each piece of recording state is read and reset before any early return, so the next
        // recording always starts clean.
        val file = currentVoiceFile
        currentVoiceFile = null
        val cancelled = voiceRecordCancelled
        voiceRecordCancelled = false
        destroyVoiceRecorder()
        resetVoiceRecordingState()
        if (cancelled) {
            file?.takeIf(File::exists)?.delete()
            return
        }
        if (file == null) {
            return
        }

        // A cancelled recording or one shorter than 1000 ms is deleted, not transcribed; 999 ms is
        // discarded, 1000 ms is kept.
        if (durationMs < MIN_RECORDING_DURATION_MS) {
            file.takeIf(File::exists)?.delete()
            return
        }

        startVoiceTranscription(file)
    }

    private fun hasRemove(): Boolean = lastIsRequesting()

    private fun hideProfileOptimizeEntryOnNextEdit() {
        MessageAiBridgeCenter.onReset()
    }

    private fun isQuotaRefreshDue(): Boolean {
        val refreshAt = aiSuggestCache.getBestieRefreshAt()
        // With no refresh time stored, a refresh is never due; reaching the exact time counts as
        // due.
        return refreshAt != null && System.currentTimeMillis() >= refreshAt
    }

    private fun isSendingInProgress(): Boolean {
        val lastMessage = messages.getOrNull(0)
        val isRequesting = (lastMessage != null && lastMessage.localType != null && lastMessage.localType == 1)
        return isRequesting || uiState.value.answering
    }

    companion object
}

private const val MIN_RECORDING_DURATION_MS = 1000
