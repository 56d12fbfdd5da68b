package com.zendator.galnoto.message.ai.viewmodel

import androidx.lifecycle.viewModelScope
import app.ai.ProfileFieldClassifier
import app.PurchaseRenewActiveView
import app.UploadBackend
import app.audio.LegacyRecordController
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.AiBridgeResults
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import com.zendator.galnoto.message.ai.model.response.AnalyzableFriend
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    private var credit = 0
    private var profileSuggestionRequesting = false
    private var voiceRecordCancelled = false
    private var voiceRecorder: LegacyRecordController? = null

    // 先插入语音占位消息，上传并查询转写文本后再以文本发送
    private fun startVoiceTranscription(file: File) {
        val indicator = MessageAiContent("", null, System.currentTimeMillis(), RuntimeRegistry.instance.getAccountReader().accountId(), null, 1)
        addMessage(indicator)
        // UNDISPATCHED runs this block on the caller's thread up to its first suspension, so the
        // upload starts before this function returns and right after the placeholder is added.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val textId = MessageAiBridgeCenter.sendFile(httpTag, file)
            if (textId == null) {
                onVoiceTranscriptionFailed(indicator)
                return@launch
            }
            val text = queryVoiceText(textId)
            if (text == null) {
                onVoiceTranscriptionFailed(indicator)
                return@launch
            }
            // The placeholder is removed only once transcription text exists; every failure path
            // hands it to onVoiceTranscriptionFailed instead.
            removeVoicePlaceholder(indicator)
            send(text)
        }
    }

    private fun stopVoiceRecording() {
        val controller = voiceRecorder ?: return
        // The cancel choice is read from UI state at release time and kept, so the recording
        // result can tell a cancel from a finish.
        voiceRecordCancelled = uiState.value.isCancelling
        if (voiceRecordCancelled) {
            controller.requestStop()
        } else {
            controller.completeRecording()
        }
    }

    /**
     * 把 profileUnavailable 标记的好友在本地消息和缓存消息上标记为不可用。
     */
    private fun syncAnalysisUsersUnavailable(successfulFriends: List<AnalyzableFriend>) {
        val unavailableUidList = successfulFriends
            .filter { option -> option.profileUnavailable == true }
            .map { option -> option.uid }
        val unavailableUids = unavailableUidList.toSet()
        // With no unavailable friends nothing is marked and no state update is made.
        if (unavailableUids.isEmpty()) {
            return
        }
        var changed = false
        messages.forEach { message ->
            if (markAnalysisUsersUnavailable(message, unavailableUids)) changed = true
        }
        // Cached messages are marked too, so they match the on-screen list when reloaded.
        cache.getMessages(slot)?.forEach { message ->
            if (markAnalysisUsersUnavailable(message, unavailableUids)) changed = true
        }
        if (changed) {
            // toList gives a new list instance so the state change is seen even though the
            // messages were changed in place.
            updateUiState { withMessages(it, it.messages.toList()) }
        }
    }

    private fun syncMatchmakingFromRecord(cards: List<DraraLixCardUpdate>, updatedCredits: Int?) {
        // Credits are saved even when no card below matches a message.
        updatedCredits?.let { cache.saveProfileOptimizeRemaining(slot, it) }
        var changed = false
        cards.forEach { card ->
            val target = messages.firstOrNull { it.messageId == card.messageId }
                ?.recommend
                ?.firstOrNull { it.uid == card.uid }
                ?: return@forEach
            target.matchmakingId = card.matchmakingId
            target.matchmakingState = card.matchmakingState
            changed = true
        }
        if (changed) {
            // The cards are mutated in place, so bumping the revision is what tells the UI to
            // redraw them.
            updateUiState { it.copy(matchmakingCardRevision = it.matchmakingCardRevision + 1) }
        }
    }

    private fun terminateProfileOptimize() {
        updateUiState { it.copy(profileOptimizeTerminated = true) }
        hideProfileOptimizeEntryOnNextEdit()
        sendEffect(PurchaseRenewActiveView.ProfileOptimizeTerminated)
    }

    // 全部已勾选时取消全部，否则全部勾选
    private fun toggleProfileSuggestion(suggestions: List<MessageAiProfileSuggestion>) {
        val allSelected = suggestions.all { it.checked }
        // For an empty list all() is true, so nothing changes, but the cards are still rebuilt.
        suggestions.forEach { it.checked = !allSelected }
        updateUiState { it.copy(suggestionCardsByMessageId = buildSuggestionCards(it.messages)) }
    }

    private fun toggleSelectFriend(uid: String) {
        updateSelectFriend { overlay ->
            val selected = overlay.selectedUids.toMutableList()
            if (selected.contains(uid)) {
                selected.remove(uid)
            } else {
                // At most 5 friends can be selected; returning the same overlay leaves the state
                // unchanged.
                if (selected.size >= 5) {
                    return@updateSelectFriend overlay
                }
                selected.add(uid)
            }
            overlay.copy(selectedUids = selected)
        }
    }

    internal fun updateCredit(credit: Int) {
        this.credit = credit
        if (lansaZa) {
            aiSuggestCache.setBestieCredit(credit)
            cache.saveBestieCredit(credit)
        }
        updateProfileOptimizeRemaining(credit)
    }

    private fun updateProfileOptimizeRemaining(value: Int?) {
        // Null or negative values are ignored; zero hides the entry on the next edit.
        if (!profileOptimize || value == null || value < 0) return
        cache.saveProfileOptimizeRemaining(slot, value)
        if (value == 0) {
            hideProfileOptimizeEntryOnNextEdit()
        }
        updateUiState { it.copy(profileOptimizeRemaining = value) }
    }

    private fun updateProfileSuggestions(suggestions: List<MessageAiProfileSuggestion>) {
        // Only one update request runs at a time; the flag is cleared in finally so a failure or
        // cancellation cannot leave it set.
        if (profileSuggestionRequesting) return
        val changedSections = suggestions.mapNotNull { suggestion ->
            ProfileFieldClassifier.getSection(suggestion.field)
        }
        // The request goes out only if some suggestion maps to a section, but the full list is
        // sent.
        if (changedSections.isEmpty()) return
        profileSuggestionRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                when (val result = MessageAiBridgeCenter.updateProfileSuggestions(httpTag, suggestions)) {
                    AiBridgeResults.Completed -> {
                        sendEffect(UploadBackend.ProfileUpdatedRefresh)
                    }

                    is AiBridgeResults.AiBridgeResult -> {
                        if (result.message().isNotEmpty()) {
                            showToast(result.message())
                        } else {
                            showToast(R.string.message_ai_system_error_message)
                        }
                    }
                }
            } finally {
                profileSuggestionRequesting = false
                dismissLoadingDialog()
            }
        }
    }

    private fun updateSelectFriend(transform: (MessageAiOverlay.SelectFriend) -> MessageAiOverlay.SelectFriend) {
        updateUiState {
            // Has no effect unless the current overlay is SelectFriend.
            val overlay = it.overlay as? MessageAiOverlay.SelectFriend ?: return@updateUiState it
            it.copy(overlay = transform(overlay))
        }
    }

    private fun withMessages(state: MessageAiUiState, list: List<MessageAiContent>): MessageAiUiState {
        return state.copy(
            messages = list,
            suggestionCardsByMessageId = buildSuggestionCards(list)
        )
    }

    companion object
}
