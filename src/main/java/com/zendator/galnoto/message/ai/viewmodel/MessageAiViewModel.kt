package com.zendator.galnoto.message.ai.viewmodel

import androidx.lifecycle.viewModelScope
import aihelper.AiHelperSettingApi
import assistant.PanelCallbacks
import app.ai.ProfileSuggestionGrouper
import app.audio.LegacyRecordController
import app.audio.RecordCallback
import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs
import kotlin.math.pow

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    companion object {

        private const val MAX_EMPTY_PAGE_STREAK = 10
        private const val MAX_SET_AUTH_ATTEMPTS = 4
        private const val LOCAL_TYPE_PROFILE_OPTIMIZE_TERMINATED = 4
        private const val LOCAL_TYPE_QUOTA_GRANTED = 5
        private const val MATCHMAKING_STATE_IN_PROGRESS = 1
        private val PROFILE_OPTIMIZE_TERMINATED_CODE = 1003

        private const val MIN_RECORD_DURATION_MS = 1000
        private const val VOICE_TEXT_POLL_INTERVAL_MS = 3000L
        private const val VOICE_TEXT_POLL_TIMEOUT_MS = 60000L

        private const val DB_MIN = 25f
        private const val DB_MAX = 75f
        private const val BAR_COUNT = 30

        // Bar heights taper from the centre towards both edges.
        private val BAR_WEIGHTS: FloatArray = FloatArray(BAR_COUNT) { i ->
            val dist = abs(i - (BAR_COUNT - 1) / 2f) / ((BAR_COUNT - 1) / 2f)
            (1f - dist.pow(1.5f) * 0.6f).coerceIn(0.3f, 1f)
        }

        private const val BAR_VARIANCE_MIN = 0.15f
        private const val BAR_VARIANCE_MAX = 1.0f
        private const val FRAME_RETENTION = 0.35f
    }

    private var credit: Int = 0
    private var analysisAuthRequesting: Boolean = false
    internal var cancelSseForNewPrompt: Boolean = false
    private var selectFriendRequesting: Boolean = false
    private var selectFriendAuthRequesting: Boolean = false
    private var selectFriendEmptyPageStreak: Int = 0
    private var selectFriendRequestGeneration: Int = 0
    private var selectFriendSearchId: String? = null
    private var selectFriendTimeline: Long? = null
    private var selectFriendUidList: List<String>? = null
    private var matchmakingActionRequesting: Boolean = false
    private var matchmakingProgressRequesting: Boolean = false
    private var matchmakingPurchaseRequesting: Boolean = false
    private var profileSuggestionRequesting: Boolean = false

    private var historyLoaded: Boolean = false
    private var loading: Boolean = false

    private var lastSendMessage: Pair<String, String>? = null
    private var lastSendUids: List<String>? = null
    private var latestReceivedAiMessageId: String? = null
    private var pendingAnalysisSendContent: String? = null

    private var currentVoiceFile: File? = null
    private var voiceRecorder: LegacyRecordController? = null
    private var voiceRecordCancelled: Boolean = false
    private var quotaGrantedOnEntry: Boolean = false
    private val smoothBuffer = FloatArray(BAR_COUNT)

    private val voiceRecordObserver = object : RecordCallback {
        override fun onRecordSaved(file: File?, duration: Int) {
            finishVoiceRecording(duration)
        }

        // Keep the discarded file so a later failure can still delete it.
        override fun onRecordDiscarded(file: File?) {
            if (file != null) {
                currentVoiceFile = file
            }
        }

        override fun onRecordCancel() {}

        override fun onRecordFail() {
            // Take the file before clearing the field, and delete it only after the recorder and
            // UI state are reset.
            val file = currentVoiceFile
            currentVoiceFile = null
            voiceRecordCancelled = false
            destroyVoiceRecorder()
            resetVoiceRecordingState()
            file?.takeIf { it.exists() }?.delete()
        }

        override fun onRecordReachedMaxTime(duration: Int) {
            finishVoiceRecording(duration)
        }

        override fun onRecordReady() {}
    }

    private val draraLixReceiveHandler = DraraLixReceiver()
    private val lansaZaSseRenderer = BestieSseListener()
    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
     */
    private val readReportScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun initialState(): MessageAiUiState = MessageAiUiState()

    private fun addLocalRequestingMessage() {
        addMessage(
            MessageAiContent("", null, System.currentTimeMillis(), null, null, 1)
        )
    }

    private fun addMessage(content: MessageAiContent) {
        // The slot must exist before the cached list is read, or the cache side of the add is
        // skipped.
        cache.ensureSlot(slot)
        // Newest message goes to index 0, in both the UI list and the cache.
        updateUiState { withMessages(it, listOf(content) + it.messages) }
        cache.messageList(slot)?.add(0, content)
    }

    fun addMessageList(list: List<MessageAiContent>) {
        markRefreshOnNextEntryIfMatchmakingInProgress(list)
        // The batch keeps its own order and is placed ahead of all existing messages.
        updateUiState { withMessages(it, list + it.messages) }
        cache.messageList(slot)?.addAll(0, list)
    }

    fun addNetFailMessage() {
        addMessage(
            MessageAiContent("", 3, System.currentTimeMillis(), null, null, null)
        )
    }

    private fun addProfileOptimizeTerminatedMessage() {
        addMessage(
            MessageAiContent(
                "",
                null,
                System.currentTimeMillis(),
                null,
                null,
                LOCAL_TYPE_PROFILE_OPTIMIZE_TERMINATED
            )
        )
    }

    fun applyBestieSseQuota(content: MessageAiSseContent) {
        // A frame with neither field carries no quota change, so the cache is left untouched.
        if (content.credit == null && content.refreshAt == null) return
        aiSuggestCache.applyBestieQuota(content.credit, content.refreshAt)
        content.credit?.let { updateCredit(it) }
    }

    private fun applyMatchmakingAction(
        messageId: String,
        uid: String,
        matchId: String?,
        targetState: Int?
    ) {
        // Returns silently when the message or the uid is no longer in the list.
        val recommend = messages
            .firstOrNull { it.messageId == messageId }
            ?.recommend
            ?.firstOrNull { it.uid == uid }
            ?: return
        recommend.matchmakingId = matchId
        recommend.matchmakingState = targetState
        // The recommend object is changed in place, so the state stays equal; bumping the revision
        // is what makes observers redraw the card.
        updateUiState { it.copy(matchmakingCardRevision = it.matchmakingCardRevision + 1) }
    }

    private fun applySelectFriendResult(state: MessageAiOverlay.SelectFriend) {
        // Bumping the generation marks any selection request still in flight as belonging to an
        // earlier one.
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        val all = uiState.value.analyzedFriends + state.friends
        // associateBy keeps the last entry per uid, so overlay friends win over earlier analyzed
        // ones.
        val byUid = all.associateBy { it.uid }
        // Result follows selectedUids order, and uids with no known friend are dropped.
        val selected = state.selectedUids.mapNotNull { byUid[it] }
        updateUiState {
            it.copy(
                overlay = null,
                analyzedFriends = selected,
                inputPrefillText = "",
                inputPrefillRevision = it.inputPrefillRevision + 1
            )
        }
    }

    private fun buildSuggestionCards(
        list: List<MessageAiContent>
    ): Map<Int, List<MessageAiProfileSuggestionCard>> {
        // Keys are indices into list; messages with null or empty suggestions get no entry.
        return list.mapIndexedNotNull { index, message ->
            message.suggestions?.takeIf { it.isNotEmpty() }?.let {
                index to ProfileSuggestionGrouper.groupSuggestions(it, ::suggestionCardMapper)
            }
        }.toMap()
    }

    private fun checkAuthRelationAndComplete() {
        val state = currentSelectFriend() ?: return
        // Only an explicit false asks for permission; null is treated as allowed.
        if (aiSuggestCache.chatPermissionRelation == false) {
            sendEffect(PanelCallbacks.RequestChatPermission)
        } else {
            applySelectFriendResult(state)
        }
    }

    private fun clearAnalyzedFriends() {
        updateUiState {
            it.copy(
                analyzedFriends = emptyList(),
                inputPrefillText = "",
                inputPrefillRevision = it.inputPrefillRevision + 1
            )
        }
    }

    private fun completeSelectFriend() {
        val state = currentSelectFriend() ?: return
        if (!state.canComplete) return
        if (aiSuggestCache.needRefreshAuthRelation || aiSuggestCache.needRefreshBestieQuota) {
            // A setting request is already running, so decide on the cached relation now instead
            // of starting a second one.
            if (selectFriendAuthRequesting) {
                checkAuthRelationAndComplete()
                return
            }
            selectFriendAuthRequesting = true
            viewModelScope.launch {
                val resp = AiHelperSettingApi(httpTag).await()
                when (resp) {
                    is NetworkResult.Success -> {
                        // Clear the flag first so the completion check runs as a fresh,
                        // non-pending state.
                        selectFriendAuthRequesting = false
                        aiSuggestCache.applySetting(resp.data)
                        checkAuthRelationAndComplete()
                    }

                    is NetworkResult.Failure -> {
                        // On failure the overlay stays open so the user can retry.
                        selectFriendAuthRequesting = false
                        showToast(resp.message)
                    }
                }
            }
        } else {
            checkAuthRelationAndComplete()
        }
    }

    private fun confirmAnalysisSendAuth(content: String?) {
        if (aiSuggestCache.chatPermissionRelation == false) {
            // Kept so the same content can be sent once permission is granted.
            pendingAnalysisSendContent = content
            sendEffect(PanelCallbacks.RequestChatPermission)
        } else {
            send(content, isAnalyzedPressGo = true)
        }
    }
}
