package com.zendator.galnoto.message.ai.viewmodel

import android.os.SystemClock
import app.ai.*
import app.audio.LegacyRecordController
import app.text.LabeledText
import lansaza.guide.BestieChatGate
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.controller.LansaZaSseController
import com.zendator.galnoto.message.ai.model.MessageAiEvent
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import matchmaking.ChatStateStore
import matchmaking.SessionMessageRequest
import analytics.AgentAnalytics
import java.io.File

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    private val lansaZaSseRenderer = BestieSseListener()
    private val draraLixReceiveHandler = DraraLixReceiver()
    private var quotaGrantedOnEntry: Boolean = false

    private var pendingAnalysisSendContent: String? = null
    private var voiceRecorder: LegacyRecordController? = null
    private var currentVoiceFile: File? = null
    private var voiceRecordCancelled = false
    private var latestReceivedAiMessageId: String? = null

    companion object;

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is MessageAiIntent.Initialize -> {
                updateUiState {
                    copy(
                        analyzedFriends = intent.analyzeFriend.analyzedFriends,
                        analyzedSuggestions = intent.analyzeFriend.suggestions,
                        selectedSuggestions = intent.analyzeFriend.suggestions,
                    )
                }
                if (intent.lansaZa) {
                    if (intent.aiAgent375) {
                        LansaZaSseController.setRenderer(lansaZaSseRenderer)
                        // Read before refreshQuotaIfExpired runs, so it records whether a refresh
                        // was due at entry. It is set only when both lansaZa and aiAgent375 are
                        // on.
                        quotaGrantedOnEntry = isQuotaRefreshDue()
                    }
                    refreshQuotaIfExpired()
                    // The guide effect is sent only when consumeFirstEntry returns true.
                    if (BestieChatGate.consumeFirstEntry()) {
                        sendEffect(FirstEntryGuide)
                    }
                }
                if (intent.draraLix) {
                    ChatStateStore.addReceiver(draraLixReceiveHandler)
                    ChatStateStore.loadPending()
                }
                loadHistory()
            }

            LoadMore -> loadMore()

            is MessageAiIntent.SendClick -> {
                // Only matchmaking and profile-optimize modes block a new send while one is in
                // progress.
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                send(intent.content)
            }

            SendRetry -> {
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                // A retry sends empty content with the retry flag set.
                send("", true)
            }

            NewPrompt -> newPrompt()
            OpenInfo -> sendEffect(InfoPage)
            OpenSelectFriend -> {
                if (aiAgent375) AgentAnalytics.trackFriendEnter() else AgentAnalytics.trackFriendExit()
                openSelectFriend()
            }

            // The friend-picker overlay closes through dismissSelectFriend; any other overlay is
            // reset to None.
            CloseOverlay -> if (uiState.value.overlay is MessageAiOverlay.SelectFriend) dismissSelectFriend() else updateUiState { copy(overlay = MessageAiOverlay.None) }
            is MessageAiIntent.SelectFriendToggle -> toggleSelectFriend(intent.uid)
            LoadSelectFriends -> loadSelectFriends(false)
            CompleteSelectFriend -> completeSelectFriend()
            ConfirmDataAuth -> confirmSelectFriendDataAuth()
            ClearPendingAnalysis -> pendingAnalysisSendContent = null
            ClearAnalyzedFriends -> clearAnalyzedFriends()
            MaxCharsToast -> showToast(R.string.message_ai_max_characters_toast)
            AnsweringToast -> showToast(R.string.message_ai_answering_toast)
            is MessageAiIntent.CopyClick -> {
                sendEffect(MessageAiEvent.CopyText(intent.content))
                showToast(R.string.message_ai_copy_success)
            }

            OpenAgreement -> sendEffect(AgreementPage)
            is MessageAiIntent.RecommendClick -> sendEffect(MessageAiEvent.OpenRecommend(intent.recommend.uid))

            is MessageAiIntent.MatchmakingHelpClick -> openMatchmakingConfirm(intent.messageId, intent.uid)
            ConfirmMatchmaking -> confirmMatchmaking()
            MatchmakingPurchase -> onMatchmakingPurchaseClick()
            is MatchmakingPayClosed -> onMatchmakingPayClosed(intent.paid)
            is MessageAiIntent.MatchmakingProgressClick -> loadMatchmakingProgress(intent.messageId, intent.uid)
            MatchmakingRedirect -> sendEffect(MatchmakingPage)
            is MessageAiIntent.MatchmakingRecordClosed -> syncMatchmakingFromRecord(intent.updates, intent.remainingCount)

            is MessageAiIntent.AnalysisUserClick -> onAnalysisUserClick(intent)
            is MessageAiIntent.ProfileSuggestionToggleClick -> toggleProfileSuggestion(intent.members)
            is MessageAiIntent.ProfileSuggestionUpdateClick -> {
                AgentAnalytics.trackProfileUpdate()
                updateProfileSuggestions(intent.suggestions)
            }

            ToggleVoiceMode -> {
                if (uiState.value.isVoiceInputMode) {
                    voiceRecorder?.let {
                        // The cancel flag is raised before requestStop, so it is already set when
                        // the stop is handled.
                        voiceRecordCancelled = true
                        voiceRecorder?.requestStop()
                    }
                    updateUiState {
                        copy(
                            isVoiceInputMode = false,
                            isVoiceInputInProgress = false,
                            isVoiceCancelArmed = false,
                        )
                    }
                } else {
                    if (profileOptimize) AgentAnalytics.trackProfileOptimize()
                    sendEffect(SendTextRequest)
                }
            }

            StartVoiceInput -> {
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                startVoiceRecording()
            }

            StopVoiceInput -> {
                stopVoiceRecording()
                // If stopping leaves no recorder, the voice UI flags are reset here directly.
                if (voiceRecorder == null) {
                    resetVoiceRecordingState()
                }
            }

            ResetVoiceState -> updateUiState {
                copy(
                    isVoiceInputInProgress = false,
                    isVoiceCancelArmed = false,
                )
            }

            StreamingOn -> updateUiState { copy(streaming = true) }
            StreamingOff -> {
                updateUiState { copy(streaming = false) }
                sendEffect(StreamingOffEffect)
            }

            is MicrophonePermissionResult -> when (intent.result) {
                PermissionResult.Granted -> updateUiState { copy(canGoSendVoice = true) }
                PermissionResult.PermanentlyDenied -> {
                    val elapsed = SystemClock.elapsedRealtime() - intent.startTime
                    // A permanently-denied result that arrives within 450 ms of the request
                    // (elapsed 0 to 449) asks the UI to offer settings; a slower or negative
                    // elapsed time falls back to the same toast as Denied.
                    if (elapsed in 0..449) {
                        updateUiState { copy(shouldShowSettings = true) }
                    } else {
                        showToast("没有录音（麦克风），请授权录音权限")
                    }
                }

                PermissionResult.Denied,
                PermissionResult.Cancelled,
                -> showToast("没有录音（麦克风），请授权录音权限")
            }
        }
    }

    override fun onCleared() {
        // The file reference is taken and the field nulled before the recorder is released, so the
        // file is deleted only after the recorder lets go of it.
        val voiceFile = currentVoiceFile
        currentVoiceFile = null
        voiceRecorder?.release()
        voiceRecorder = null
        voiceFile?.takeIf(File::exists)?.delete()
        // Both listeners are inner classes holding this ViewModel and are registered with shared
        // objects, so they must be removed here.
        LansaZaSseController.removeRenderer(lansaZaSseRenderer)
        ChatStateStore.removeReceiver(draraLixReceiveHandler)
        reportAiMessageReadOnExit()
        super.onCleared()
    }

    private inner class BestieSseListener : LansaZaSseController.RenderCallback {

        override fun onOpen() {
            cache.setRequestJob(null)
        }

        override fun onDelta(delta: String, accumulated: String) {
            // While the newest entry is the streaming SSE message, the entry at index 0 and the
            // cache are overwritten with the full accumulated text, not the delta.
            if (lastIsMessageSse()) {
                messages.getOrNull(0)?.apply { msg = accumulated }
                cache.replaceFirstMessage(slot, accumulated)
                return
            }
            val receivedList = sendResponseMessage(
                MessageAiSendContentList(
                    null,
                    accumulated,
                    null,
                    System.currentTimeMillis(),
                    null,
                    null,
                    null,
                    null,
                )
            )
            // An empty parse turns the pending placeholder into a network-failure message. With no
            // placeholder, nothing changes.
            if (receivedList.isEmpty()) {
                if (hasRemove()) {
                    removeListLast()
                    addNetFailMessage()
                }
                return
            }
            // localType 3 marks the streaming entry; onCompleted without content clears it back to
            // null.
            receivedList[0].localType = 3
            if (hasRemove()) {
                removeListLast()
                addMessageList(receivedList)
                // Streaming turns on only when a placeholder was actually replaced.
                updateUiState { copy(streaming = true) }
            }
            if (lastIsWarn()) newPrompt()
            // Out-of-credit replies take one credit off the displayed count.
            if (lastIsOutOf()) updateCredit(-1)
        }

        override fun onCompleted(content: MessageAiSseContent?) {
            cache.setRequestJob(null)
            updateUiState { copy(streaming = false) }
            if (content != null) {
                val receivedList = sendResponseMessage(
                    MessageAiSendContentList(
                        null,
                        content.delta,
                        content.type,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                        null,
                    )
                )
                if (receivedList.isNotEmpty()) {
                    // Final content replaces the streaming SSE entry if there is one, otherwise
                    // the placeholder.
                    if (lastIsMessageSse()) {
                        removeListLast()
                        addMessageList(receivedList)
                    } else if (hasRemove()) {
                        removeListLast()
                        addMessageList(receivedList)
                    }
                    if (lastIsWarn()) newPrompt()
                    if (lastIsOutOf()) updateCredit(-1)
                } else if (hasRemove()) {
                    removeListLast()
                    addNetFailMessage()
                }
            } else {
                if (hasRemove()) removeListLast()
                // With no final content, the streaming mark is cleared so the partial text stays
                // as a normal message.
                if (lastIsMessageSse()) messages.getOrNull(0)?.localType = null
            }
        }

        override fun onCredit(credit: Int?) {
            if (credit != null) updateCredit(credit)
        }

        override fun onFailure() {
            cache.setRequestJob(null)
            updateUiState { copy(streaming = false) }
            if (hasRemove()) removeListLast()
            addNetFailMessage()
        }
    }

    private inner class DraraLixReceiver : LabeledText<SessionMessageRequest>() {

        /**
         * Every request is accepted.
         */
        override fun shouldHandle(t: SessionMessageRequest): Boolean = true

        override fun handleMatchmakingUpdate(t: SessionMessageRequest): Boolean {
            // Cached messages clear the slot and are appended without touching credit, the read id
            // or placeholders.
            if (t.cached) {
                cache.clearSlot(slot)
                addMessageList(t.messages)
                return true
            }
            if (t.messages.isEmpty()) {
                if (hasRemove()) removeListLast()
                addNetFailMessage()
                return true
            }
            if (hasRemove()) removeListLast()
            addMessageList(t.messages)
            t.credit?.let { updateCredit(it) }
            // The first message with a non-empty id is kept for reportAiMessageReadOnExit in
            // onCleared.
            val aiMessage = t.messages.firstOrNull { !it.messageId.isNullOrEmpty() }
            if (aiMessage != null) {
                latestReceivedAiMessageId = aiMessage.messageId
            }
            if (lastIsWarn()) newPrompt()
            if (lastIsOutOf()) updateCredit(-1)
            // A non-empty pendingText means another reply is still awaited, so a new requesting
            // placeholder is appended.
            if (t.pendingText?.isNotEmpty() == true) addLocalRequestingMessage()
            return true
        }
    }
}
