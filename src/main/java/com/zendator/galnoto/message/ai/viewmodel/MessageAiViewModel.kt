package com.zendator.galnoto.message.ai.viewmodel

import aihelper.AiHelperSettingApi
import aihelper.AiHelperSettingsApi
import aihelper.BotChatApi
import aihelper.BotChatListApi
import aihelper.DraraLixActionApi
import aihelper.DraraLixProgressApi
import aihelper.ReadMessageApi
import aihelper.SearchFriendApi
import aihelper.SseChatApi
import analytics.AgentAnalytics
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.ai.*
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionField
import com.zendator.galnoto.message.ai.model.SelectFriendMapper
import app.audio.LegacyRecordController
import app.audio.RecordCallback
import app.format.GenderFormatter
import com.zendator.library.design.DesignHandler
import app.voicetext.VoiceTextApi
import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.core.runtime.cache.AiSuggestCache
import com.zendator.core.runtime.cache.MessageAiChatSlot
import com.zendator.framework.data.message.bean.MessageAiAnalysisUser
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.MessageAiProfileUpdateResult
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.controller.DraraLixChatController
import com.zendator.galnoto.message.ai.controller.LansaZaSseController
import com.zendator.galnoto.message.ai.model.Initialize
import com.zendator.galnoto.message.ai.model.MessageAiEvent
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import com.zendator.galnoto.message.ai.model.SelectFriendUiModel
import com.zendator.galnoto.message.ai.model.response.AnalyzableFriend
import com.zendator.galnoto.message.ai.receive.DraraLixMessageBatch
import com.zendator.galnoto.message.ai.receive.DraraLixMsgHandleManager
import com.zendator.galnoto.message.ai.receive.mapAiSendContentList
import com.zendator.galnoto.message.ai.receive.resolveAiSendCredit
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lansaza.guide.BestieChatGate
import statistics.AiMatchStatistics

/**
 * The private fields below hold request guards, paging cursors and voice-recorder handles that
 * live outside the immutable MessageAiUiState. They are read and changed from viewModelScope
 * coroutines and intent handling, so each guard flag must be reset on every exit path of the
 * request it protects.
 */
class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    companion object {

        /**
         * Limits for the friend picker's empty-page auto-fetch and the relationship-auth retries.
         * The code further down uses the same numbers as literals.
         */
        private const val MAX_EMPTY_PAGE_STREAK = 10
        private const val MAX_SET_AUTH_ATTEMPTS = 4
        /**
         * Local types are values of MessageAiContent.localType for rows made on the device: 1 is
         * the requesting placeholder, 3 a row being streamed, 4 the profile-optimize terminated
         * notice and 5 the quota-granted tip.
         */
        private const val LOCAL_TYPE_PROFILE_OPTIMIZE_TERMINATED = 4
        private const val LOCAL_TYPE_QUOTA_GRANTED = 5
        private const val MATCHMAKING_STATE_IN_PROGRESS = 1
        /**
         * Failure code which, in profileOptimize mode, makes marryFirstMessage and sendRequesting
         * swap the placeholder for a terminated notice and lock the chat through
         * terminateProfileOptimize.
         */
        private val PROFILE_OPTIMIZE_TERMINATED_CODE = 1003

        /**
         * A recording shorter than one second is deleted without being transcribed. Transcription
         * polling waits 3 s between queries and gives up after 60 s in total.
         */
        private const val MIN_RECORD_DURATION_MS = 1000
        private const val VOICE_TEXT_POLL_INTERVAL_MS = 3000L
        private const val VOICE_TEXT_POLL_TIMEOUT_MS = 60000L

        /**
         * Decibel window that onVolumeDbChanged maps onto a bar height from 0 to 1: 25 dB or less
         * gives 0, 75 dB or more gives 1, and each update produces BAR_COUNT bars.
         */
        private const val DB_MIN = 25f
        private const val DB_MAX = 75f
        private const val BAR_COUNT = 30

        // Bar heights taper from the centre towards both edges.
        private val BAR_WEIGHTS: FloatArray = FloatArray(BAR_COUNT) { i ->
            val dist = abs(i - (BAR_COUNT - 1) / 2f) / ((BAR_COUNT - 1) / 2f)
            (1f - dist.pow(1.5f) * 0.6f).coerceIn(0.3f, 1f)
        }

        /**
         * Worked weights for 30 bars: the centre is 14.5, so bar 0 has dist 1 and weight 1 - 0.6 =
         * 0.4, while bar 14 has dist 0.5/14.5 ≈ 0.034 and weight ≈ 0.996. The random factor per
         * bar lies between 0.15 and 1.0.
         */
        private const val BAR_VARIANCE_MIN = 0.15f
        private const val BAR_VARIANCE_MAX = 1.0f
        /**
         * Share of the previous frame's bar height kept in smoothBuffer; the new target
         * contributes the remaining 0.65.
         */
        private const val FRAME_RETENTION = 0.35f

        /**
         * True only for the quota-granted tip row, localType 5.
         */
        private fun isQuotaGrantedTip(it: MessageAiContent) = (it.localType == 5)

        // Appends only the friends whose uid is not listed yet and resets both loading flags.
        private fun MessageAiOverlay.SelectFriend.mergeSelectFriendsOverlay(
            selectFriends: List<SelectFriendUiModel>,
            isEnd: Boolean
        ): MessageAiOverlay.SelectFriend {
            // Duplicates are checked only against the friends already in the overlay; entries
            // inside the incoming page are not compared with each other.
            val uidSet = friends.associateBy { it.uid }
            val merged = this.friends.toMutableList()
            selectFriends.forEach { friend -> if (uidSet.containsKey(friend.uid).not()) merged.add(friend) }
            return copy(friends = merged, isEnd = isEnd, loading = false, loadingMore = false)
        }

        /**
         * Replaces any current overlay with the confirm dialog. The credit is shown as
         * remainingCount, and openMatchmakingConfirm calls this only when that credit is above
         * zero.
         */
        private fun MessageAiUiState.showMatchmakingConfirm(
            messageId: String,
            uid: String,
            recommendation: MessageAiRecommendContent,
            credit: Int?
        ) = copy(
            overlay = MessageAiOverlay.MatchmakingConfirm(
                messageId = messageId,
                uid = uid,
                gender = recommendation.gender,
                remainingCount = credit
            )
        )

        /**
         * Clears whatever overlay is showing, not only the purchase sheet.
         */
        private fun MessageAiUiState.clearMatchmakingPayOverlay() = copy(
            overlay = null
        )

        private fun MessageAiUiState.applyVolumeBars(bars: List<Float>) = copy(
            currentVolumeBars = bars
        )

        /**
         * Clears only the answering flag; callers must reset the streaming row's localType
         * themselves.
         */
        private fun MessageAiUiState.resetStreamingState() = copy(
            answering = false
        )
    }

    /**
     * Last known remaining send count. send treats a negative value as exhausted unless a lansaZa
     * quota refresh is due, and an out-of notice sets it to -1 through updateCredit. In lansaZa it
     * is re-read from both caches before each send.
     */
    private var credit: Int = 0

    /**
     * Prevents a second settings fetch while one analysis-auth check is in flight; repeat presses
     * during that time are ignored.
     */
    private var analysisAuthRequesting: Boolean = false

    /**
     * Set by newPrompt just before it cancels the legacy SSE request by tag. It is internal so
     * code outside this class can read it.
     */
    internal var cancelSseForNewPrompt: Boolean = false

    /**
     * True while a friend-picker page request runs; loadSelectFriends returns early while it is
     * set.
     */
    private var selectFriendRequesting: Boolean = false

    /**
     * True while completeSelectFriend refreshes settings. A second completion during that time
     * checks against the cached relation instead of fetching again.
     */
    private var selectFriendAuthRequesting: Boolean = false

    /**
     * Counts back-to-back pages that came back empty without being the end. Auto-fetching stops
     * once the count reaches 10.
     */
    private var selectFriendEmptyPageStreak: Int = 0

    /**
     * Bumped whenever the picker opens, is dismissed or completes. A page response whose captured
     * generation no longer matches is dropped, so results from a closed picker cannot reach a new
     * one.
     */
    private var selectFriendRequestGeneration: Int = 0

    /**
     * Cursor echoed back from the last SearchFriendApi success and sent with the next page. A
     * reset request sends null instead.
     */
    private var selectFriendSearchId: String? = null

    private var selectFriendTimeline: Long? = null

    /**
     * Part of the same cursor, replaced on every successful page.
     */
    private var selectFriendUidList: List<String>? = null

    /**
     * Guard for the help request in confirmMatchmaking; openMatchmakingConfirm also refuses to
     * open the dialog while it is set.
     */
    private var matchmakingActionRequesting: Boolean = false

    private var matchmakingProgressRequesting: Boolean = false

    private var matchmakingPurchaseRequesting: Boolean = false

    private var profileSuggestionRequesting: Boolean = false

    /**
     * Once true, loadHistory returns at once. It is set only after the list has been filled from
     * the cache or from the server.
     */
    private var historyLoaded: Boolean = false

    /**
     * Shared by loadHistory and loadMore, so a load-more request is ignored while the first
     * history fetch is still running, and the reverse.
     */
    private var loading: Boolean = false

    /**
     * Prompt and nextId of the last request, replayed by RetryClick through send with
     * isBottomRequest. In draraLix mode the controller callback can overwrite it with the values
     * it really sent.
     */
    private var lastSendMessage: Pair<String?, String?>? = null

    /**
     * Analysis-user uids of the last send, reused on retry so the retried request targets the same
     * friends.
     */
    private var lastSendUids: List<String>? = null

    /**
     * Message id from the newest AI batch in draraLix mode, reported as read from onCleared.
     */
    private var latestReceivedAiMessageId: String? = null

    /**
     * Prompt held back while the data-auth dialog is shown. ConfirmDataAuth sends it and
     * DismissDataAuth drops it.
     */
    private var pendingAnalysisSendContent: String? = null

    /**
     * File the current recording writes to. It is cleared before any delete so no other path can
     * touch the same file later.
     */
    private var currentVoiceFile: File? = null

    private var voiceRecorder: LegacyRecordController? = null

    /**
     * Decides, when the recorder reports a saved file, whether that file is deleted or
     * transcribed.
     */
    private var voiceRecordCancelled: Boolean = false

    /**
     * Set at Initialize when a lansaZa quota refresh was already due; it makes history loading
     * insert the quota-granted tip.
     */
    private var quotaGrantedOnEntry: Boolean = false

    /**
     * Bar heights carried between volume updates so the bars ease instead of jumping.
     * resetVoiceRecordingState zeroes it so each recording starts flat.
     */
    private val smoothBuffer = FloatArray(BAR_COUNT)

    /**
     * Recorder callbacks. A saved file and the max-time stop both go to finishVoiceRecording,
     * which uses voiceRecordCancelled and the duration to choose between transcribing and
     * deleting.
     */
    private val voiceRecordObserver = object : RecordCallback {
        override fun onRecordSaved(file: File?, duration: Int) {
            finishVoiceRecording(duration)
        }

        // Keeps a discarded file reference so the next finish or teardown can still delete it. A
        // null file leaves the current reference unchanged.
        override fun onRecordDiscarded(file: File?) {
            if (file != null) {
                currentVoiceFile = file
            }
        }

        override fun onRecordCancel() {}

        // The file is taken and the field cleared before the recorder is released, and only then
        // deleted, so the UI leaves recording mode on failure too.
        override fun onRecordFail() {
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

    /**
     * Registered with DraraLixMsgHandleManager at Initialize only in draraLix mode, and
     * unregistered in onCleared.
     */
    private val draraLixReceiveHandler = DraraLixReceiver()

    /**
     * Installed on LansaZaSseController only when both lansaZa and aiAgent375 are set, and removed
     * in onCleared.
     */
    private val lansaZaSseRenderer = BestieSseListener()

    /**
     * A scope separate from viewModelScope, so the read report started from onCleared is not
     * cancelled together with the view model's own scope.
     */
    private val readReportScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Every mode flag starts at its default until the Initialize intent copies in the entry's
     * values.
     */
    override fun initialState(): MessageAiUiState = MessageAiUiState()

    /**
     * Puts a localType 1 placeholder on top; hasRemove and isSendingInProgress detect it there
     * until a reply or a failure replaces it.
     */
    private fun addLocalRequestingMessage() {
        addMessage(
            MessageAiContent("", null, System.currentTimeMillis(), null, null, 1)
        )
    }

    /**
     * Prepends to the UI list and to the slot cache. ensureData runs first so the cache holds a
     * list for this slot before the insert at index 0.
     */
    private fun addMessage(content: MessageAiContent) {
        cache.ensureData(slot)
        updateUiState { withMessages(it, listOf(content) + it.messages) }
        cache.getData(slot)?.add(0, content)
    }

    /**
     * Prepends the batch in its given order, so list[0] becomes the newest row. A draraLix batch
     * with a matchmaking still in progress marks the slot for a reload on the next entry.
     */
    fun addMessageList(list: List<MessageAiContent>) {
        markRefreshOnNextEntryIfMatchmakingInProgress(list)
        updateUiState { withMessages(it, list + it.messages) }
        cache.getData(slot)?.addAll(0, list)
    }

    /**
     * A type 3 row, which lastIsFail recognises; send and newPrompt remove it before the next
     * request.
     */
    fun addNetFailMessage() {
        addMessage(
            MessageAiContent("", 3, System.currentTimeMillis(), null, null, null)
        )
    }

    /**
     * localType 4 notice. restoreProfileOptimizeTerminated looks for it at index 0 when the chat
     * is entered again from the cache.
     */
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

    /**
     * Does nothing when the stream carried neither value. For example, credit 3 with refreshAt
     * null still writes (3, null) to the cache and sets the local credit to 3.
     */
    fun applyBestieSseQuota(content: MessageAiSseContent) {
        if (content.credit == null && content.refreshAt == null) return
        aiSuggestCache.applyBestieQuota(content.credit, content.refreshAt)
        content.credit?.let { updateCredit(it) }
    }

    /**
     * Changes the recommendation object in place. Because the list reference does not change,
     * bumping matchmakingCardRevision is what tells the UI to redraw. An unknown messageId or uid
     * leaves everything unchanged.
     */
    private fun applyMatchmakingAction(
        messageId: String,
        uid: String,
        matchId: String?,
        targetState: Int?
    ) {
        val recommend = messages
            .firstOrNull { it.messageId == messageId }
            ?.recommend
            ?.firstOrNull { it.uid == uid }
            ?: return
        recommend.matchmakingId = matchId
        recommend.matchmakingState = targetState
        updateUiState { it.copy(matchmakingCardRevision = it.matchmakingCardRevision + 1) }
    }

    /**
     * Turns the picked uids into models by looking them up first among the analyzed friends and
     * then among the picker's rows; associateBy keeps the later entry, so a picker row wins for
     * the same uid. A uid found in neither list is dropped. The generation bump discards any page
     * still in flight.
     */
    private fun applySelectFriendResult(state: MessageAiOverlay.SelectFriend) {
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        val all = uiState.value.analyzedFriends + state.friends
        val byUid = all.associateBy { it.uid }
        val selected = state.selectedUids.mapNotNull { byUid[it] }
        updateUiState {
            it.copy(
                overlay = null,
                analyzedFriends = selected,
                inputPrefill = "",
                inputPrefillRevision = it.inputPrefillRevision + 1
            )
        }
    }

    /**
     * Keys are positions in the given list. Because new rows are prepended, every insert shifts
     * them, so withMessages rebuilds the map on each change. For example, suggestions on the
     * message at index 2 are stored under key 2.
     */
    private fun buildSuggestionCards(
        list: List<MessageAiContent>
    ): Map<Int, List<MessageAiProfileSuggestionCard>> {
        return list.mapIndexedNotNull { index, message ->
            message.suggestions?.takeIf { it.isNotEmpty() }?.let {
                index to ProfileSuggestionGrouper.groupSuggestions(it, QuestionOfFunctionRef(this))
            }
        }.toMap()
    }

    /**
     * Only an explicit false relation stops the completion and sends DismissDialog. A null or true
     * relation applies the picker result.
     */
    private fun checkAuthRelationAndComplete() {
        val state = currentSelectFriend() ?: return
        if (aiSuggestCache.chatPermissionRelation == false) {
            sendEffect(DismissDialog)
        } else {
            applySelectFriendResult(state)
        }
    }

    private fun clearAnalyzedFriends() {
        updateUiState {
            it.copy(
                analyzedFriends = emptyList(),
                inputPrefill = "",
                inputPrefillRevision = it.inputPrefillRevision + 1
            )
        }
    }

    /**
     * Returns when the overlay says it cannot complete. If either cached flag needs a refresh, the
     * settings are fetched before checking; if that fetch is already running, the current cached
     * relation decides. A failure shows the server message as a toast without closing the picker.
     */
    private fun completeSelectFriend() {
        val state = currentSelectFriend() ?: return
        if (!state.canComplete) return
        if (aiSuggestCache.needRefreshAuthRelation || aiSuggestCache.needRefreshBestieQuota) {
            if (selectFriendAuthRequesting) {
                checkAuthRelationAndComplete()
                return
            }
            selectFriendAuthRequesting = true
            viewModelScope.launch {
                val resp = AiHelperSettingApi(httpTag).await()
                when (resp) {
                    is NetworkResult.Success -> {
                        selectFriendAuthRequesting = false
                        aiSuggestCache.applySetting(resp.data)
                        checkAuthRelationAndComplete()
                    }

                    is NetworkResult.Failure -> {
                        selectFriendAuthRequesting = false
                        showToast(resp.message)
                    }
                }
            }
        } else {
            checkAuthRelationAndComplete()
        }
    }

    /**
     * When the relation is false, the prompt is parked in pendingAnalysisSendContent so
     * ConfirmDataAuth can send it later. Otherwise it is sent marked as a report request, which
     * skips this check.
     */
    private fun confirmAnalysisSendAuth(content: String?) {
        if (aiSuggestCache.chatPermissionRelation == false) {
            pendingAnalysisSendContent = content
            sendEffect(DismissDialog)
        } else {
            send(content, isReportRequest = true)
        }
    }

    /**
     * Read from the session state on every access, not held by the view model.
     */
    val cache get() = AppSessionState.instance.statsRepo

    private val aiSuggestCache: AiSuggestCache get() = AppSessionState.instance.aiSuggestCache

    private val marry: Boolean get() = uiState.value.marry

    private val lansaZa: Boolean get() = uiState.value.lansaZa

    private val aiAgent375: Boolean get() = uiState.value.aiAgent375

    private val draraLix: Boolean get() = uiState.value.draraLix

    private val profileOptimize: Boolean get() = uiState.value.profileOptimize

    /**
     * Precedence is lansaZa, then draraLix, then profileOptimize, else MARRY. currentChatType
     * follows the same order.
     */
    val slot: MessageAiChatSlot

        get() = when {
            lansaZa -> MessageAiChatSlot.BESTIE
            draraLix -> MessageAiChatSlot.AI_MATCHMAKING
            profileOptimize -> MessageAiChatSlot.PROFILE_OPTIMIZE
            else -> MessageAiChatSlot.MARRY
        }

    val messages: List<MessageAiContent>

        get() = uiState.value.messages

    /**
     * The dialog is closed before the credit check, so a known credit of 0 or less closes it
     * without a request, while an unknown (null) credit goes ahead.
     */
    private fun confirmMatchmaking() {
        val confirm = uiState.value.overlay as? MessageAiOverlay.MatchmakingConfirm ?: return
        if (matchmakingActionRequesting) {
            return
        }

        updateUiState { it.copy(overlay = null) }

        val remainingCount = cache.getCredit(slot)
        if (remainingCount != null && remainingCount <= 0) {
            return
        }

        matchmakingActionRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                // The final argument is the action sent with the help request; on success the
                // server's remaining count and the card's new id and state are stored.
                when (val result = DraraLixActionApi(httpTag, confirm.messageId, confirm.uid, 1).await()) {
                    is NetworkResult.Success -> {
                        val response = result.data
                        response.remainingCount?.let { cache.setCredit(slot, it) }
                        applyMatchmakingAction(
                            messageId = confirm.messageId,
                            uid = confirm.uid,
                            matchId = response.matchmakingId,
                            targetState = response.matchmakingState,
                        )
                        showToast(R.string.message_ai_matchmaking_help_sent)
                    }
                    is NetworkResult.Failure -> {
                        // 1004: no matchmaking count left
                        if (result.code == 1004) {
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

    /**
     * Stores the granted relation locally and posts it in the background without waiting for the
     * result. An open picker takes precedence: its result is applied, and any parked prompt is
     * dropped instead of sent.
     */
    private fun confirmSelectFriendDataAuth() {
        aiSuggestCache.chatPermissionRelation = true
        postRelationshipAuth(enabled = true)
        val target = currentSelectFriend()
        if (target != null) {
            pendingAnalysisSendContent = null
            applySelectFriendResult(target)
        } else {
            val pendingSend = pendingAnalysisSendContent
            if (pendingSend != null) {
                pendingAnalysisSendContent = null
                send(prompt = pendingSend, isReportRequest = true)
            }
        }
    }

    /**
     * Skips the state update when nothing is attached.
     */
    private fun consumeAnalyzedFriends() {
        if (uiState.value.analyzedFriends.isEmpty()) {
            return
        }
        updateUiState { it.copy(analyzedFriends = emptyList()) }
    }

    /**
     * Server chat types for lansaZa, draraLix, profileOptimize and marry, in the same order as
     * slot.
     */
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

    /**
     * Bumps the generation so a page still loading for this picker is ignored when it arrives.
     */
    private fun dismissSelectFriend() {
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        updateUiState { it.copy(overlay = null) }
    }

    /**
     * Treats both type 3 and type 7 at the top as a failure row that should be removed before
     * sending again.
     */
    private fun lastIsFail(): Boolean {
        val lastMessage = messages.getOrNull(0)
        return if (lastMessage != null && lastMessage.type != null && lastMessage.type == 3)
            true
        else {
            val lastMessage1 = messages.getOrNull(0)
            lastMessage1 != null && lastMessage1.type != null && lastMessage1.type == 7
        }
    }

    /**
     * An empty or missing cache gives an empty list even when prependTip is set. The localType 2
     * tip is added to the UI list only, not to the cache.
     */
    private fun fetchFromCache(prependTip: Boolean) {
        if (lansaZa) {
            credit = aiSuggestCache.bestieCredit ?: cache.bestieCredit ?: credit
        }

        val cachedMessages = cache.getData(slot)
        val refreshedMessages = when {
            cachedMessages.isNullOrEmpty() -> emptyList()
            prependTip -> listOf(MessageAiContent("", null, System.currentTimeMillis(), null, null, 2)) + cachedMessages.toList()
            else -> cachedMessages.toList()
        }

        updateUiState {
            withMessages(it, refreshedMessages)
        }
    }

    /**
     * The file and the cancel flag are taken and the recorder torn down before any branch, so the
     * UI leaves recording mode on every path. For example, 800 ms without a cancel deletes the
     * file; 2000 ms starts transcription.
     */
    private fun finishVoiceRecording(durationMs: Int) {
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

        if (durationMs < MIN_RECORDING_DURATION_MS) {
            file.takeIf(File::exists)?.delete()
            return
        }

        startVoiceTranscription(file)
    }

    /**
     * True when the requesting placeholder is on top and may be replaced.
     */
    fun hasRemove(): Boolean = lastIsRequesting()

    /**
     * Delegates to MessageAiBridgeCenter.onReset.
     */
    private fun hideProfileOptimizeEntryOnNextEdit() {
        MessageAiBridgeCenter.onReset()
    }

    /**
     * Compares refreshAt with the wall-clock time in milliseconds; a null refreshAt is never due.
     */
    private fun isQuotaRefreshDue(): Boolean {
        val refreshAt = aiSuggestCache.bestieRefreshAt
        return refreshAt != null && System.currentTimeMillis() >= refreshAt
    }

    /**
     * True when a reply is awaited (placeholder on top) or a stream is running. Only draraLix and
     * profileOptimize use it to block new sends and recordings.
     */
    private fun isSendingInProgress(): Boolean {
        val lastMessage = messages.getOrNull(0)
        val isRequesting = (lastMessage != null && lastMessage.localType != null && lastMessage.localType == 1)
        return isRequesting || uiState.value.answering
    }

    /** Whether the latest message is a warning. */
    internal fun lastIsWarn(): Boolean {
        // type is the server's message type, separate from the localType used by the checks below.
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

    /**
     * Loads the chat history once, from the cache when it can be used, else from the server.
     */
    private fun loadHistory() {
        if (this.historyLoaded) {
            return
        }
        // Cache path. A slot that has data is reused unless it was marked for refresh or has a
        // stale pending row on top.
        if (cache.hasData(this.slot)) {
            // consumeUpdated is read only in draraLix mode.
            // markRefreshOnNextEntryIfMatchmakingInProgress sets the mark when a matchmaking was
            // still running, so the entry reloads to pick up its new state.
            val hasMatchmakingEntry = this.draraLix && cache.consumeUpdated(this.slot)
            val localMessages = cache.getData(this.slot)
            val localMess = localMessages?.getOrNull(0)
            val localType = localMess?.localType
            // A draraLix placeholder with no uid while the controller is still sending belongs to
            // a live request, so the cache is kept for the reply to land in.
            val isSendingMatchmaking = this.draraLix &&
                    DraraLixChatController.isSending() &&
                    localMess != null &&
                    localType == 1 &&
                    localMess.uid.isNullOrEmpty()
            // Likewise, a placeholder or streaming row stays valid while the aiAgent375 controller
            // is still sending in lansaZa.
            val isSendingBestie = this.aiAgent375 &&
                    this.lansaZa &&
                    LansaZaSseController.isSending() &&
                    localMess != null &&
                    (localType == 1 || localType == 3)
            // Example: the top row has localType 3, but nothing is sending because the screen was
            // left mid-stream; the cache is cleared and history is fetched again.
            val needsReload = hasMatchmakingEntry || ((localMess != null &&
                    ((localType == 1 || localType == 3))
                    && !isSendingMatchmaking && !isSendingBestie))
            if (needsReload) {
                cache.clearSlot(this.slot)
            } else {
                // Cache hit — populate UI state from cache, no network involved
                val showReGenerateInBestie = !this.lansaZa && (cache.flag == true)
                fetchFromCache(showReGenerateInBestie)

                // Restores the answering state so the input behaves as during a live stream.
                if (isSendingBestie) {
                    updateUiState { currentState ->
                        currentState.copy(
                            answering = true,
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
        // Network path; the shared loading flag keeps a second history request from starting.
        if (this.loading) return
        this.loading = true
        showPageLoading()
        // lansaZa requests the history of the active bot; other modes send no bot id.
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
                        // The slot is cleared before the response is applied, so the fresh page
                        // replaces the old content instead of mixing with it.
                        cache.clearSlot(this@MessageAiViewModel.slot)
                        cache.applyContent(this@MessageAiViewModel.slot, data)
                        markRefreshOnNextEntryIfMatchmakingInProgress(data.data)
                        updateProfileOptimizeRemaining(data.credit)
                        // Checked after applyContent, so it reflects what the server returned for
                        // these three modes; lansaZa always goes to the else branch.
                        if ((this@MessageAiViewModel.marry || this@MessageAiViewModel.draraLix || this@MessageAiViewModel.profileOptimize) &&
                            cache.getData(this@MessageAiViewModel.slot).isNullOrEmpty()
                        ) {
                            // No history yet for these chat types: show a requesting placeholder, then the first message
                            addLocalRequestingMessage()
                            this@MessageAiViewModel.historyLoaded = true
                            hidePageState()
                            marryFirstMessage()
                        } else {
                            // Outside lansaZa, noMsg from the server prepends the localType 2 tip.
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
                        // Retry calls loadHistory again; historyLoaded is still false, so the
                        // cache check runs again before the new fetch.
                        showPageRetry { loadHistory() }
                    }
                }
            }
        }
    }

    /**
     * Needs a non-blank matchmakingId on the card. A second call while a request runs, or for an
     * unknown message or uid, does nothing.
     */
    private fun loadMatchmakingProgress(messageId: String, uid: String) {
        if (this.matchmakingProgressRequesting) {
            return
        }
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
                        // A response for a different id or uid shows a system error and leaves
                        // both the card and the overlay unchanged.
                        if (matchmaking.id != matchmakingId || matchmaking.uid != uid) {
                            showToast(R.string.message_ai_system_error_message)
                            return@launch
                        }
                        // remainingCount is converted to Int before it is stored as the slot
                        // credit.
                        result.data.remainingCount?.let { remainingCount ->
                            cache.setCredit(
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
                                overlay = MessageAiOverlay.MatchmakingProgress(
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
                this@MessageAiViewModel.matchmakingProgressRequesting = false
                this@MessageAiViewModel.dismissLoadingDialog()
            }
        }
    }

    /**
     * Uses the cached timeline as the paging cursor. The reversed page is appended at the end of
     * the list, since older rows sit after newer ones; an empty page leaves the list as it is.
     */
    private fun loadMore() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = BotChatListApi(
                httpTag,
                cache.getTimeline(slot),
                currentChatType(),
                cacheDuration = 500L
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    val data = result.data
                    data.data.reverse()
                    cache.applyContent(slot, data)
                    markRefreshOnNextEntryIfMatchmakingInProgress(data.data)
                    updateProfileOptimizeRemaining(data.credit)

                    updateUiState {
                        withMessages(it,
                            if (data.data.isNotEmpty()) {
                                it.messages + data.data
                            } else {
                                it.messages
                            }
                        )
                    }
                    loading = false
                }

                is NetworkResult.Failure -> {
                    if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    loading = false
                }
            }
        }
    }

    /**
     * A reset fetches the first page with no cursor and no cache; otherwise the next page is
     * fetched from the stored cursor. Returns early when the picker is closed, a page is loading,
     * or, for a next page, the end was reached or more is already loading.
     */
    private fun loadSelectFriends(reset: Boolean) {
        val currentState = currentSelectFriend() ?: return
        if (selectFriendRequesting) return
        if (!reset && (currentState.isEnd || currentState.loadingMore)) return

        // Captured before the request; compared when the response arrives.
        val requestGeneration = selectFriendRequestGeneration
        selectFriendRequesting = true
        if (reset) updateSelectFriend {
            it.copy(isEnd = false, loading = true, loadingMore = false)
        } else updateSelectFriend { it.copy(loadingMore = true) }
        viewModelScope.launch {
            val result = SearchFriendApi(
                tag = httpTag,
                timeLine = if (reset) null else selectFriendTimeline,
                searchId = if (reset) null else selectFriendSearchId,
                uidList = if (reset) null else selectFriendUidList,
                cacheDuration = if (reset) 0L else 500L
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    if (requestGeneration != selectFriendRequestGeneration) return@launch
                    selectFriendRequesting = false
                    val data = result.data
                    selectFriendTimeline = data.timeLine
                    selectFriendSearchId = data.searchId
                    selectFriendUidList = data.uidList
                    val newFriends = SelectFriendMapper.map(data.userList)
                    // An empty userList also counts as the end, even when the server's isEnd is
                    // not true.
                    val isEnd = data.isEnd == true || data.userList.isEmpty()
                    // Marks friends the server flags as unavailable in earlier messages before the
                    // page is merged.
                    syncAnalysisUsersUnavailable(data.userList)
                    mergeSelectFriends(newFriends, isEnd)
                    // The requesting flag is already false here, so the recursive call passes the
                    // guard. Example: empty pages that are not the end raise the streak to 1, 2
                    // and so on; the tenth in a row stops auto-fetching, and the overlay stays not
                    // ended.
                    if (newFriends.isEmpty() && !isEnd) {
                        selectFriendEmptyPageStreak++
                        if (selectFriendEmptyPageStreak < 10) loadSelectFriends(false)
                    } else {
                        selectFriendEmptyPageStreak = 0
                    }
                }

                is NetworkResult.Failure -> {
                    // A failure keeps the cursor, so the next load-more asks for the same page
                    // again.
                    if (requestGeneration != selectFriendRequestGeneration) return@launch
                    selectFriendRequesting = false
                    if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    updateSelectFriend { it.copy(loading = false, loadingMore = false) }
                }
            }
        }

    }

    /**
     * Changes the message in place by replacing its users list, and reports whether any entry was
     * newly marked. A user already marked is not counted as a change.
     */
    private fun markAnalysisUsersUnavailable(
        message: MessageAiContent, uids: Set<String>
    ): Boolean {
        val users = message.users
        if (users.isNullOrEmpty()) return false
        val changed = users.any { it.uid in uids && it.profileUnavailable != true }
        if (!changed) return false
        message.users = users.map { user ->
            if (user.uid in uids && user.profileUnavailable != true) {
                user.copy(profileUnavailable = true)
            } else {
                user
            }

        }
        return true
    }

    /**
     * Only draraLix. State 1 is MATCHMAKING_STATE_IN_PROGRESS; any such card marks the slot so the
     * next entry reloads it.
     */
    private fun markRefreshOnNextEntryIfMatchmakingInProgress(messages: List<MessageAiContent>) {
        if (!draraLix) return
        val hasProcessing = messages.any { message ->
            message.recommend?.any { rec -> rec.matchmakingState == 1 } == true
        }
        if (hasProcessing) cache.markUpdated(slot)
    }

    /**
     * Requests the opening reply with no prompt, in the current chat type. Called only when the
     * history came back empty for marry, draraLix or profileOptimize, with a placeholder already
     * on top.
     */
    private fun marryFirstMessage() {
        viewModelScope.launch {
            val result = BotChatApi(
                tag, null, null, currentChatType(), null
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    // draraLix replies go through DraraLixMsgHandleManager so that
                    // DraraLixReceiver replaces the placeholder, as it does for live replies.
                    if (draraLix) {
                        val messages = mapAiSendContentList(result.data)
                        if (messages.isEmpty()) {
                            showToast(R.string.message_ai_network_poor)
                        } else {
                            DraraLixMsgHandleManager.handleReceive(
                                DraraLixMessageBatch(
                                    messages,
                                    resolveAiSendCredit(result.data),
                                    false,
                                    null,
                                    true
                                )
                            )
                        }
                    } else {
                        // Same handling as a plain reply: replace the placeholder, start a new
                        // prompt after a warning, and set the credit to -1 after an out-of notice.
                        val list = sendResponseMessage(result.data)
                        if (list.isNotEmpty()) {
                            if (hasRemove()) removeListLast()
                            addMessageList(list)
                            if (lastIsWarn()) newPrompt()
                            if (lastIsOutOf()) updateCredit(-1)
                        } else {
                            if (hasRemove()) {
                                removeListLast()
                                addNetFailMessage()
                            }
                            showToast(R.string.message_ai_network_poor)
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    if (profileOptimize && result.code == PROFILE_OPTIMIZE_TERMINATED_CODE) {
                        if (hasRemove()) removeListLast()
                        addProfileOptimizeTerminatedMessage()
                        terminateProfileOptimize()
                    } else {
                        if (hasRemove()) {
                            removeListLast()
                            addNetFailMessage()
                        }
                        if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    }
                }
            }
        }
    }

    private fun maybeInsertOpeningGreeting() {
        if (!lansaZa || messages.isNotEmpty()) return
        // A blank greeting inserts nothing, as does any existing message or a chat that isn't
        // lansaZa.
        val greeting = uiState.value.openingGreeting.takeIf { it.isNotEmpty() } ?: return
        addMessage(
            MessageAiContent(
                greeting, null, System.currentTimeMillis(), null, null, null
            )
        )
    }

    /**
     * Skipped while a reply is pending or streaming, so it cannot push the placeholder off the
     * top. Older tips are removed from both lists first, so only one stays, and the new tip goes
     * on top.
     */
    private fun maybeInsertQuotaGrantedTip() {
        if (!quotaGrantedOnEntry) return
        val first = messages.getOrNull(0)
        if (first?.localType == 1 || first?.localType == 3) return
        // localType 5 marks the quota granted tip
        updateUiState { state -> withMessages(state, state.messages.filterNot { it.localType == 5 }) }
        cache.getData(slot)?.removeAll { it.localType == 5 }
        addMessage(
            MessageAiContent(
                "", null, System.currentTimeMillis(), null, null, 5
            )
        )
    }

    fun newPrompt() {
        // With lansaZa set, a trailing warning blocks a new prompt, and no toast is shown.
        if (lansaZa && lastIsWarn()) return
        // A new prompt is possible only when the list has rows and the top row is not already a
        // new-prompt marker; otherwise a toast explains this.
        if (messages.isNotEmpty() && !lastIsNewPrompt()) {
            val lastIsMessageSse = lastIsMessageSse()
            // Legacy stream: the flag is set, the streaming mark is cleared so the partial row
            // stays as a finished one, and requests under the tag are cancelled. This branch
            // neither notifies the server nor adds a marker row.
            if (lastIsMessageSse && !aiAgent375) {
                cancelSseForNewPrompt = true
                messages.getOrNull(0)?.localType = null
                NetworkServices.requestCanceller.cancel(tag)
            } else {
                // aiAgent375 stream: the controller is cancelled and the answering flag cleared
                // before the new topic is requested.
                if (lastIsMessageSse) {
                    LansaZaSseController.cancelSend()
                    updateUiState { it.resetStreamingState() }
                    messages.getOrNull(0)?.localType = null
                }
                // Notifies the server without waiting: the local list changes below happen at
                // once, and the reply only toasts and updates the credit.
                viewModelScope.launch {
                    val requestApi = BotChatApi(tag, null, 1, null, null)
                    when (val result = requestApi.await()) {
                        is NetworkResult.Success -> {
                            showToast(R.string.message_ai_new_topic_started)
                            result.data.credit?.let(::updateCredit)
                        }
                        is NetworkResult.Failure -> {
                            if (!result.handled && result.message.isNotEmpty()) {
                                showToast(result.message)
                            }
                        }
                    }
                }
                // A failure row is removed before the placeholder because both checks look at
                // index 0. The type 1 marker added last makes a second press toast instead.
                if (lastIsFail()) {
                    removeListLast()
                }
                if (hasRemove()) {
                    removeListLast()
                }
                addMessage(MessageAiContent("", 1, System.currentTimeMillis(), null, null, null))
            }
        } else {
            showToast(R.string.message_ai_can_start_chat)
        }
    }

    /**
     * Ignores an empty uid. An unavailable profile or missing avatar shows the restriction toast.
     * A cancelled entry, or a uid in the session's pending or selected ids, shows the cancelled
     * toast. Only after these checks is the open event sent.
     */
    private fun onAnalysisUserClick(intent: MessageAiIntent.AnalysisUserClick) {
        if (intent.uid.isEmpty()) return
        if (intent.profileUnavailable == true || intent.avatar.isNullOrEmpty()) {
            showToast(R.string.group_ban_type_restricted, GenderFormatter.format(intent.gender))
            return
        }
        if (intent.cancelled != true) {
            if (AppSessionState.pendingIds.contains(intent.uid)
                || AppSessionState.selectedIds.contains(intent.uid)
            ) {
                showToast(R.string.quest_answer_match_canceled)
                return
            }
        } else {
            showToast(R.string.quest_answer_match_canceled)
            return
        }
        AgentAnalytics.reportProfileOpen()
        sendEffect(MessageAiEvent.OpenAnalyzedFriendProfile(intent.uid, intent.gender))
    }

    /**
     * A closed sheet without payment leaves the overlay as it is. After payment, the slot credit
     * is taken from the account state rather than from a response.
     */
    private fun onMatchmakingPayClosed(paid: Boolean) {
        if (!paid) return
        updateUiState { state -> state.clearMatchmakingPayOverlay() }
        val pay = RuntimeRegistry.lazyAccountId.runtimeStateReader.draraLixNum?.toInt()
        if (pay != null) {
            cache.setCredit(slot, pay)
        }
        showToast(R.string.pay_success)
    }

    private fun onMatchmakingPurchaseClick() {
        val overlay = uiState.value.overlay as? MessageAiOverlay.MatchmakingPurchase ?: return
        sendEffect(MessageAiEvent.OpenMatchmakingPayment(overlay.payInfo))
    }

    private fun onVoiceTranscriptionFailed(content: MessageAiContent) {
        removeVoicePlaceholder(content)
        showToast(R.string.message_ai_voice_to_text_failed)
    }

    /**
     * Example: 50 dB gives norm 0.5. Bar 14 with weight ≈0.996 and noise 0.6 has a target ≈0.299;
     * a previous 0.2 smooths to 0.35×0.2 + 0.65×0.299 ≈ 0.264.
     */
    private fun onVolumeDbChanged(db: Double) {
        val norm = ((db.toFloat() - 25.0f) / 50.0f).coerceIn(0f, 1f)
        val bars = ArrayList<Float>(30)
        for (i in 0 until 30) {
            val noise = 0.15f + Random.nextFloat() * 0.85f
            val target = norm * noise * BAR_WEIGHTS[i]
            smoothBuffer[i] = 0.35f * smoothBuffer[i] + 0.65f * target
            bars.add(smoothBuffer[i].coerceIn(0f, 1f))
        }
        updateUiState { state -> state.applyVolumeBars(bars) }
    }

    /**
     * Refuses empty ids or a running action. A positive credit opens the confirm dialog; a null or
     * non-positive credit opens the purchase sheet instead.
     */
    private fun openMatchmakingConfirm(messageId: String, uid: String) {
        if (messageId.isEmpty() || uid.isEmpty() || matchmakingActionRequesting) return
        val messages = messages
        val message = messages.find { it.messageId == messageId } ?: return
        val recommendations = message.recommend ?: return
        val recommendation = recommendations.find { it.uid == uid } ?: return
        val credit = cache.getCredit(slot)
        if (credit != null && credit > 0) {
            updateUiState { state ->
                state.showMatchmakingConfirm(messageId, uid, recommendation, credit)
            }
        } else {
            openMatchmakingPurchase(messageId, uid)
        }
    }

    /**
     * Uses the first pay option; an empty list shows an unavailable toast. The price shows the fee
     * cut to an integer, so 9.9 becomes ¥9. Failures toast any non-empty message, handled or not.
     */
    private fun openMatchmakingPurchase(messageId: String, uid: String) {
        if (matchmakingPurchaseRequesting) return
        val messages = messages
        val message = messages.find { it.messageId == messageId } ?: return
        val recommendations = message.recommend ?: return
        val recommendation = recommendations.find { it.uid == uid } ?: return
        matchmakingPurchaseRequesting = true
        viewModelScope.launch {
            try {
                when (val payResult = MessageAiBridgeCenter.loadDraraLixPayInfo()) {
                    is NetworkResult.Success -> {
                        val payInfo = payResult.data.firstOrNull()
                        if (payInfo == null) {
                            showToast(R.string.ai_matchmaking_purchase_unavailable)
                            return@launch
                        }
                        val profile = RuntimeRegistry.lazyAccountId.runtimeStateReader
                        AiMatchStatistics.trackPurchasePopup()
                        updateUiState { current ->
                            current.copy(
                                overlay = MessageAiOverlay.MatchmakingPurchase(
                                    myAvatar = profile.user.previewAvatar,
                                    myGender = profile.user.gender,
                                    targetAvatar = recommendation.photo?.firstOrNull(),
                                    targetGender = recommendation.gender,
                                    price = "¥${payInfo.totalFee.toInt()}",
                                    payInfo = payInfo
                                )
                            )
                        }
                    }
                    is NetworkResult.Failure -> {
                        if (payResult.message.isNotEmpty()) {
                            showToast(payResult.message)
                        }
                    }
                }
            } finally {
                matchmakingPurchaseRequesting = false
            }
        }
    }

    /**
     * Merges into the open picker only; the helper clears both loading flags.
     */
    private fun mergeSelectFriends(selectFriends: List<SelectFriendUiModel>, isEnd: Boolean) {
        updateSelectFriend { overlay -> overlay.mergeSelectFriendsOverlay(selectFriends, isEnd) }
    }

    /** 重置分页状态后打开选择好友面板，并加载首页。 */
    private fun openSelectFriend() {
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        selectFriendTimeline = null
        selectFriendSearchId = null
        selectFriendUidList = null
        selectFriendEmptyPageStreak = 0
        // Preselects the currently analyzed friends, so reopening the picker keeps the earlier
        // choice.
        updateUiState { state ->
            state.copy(
                overlay = MessageAiOverlay.SelectFriend(
                    selectedUids = state.analyzedFriends.map { it.uid },
                    loading = true
                )
            )
        }
        loadSelectFriends(true)
    }

    /** 提交关系授权开关，失败时最多尝试 4 次。 */
    private fun postRelationshipAuth(enabled: Boolean) {
        // The attempts follow each other with no delay, and the result of the last one is not
        // reported.
        viewModelScope.launch {
            repeat(4) {
                when (AiHelperSettingsApi(httpTag, authRelation = enabled).await()) {
                    is NetworkResult.Success -> return@launch
                    is NetworkResult.Failure -> Unit
                }
            }
        }
    }

    /** 轮询语音转文字结果：state 为 0 时每 3 秒重查，state 为 1 时返回非空白文本；整体 60 秒超时。 */
    private suspend fun queryVoiceText(voiceUrl: String): String? = withTimeoutOrNull(60_000L) {
        var result = VoiceTextApi(httpTag, voiceUrl).await()
        // The loop goes on only while the result is a Success with state 0. Example: states 0, 0,
        // 1 take about 6 s and return the text; a Failure or any other state ends the loop, and
        // the timeout returns null.
        while (result is NetworkResult.Success && result.data.state == 0) {
            delay(3000L)
            result = VoiceTextApi(httpTag, voiceUrl).await()
        }
        when (result) {
            is NetworkResult.Success ->
                if (result.data.state == 1) result.data.text?.takeIf { it.isNotBlank() } else null
            is NetworkResult.Failure -> null
        }
    }

    /** 按下标取当前用户 quest 的题目。 */
    fun questQuestionOf(index: Int): String? =
        RuntimeRegistry.current().accountState().user.quest?.getOrNull(index)?.question

    /** 配额过期时重新拉取 AI 设置并刷新额度。 */
    private fun refreshQuotaIfExpired() {
        // Returns early unless the cached flag says the quota needs a refresh; failures are
        // ignored.
        if (!aiSuggestCache.needRefreshBestieQuota) return
        viewModelScope.launch {
            when (val result = AiHelperSettingApi(httpTag).await()) {
                is NetworkResult.Success -> {
                    aiSuggestCache.applySetting(result.data)
                    result.data.bestieCredit?.let { updateCredit(it.toInt()) }
                }
                is NetworkResult.Failure -> Unit
            }
        }
    }

    /**
     * Removes whatever is at index 0 in both lists, which is why callers check hasRemove or
     * lastIsFail first.
     */
    fun removeListLast() {
        updateUiState { withMessages(it, it.messages.drop(1)) }
        cache.getData(slot)?.removeAt(0)
    }

    /**
     * Compares by identity, so a different row with equal content is kept.
     */
    private fun removeVoicePlaceholder(placeholder: MessageAiContent) {
        updateUiState { state -> withMessages(state, state.messages.filter { it !== placeholder }) }
        cache.getData(slot)?.removeAll { it === placeholder }
    }

    /**
     * Only draraLix batches set the id, so other modes report nothing on exit.
     */
    private fun reportAiMessageReadOnExit() {
        val messageId = latestReceivedAiMessageId ?: return
        readReportScope.launch {
            ReadMessageApi(httpTag, messageId).await()
        }
    }

    /** AI 红娘会话进入时，上报缓存中第一条带 messageId 的消息为已读。 */
    private fun reportReadOnEntry() {
        if (!draraLix) return
        // The cache is newest first, so this reports the newest row that has a message id.
        val messageId = cache.getData(slot)
            ?.firstOrNull { !it.messageId.isNullOrEmpty() }
            ?.messageId ?: return
        readReportScope.launch {
            ReadMessageApi(httpTag, messageId).await()
        }
    }

    /**
     * Needs a context and a non-empty user id from the bridge. The file is named from the user id
     * and the current time in the cache directory, and the controller's listener stops the
     * recording through the normal stop path.
     */
    private fun startVoiceRecording() {
        val context = MessageAiBridgeCenter.getContext() ?: return
        val userId = MessageAiBridgeCenter.getUserId()
        if (userId.isEmpty()) {
            return
        }
        updateUiState { state ->
            state.copy(
                isRecording = true,
                isCancelling = false,
            )
        }
        voiceRecordCancelled = false
        val voiceFile = File(context.cacheDir, userId + System.currentTimeMillis())
        currentVoiceFile = voiceFile
        val controller = LegacyRecordController(context, voiceRecordObserver)
        controller.setListener {
            stopVoiceRecording()
        }
        controller.startRecording(voiceFile.absolutePath)
        voiceRecorder = controller
        // If the recorder is not recording right after start, everything is rolled back and the
        // empty file removed.
        if (!controller.isRecording()) {
            val file = currentVoiceFile
            currentVoiceFile = null
            destroyVoiceRecorder()
            resetVoiceRecordingState()
            if (file?.exists() == true) {
                file.delete()
            }
        }
    }

    /**
     * Clears the bars and both recording flags. isVoiceInputMode is left as it is.
     */
    private fun resetVoiceRecordingState() {
        smoothBuffer.fill(0f)
        updateUiState { state ->
            state.copy(
                isRecording = false,
                isCancelling = false,
                currentVolumeBars = emptyList(),
            )
        }
    }

    /**
     * Without a pending refresh the cached relation decides at once; otherwise the settings are
     * fetched first. The flag is reset on both outcomes.
     */
    private fun requestAnalysisSendAuth(content: String?) {
        if (analysisAuthRequesting) {
            return
        }
        if (!aiSuggestCache.needRefreshAuthRelation) {
            confirmAnalysisSendAuth(content)
            return
        }
        analysisAuthRequesting = true
        viewModelScope.launch {
            when (val result = AiHelperSettingApi(httpTag).await()) {
                is NetworkResult.Success -> {
                    analysisAuthRequesting = false
                    aiSuggestCache.applySetting(result.data)
                    confirmAnalysisSendAuth(content)
                }

                is NetworkResult.Failure -> {
                    analysisAuthRequesting = false
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * Applies only in profileOptimize mode when the terminated notice is on top, as left by an
     * earlier session.
     */
    private fun restoreProfileOptimizeTerminated() {
        if (!profileOptimize || messages.getOrNull(0)?.localType != 4) {
            return
        }
        terminateProfileOptimize()
    }

    /**
     * 发送消息。
     *
     * @param prompt 消息
     */
    private fun send(prompt: String?, isBottomRequest: Boolean = false, isReportRequest: Boolean = false) {
        // A known remaining count of 0 in profileOptimize blocks sending; a null count does not.
        if (profileOptimize && uiState.value.profileOptimizeRemaining == 0) {
            return
        }
        // 带有待分析好友的新消息需先确认分析授权
        if (!isBottomRequest && !isReportRequest && uiState.value.analyzedFriends.isNotEmpty()) {
            requestAnalysisSendAuth(prompt)
            return
        }
        if (lansaZa) {
            credit = aiSuggestCache.bestieCredit ?: cache.bestieCredit ?: credit
        }
        // 列表中没有带 UID 的无类型消息时上报
        if (marry) {
            // For example, an empty list never enters the loop and reports nothing; a list whose
            // rows all have a type reaches the last index and reports.
            for (i in messages.indices) {
                val message = messages[i]
                if (message.type == null && !message.uid.isNullOrEmpty()) {
                    break
                }
                if (i == messages.size - 1) {
                    AgentAnalytics.reportFirstSend()
                }
            }
        }
        if (lastIsFail()) {
            removeListLast()
        }
        var nextId: String? = null
        val uids: List<String>?
        val content: String?
        if (isBottomRequest) { // 重发上一次请求，不写入列表
            // A retry removes a leftover streaming row so the replayed reply does not stack under
            // it.
            if (lastIsMessageSse()) {
                removeListLast()
            }
            content = lastSendMessage?.first
            nextId = lastSendMessage?.second
            uids = lastSendUids
        } else { // 写入列表
            val messageAiAnalysisList = snapshotAnalysisUsers()
            val sendUids = messageAiAnalysisList?.map { it.uid }
            lastSendUids = sendUids
            // Type 8 marks a user message that carries analysis users.
            val message = MessageAiContent(
                prompt ?: "",
                if (messageAiAnalysisList != null) 8 else null,
                System.currentTimeMillis(),
                RuntimeRegistry.lazyAccountId.runtimeStateReader.user.uid,
                null,
                null,
                messageAiAnalysisList,
            )
            // draraLix user messages go through the manager, whose receiver appends them as
            // fromUser without changing credit or placeholders.
            if (draraLix) {
                DraraLixMsgHandleManager.handleReceive(DraraLixMessageBatch(listOf(message), null, true, null))
            } else {
                addMessage(message)
            }
            consumeAnalyzedFriends()
            content = prompt
            uids = sendUids
        }
        // Added on both the new and the retry path, and replaced by the reply, a failure row or an
        // out-of notice.
        addLocalRequestingMessage()
        // Example: credit -1 in marry puts an out-of notice (type 4) in place of the placeholder;
        // credit -1 in lansaZa with refreshAt already passed still sends.
        if (credit < 0 && (!lansaZa || !isQuotaRefreshDue())) {
            if (hasRemove()) {
                removeListLast()
                addMessage(MessageAiContent("", 4, System.currentTimeMillis(), null, null, null))
            }
        } else if (lansaZa) {
            sendSseRequesting(content, 8, nextId, uids)
        } else {
            sendRequesting(content, currentChatType(), nextId)
        }
    }

    /**
     * 发送普通消息请求。
     *
     * @param prompt 消息
     */
    private fun sendRequesting(prompt: String?, type: Int?, nextId: String?) {
        // Stored before the request, so a retry can replay it.
        lastSendMessage = Pair(prompt, nextId)
        if (draraLix) {
            // The controller owns the request; its replies arrive through DraraLixReceiver, and
            // the callback records what was really sent.
            DraraLixChatController.send(tag, prompt, type ?: 25, nextId) { sendMessage, sendNextId ->
                lastSendMessage = Pair(sendMessage, sendNextId)
            }
            return
        }
        viewModelScope.launch {
            when (val result = BotChatApi(tag, prompt, null, type, nextId).await()) {
                is NetworkResult.Success -> {
                    val responseList = result.data
                    val list = sendResponseMessage(responseList)
                    // A non-empty nextId means the reply continues: a new placeholder is added and
                    // the follow-up is requested with no prompt, repeating until a reply has no
                    // nextId. The product-shown report runs only on the last part, in marry mode.
                    if (list.isNotEmpty()) {
                        if (hasRemove()) {
                            removeListLast() // 移出最后一条 requesting
                            addMessageList(list)
                            if (responseList.nextId.isNullOrEmpty()) {
                                if (marry && messages.any { it.type == 6 }) {
                                    AgentAnalytics.reportProductShown()
                                }
                            } else {
                                addLocalRequestingMessage()
                                sendRequesting(null, type, responseList.nextId)
                            }
                        }

                        if (lastIsWarn()) newPrompt()

                        if (lastIsOutOf()) updateCredit(-1)
                    } else {
                        if (hasRemove()) {
                            removeListLast() // 移出最后一条 requesting
                            addNetFailMessage()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    // The terminated notice is added even when no placeholder was on top.
                    if (profileOptimize && result.code == PROFILE_OPTIMIZE_TERMINATED_CODE) {
                        if (hasRemove()) {
                            removeListLast()
                        }
                        addProfileOptimizeTerminatedMessage()
                        terminateProfileOptimize()
                    } else if (hasRemove()) {
                        removeListLast()
                        addNetFailMessage()
                    }
                }
            }
        }
    }

    /**
     * 发送 SSE 事件流请求。
     *
     * @param prompt 消息
     * @param uids 分析用户 UID 列表
     */
    private fun sendSseRequesting(prompt: String?, type: Int?, nextId: String?, uids: List<String>?) {
        // Recorded before either path, so RetryClick replays the same prompt, cursor and uids.
        lastSendMessage = Pair(prompt, nextId)
        lastSendUids = uids
        if (aiAgent375) {
            LansaZaSseController.send(tag, prompt, type, nextId, uids)
            return
        }
        sendSseRequestingLegacy(prompt, type, nextId, uids)
    }

    private fun sendSseRequestingLegacy(prompt: String?, type: Int?, nextId: String?, uids: List<String>?) {
        // A mutable holder shared with the collector, so stream events can build on the content
        // gathered so far.
        val sse = Ref.ObjectRef<MessageAiSseContent?>()
        viewModelScope.launch {
            val flow = SseChatApi(tag, prompt, null, type, nextId, uids).collect()
            flow.collect(SseEventCollector(sse, this@MessageAiViewModel))
        }
    }

    /**
     * 处理发送响应：更新次数并转换为消息列表。
     *
     * @param responseList 响应消息内容列表
     * @return 消息实体列表
     */
    internal fun sendResponseMessage(responseList: MessageAiSendContentList): List<MessageAiContent> {
        // Any credit in the response updates the counter before the rows are mapped.
        val newCredit = resolveAiSendCredit(responseList)
        if (newCredit != null) { // 需要更新次数
            updateCredit(newCredit)
        }

        val list = mapAiSendContentList(responseList)
        // In profileOptimize mode, any suggestion in the reply hides the entry point on the next
        // edit.
        if (profileOptimize && list.isNotEmpty()) {
            val suggestions = list.mapNotNull { it.suggestions }.flatten()
            if (suggestions.isNotEmpty()) {
                hideProfileOptimizeEntryOnNextEdit()
            }
        }

        return list
    }

    /**
     * 取当前待分析好友的快照，最多 5 个。
     *
     * @return 分析用户列表，无待分析好友时为 null
     */
    private fun snapshotAnalysisUsers(): List<MessageAiAnalysisUser>? {
        val analyzedFriends = uiState.value.analyzedFriends
        if (analyzedFriends.isEmpty()) {
            return null
        }
        // The cap of 5 matches the picker's selection limit in toggleSelectFriend.
        return analyzedFriends.take(5).map { friend ->
            MessageAiAnalysisUser(friend.uid, friend.avatar, friend.gender)
        }
    }

    // 先插入语音占位消息，上传并查询转写文本后再以文本发送
    private fun startVoiceTranscription(file: File) {
        // A localType 1 row carrying the user's uid stands in for the voice message. Because its
        // localType is 1, hasRemove sees it while transcription runs.
        val indicator = MessageAiContent("", null, System.currentTimeMillis(), RuntimeRegistry.lazyAccountId.runtimeStateReader.user.uid, null, 1)
        addMessage(indicator)
        // UNDISPATCHED runs the coroutine at once, up to its first suspension in the upload.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val textId = MessageAiBridgeCenter.sendFile(httpTag, file)
            // The local file is deleted once the upload returns, whether or not it succeeded.
            file.takeIf(File::exists)?.delete()
            if (textId == null) {
                onVoiceTranscriptionFailed(indicator)
                return@launch
            }
            val text = queryVoiceText(textId)
            if (text == null) {
                onVoiceTranscriptionFailed(indicator)
                return@launch
            }
            // The placeholder is removed before the text is sent, so send puts the text row and
            // its own placeholder on a clean top.
            removeVoicePlaceholder(indicator)
            send(text)
        }
    }

    private fun stopVoiceRecording() {
        val controller = voiceRecorder ?: return
        // Whether the user slid to cancel is read at the moment of release; stopping with a cancel
        // deletes the file when the recorder reports back.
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
        if (unavailableUids.isEmpty()) {
            return
        }
        var changed = false
        // Both the UI list and the cache list are scanned because they may hold different objects.
        // The UI list is emitted again as a copy so the change is seen.
        messages.forEach { message ->
            if (markAnalysisUsersUnavailable(message, unavailableUids)) changed = true
        }
        cache.getData(slot)?.forEach { message ->
            if (markAnalysisUsersUnavailable(message, unavailableUids)) changed = true
        }
        if (changed) {
            updateUiState { withMessages(it, it.messages.toList()) }
        }
    }

    /**
     * Applies updates made on the record screen. A card whose message or uid is no longer in the
     * list is skipped, and the revision is bumped only when some card changed.
     */
    private fun syncMatchmakingFromRecord(cards: List<DraraLixCardUpdate>, updatedCredits: Int?) {
        updatedCredits?.let { cache.setCredit(slot, it) }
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
            updateUiState { it.copy(matchmakingCardRevision = it.matchmakingCardRevision + 1) }
        }
    }

    private fun terminateProfileOptimize() {
        updateUiState { it.copy(profileOptimizeTerminated = true) }
        hideProfileOptimizeEntryOnNextEdit()
        // Marks the state, hides the entry and sends the ShowLoading effect.
        sendEffect(ShowLoading)
    }

    // 全部已勾选时取消全部，否则全部勾选
    private fun toggleProfileSuggestion(suggestions: List<MessageAiProfileSuggestion>) {
        val allSelected = suggestions.all { it.checked }
        suggestions.forEach { it.checked = !allSelected }
        // The suggestions are changed in place, so the cards are rebuilt to reflect the new
        // checked flags.
        updateUiState { it.copy(suggestionCards = buildSuggestionCards(it.messages)) }
    }

    /**
     * Removing a uid is always allowed. Adding one when five are already selected returns the
     * overlay unchanged.
     */
    private fun toggleSelectFriend(uid: String) {
        updateSelectFriend { overlay ->
            val selected = overlay.selectedUids.toMutableList()
            if (selected.contains(uid)) {
                selected.remove(uid)
            } else {
                if (selected.size >= 5) {
                    return@updateSelectFriend overlay
                }
                selected.add(uid)
            }
            overlay.copy(selectedUids = selected)
        }
    }

    /**
     * Stores the value locally and, in lansaZa, in both caches. In profileOptimize it also updates
     * the remaining count.
     */
    internal fun updateCredit(credit: Int) {
        this.credit = credit
        if (lansaZa) {
            aiSuggestCache.bestieCredit = credit
            cache.bestieCredit = credit
        }
        updateProfileOptimizeRemaining(credit)
    }

    private fun updateProfileOptimizeRemaining(value: Int?) {
        // Negative values are ignored, so updateCredit(-1) after an out-of notice leaves the
        // profile-optimize count unchanged. A value of 0 also hides the entry point.
        if (!profileOptimize || value == null || value < 0) return
        cache.setCredit(slot, value)
        if (value == 0) {
            hideProfileOptimizeEntryOnNextEdit()
        }
        updateUiState { it.copy(profileOptimizeRemaining = value) }
    }

    /**
     * Suggestions whose field maps to no section are not counted; if none map, no request is made.
     * Success sends the ShowPaywall effect; failure shows the message or a generic error.
     */
    private fun updateProfileSuggestions(suggestions: List<MessageAiProfileSuggestion>) {
        if (profileSuggestionRequesting) return
        val changedSections = suggestions.mapNotNull { suggestion ->
            MessageAiProfileSuggestionField.sectionOf(suggestion.field)
        }
        if (changedSections.isEmpty()) return
        profileSuggestionRequesting = true
        showLoadingDialog()
        viewModelScope.launch {
            try {
                when (val result = MessageAiBridgeCenter.updateProfileSuggestions(httpTag, suggestions)) {
                    MessageAiProfileUpdateResult.Success -> {
                        sendEffect(ShowPaywall)
                    }

                    is MessageAiProfileUpdateResult.Failure -> {
                        if (result.message.isNotEmpty()) {
                            showToast(result.message)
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

    /**
     * Does nothing when the picker is not the current overlay.
     */
    private fun updateSelectFriend(transform: (MessageAiOverlay.SelectFriend) -> MessageAiOverlay.SelectFriend) {
        updateUiState {
            val overlay = it.overlay as? MessageAiOverlay.SelectFriend ?: return@updateUiState it
            it.copy(overlay = transform(overlay))
        }
    }

    /**
     * Every message change goes through here, so the suggestion cards always match the list's
     * current indices.
     */
    private fun withMessages(state: MessageAiUiState, list: List<MessageAiContent>): MessageAiUiState {
        return state.copy(
            messages = list,
            suggestionCards = buildSuggestionCards(list)
        )
    }

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is Initialize -> {
                // Runs before anything else, because slot, currentChatType and the mode checks
                // below read these flags from uiState.
                updateUiState {
                    copy(
                        marry = intent.marry,
                        lansaZa = intent.lansaZa,
                        lansaZaMale = intent.lansaZaMale,
                        aiAgent375 = intent.aiAgent375,
                        draraLix = intent.draraLix,
                        profileOptimize = intent.profileOptimize,
                        openingGreeting = intent.openingGreeting,
                        // The friend handed in by the entry starts as the one to analyze.
                        analyzedFriends = listOfNotNull(intent.analyzeFriend?.let {
                            SelectFriendUiModel(it.uid, it.name, 0, it.avatar, it.gender, null, null, false)
                        }),
                        inputPrefill = intent.inputPrefill,
                        inputPrefillRevision = inputPrefillRevision + 1,
                    )
                }
                if (intent.lansaZa) {
                    if (intent.aiAgent375) {
                        // The renderer is installed before loadHistory, so a stream still running
                        // from an earlier session can render into this view model.
                        LansaZaSseController.setRenderer(lansaZaSseRenderer)
                        // Read before refreshQuotaIfExpired runs, so it records whether a refresh
                        // was due at entry. It is set only when both lansaZa and aiAgent375 are
                        // on.
                        quotaGrantedOnEntry = isQuotaRefreshDue()
                    }
                    refreshQuotaIfExpired()
                    // The first lansaZa entry clears the input.
                    if (BestieChatGate.INSTANCE.consumeFirstEntry()) {
                        sendEffect(ClearInput)
                    }
                }
                if (intent.draraLix) {
                    DraraLixMsgHandleManager.registerChat(draraLixReceiveHandler)
                }
                // Called last, after the renderer and the receiver are in place to take replies
                // for a pending request.
                loadHistory()
            }

            MessageAiIntent.LoadMore -> loadMore()

            is MessageAiIntent.SendClick -> {
                // Only draraLix and profileOptimize block a send while a reply is pending.
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                send(intent.content)
            }

            MessageAiIntent.RetryClick -> {
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                // An empty prompt with isBottomRequest replays lastSendMessage and lastSendUids.
                send("", true)
            }

            MessageAiIntent.NewPromptClick -> newPrompt()
            MessageAiIntent.SettingsClick -> sendEffect(HideLoading)
            MessageAiIntent.FriendAnalysisClick -> {
                if (aiAgent375) AgentAnalytics.trackFriendEnter() else AgentAnalytics.trackFriendExit()
                openSelectFriend()
            }

            // Closing the picker also bumps its generation; any other overlay is simply cleared.
            MessageAiIntent.DismissOverlay -> if (uiState.value.overlay is MessageAiOverlay.SelectFriend) dismissSelectFriend() else updateUiState { copy(overlay = null) }
            is MessageAiIntent.SelectFriendToggle -> toggleSelectFriend(intent.uid)
            MessageAiIntent.SelectFriendLoadMore -> loadSelectFriends(false)
            MessageAiIntent.SelectFriendCompleteClick -> completeSelectFriend()
            MessageAiIntent.ConfirmDataAuth -> confirmSelectFriendDataAuth()
            MessageAiIntent.DismissDataAuth -> pendingAnalysisSendContent = null
            MessageAiIntent.ClearAnalyzedFriends -> clearAnalyzedFriends()
            MessageAiIntent.InputTooLong -> showToast(R.string.message_ai_max_characters_toast)
            MessageAiIntent.SendWhileAnswering -> showToast(R.string.message_ai_answering_toast)
            is MessageAiIntent.CopyClick -> {
                sendEffect(MessageAiEvent.CopyText(intent.content))
                showToast(R.string.message_ai_copy_success)
            }

            MessageAiIntent.AddWxClick -> sendEffect(ScrollToBottom)
            is MessageAiIntent.RecommendClick -> sendEffect(MessageAiEvent.OpenRecommend(intent.recommend.uid))

            is MessageAiIntent.MatchmakingHelpClick -> openMatchmakingConfirm(intent.messageId, intent.uid)
            MessageAiIntent.MatchmakingConfirmClick -> confirmMatchmaking()
            MessageAiIntent.MatchmakingPurchaseClick -> onMatchmakingPurchaseClick()
            is MessageAiIntent.MatchmakingPayClosed -> onMatchmakingPayClosed(intent.success)
            is MessageAiIntent.MatchmakingProgressClick -> loadMatchmakingProgress(intent.messageId, intent.uid)
            MessageAiIntent.RecommendRecordClick -> sendEffect(LoadMatchmakingRecord)
            is MessageAiIntent.MatchmakingRecordClosed -> syncMatchmakingFromRecord(intent.updates, intent.remainingCount)

            is MessageAiIntent.AnalysisUserClick -> onAnalysisUserClick(intent)
            is MessageAiIntent.ProfileSuggestionToggleClick -> toggleProfileSuggestion(intent.members)
            is MessageAiIntent.ProfileSuggestionUpdateClick -> {
                AgentAnalytics.trackProfileUpdate()
                updateProfileSuggestions(intent.suggestions)
            }

            MessageAiIntent.ToggleVoiceInputMode -> {
                if (uiState.value.isVoiceInputMode) {
                    // Leaving voice mode while recording marks the take as cancelled, so the
                    // recorder's callback deletes the file.
                    voiceRecorder?.let {
                        voiceRecordCancelled = true
                        voiceRecorder?.requestStop()
                    }
                    updateUiState {
                        copy(
                            isVoiceInputMode = false,
                            isRecording = false,
                            isCancelling = false,
                        )
                    }
                } else {
                    if (profileOptimize) AgentAnalytics.trackProfileOptimize()
                    sendEffect(RequestMicrophonePermission)
                }
            }

            MessageAiIntent.StartRecording -> {
                if ((draraLix || profileOptimize) && isSendingInProgress()) return
                startVoiceRecording()
            }

            MessageAiIntent.StopRecording -> {
                stopVoiceRecording()
                // If no recorder was running, the UI still needs resetting, because no callback
                // will come.
                if (voiceRecorder == null) {
                    resetVoiceRecordingState()
                }
            }

            MessageAiIntent.CancelRecording -> updateUiState { copy(isCancelling = true) }
            MessageAiIntent.ResumeRecording -> updateUiState { copy(isCancelling = false) }
            is MessageAiIntent.UpdateVolumeDb -> onVolumeDbChanged(intent.db)

            MessageAiIntent.OpenMicrophoneSettingsClick -> {
                updateUiState { copy(overlay = null) }
                sendEffect(Refresh)
            }

            is MessageAiIntent.MicrophonePermissionResult -> when (intent.result) {
                PermissionResult.Granted -> updateUiState { copy(isVoiceInputMode = true) }
                PermissionResult.PermanentlyDenied -> {
                    val elapsed = SystemClock.elapsedRealtime() - intent.startTime
                    // A permanent denial that arrives within 0 to 449 ms of the request shows the
                    // settings overlay; a later one, and every denial or cancel, shows a toast.
                    if (elapsed in 0..449) {
                        updateUiState { copy(overlay = MessageAiOverlay.MicrophonePermissionDenied) }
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
        // The file is taken before the recorder is released and deleted after it, so a late
        // callback finds no file to use.
        val voiceFile = currentVoiceFile
        currentVoiceFile = null
        voiceRecorder?.release()
        voiceRecorder = null
        voiceFile?.takeIf(File::exists)?.delete()
        LansaZaSseController.removeRenderer(lansaZaSseRenderer)
        DraraLixMsgHandleManager.unregisterChat(draraLixReceiveHandler)
        // Launched on readReportScope, so it outlives viewModelScope's cancellation.
        reportAiMessageReadOnExit()
        super.onCleared()
    }

    /**
     * Renders the aiAgent375 stream for lansaZa. The first delta turns the placeholder into a
     * streaming row, and later deltas rewrite that row's text.
     */
    private inner class BestieSseListener : LansaZaSseController.RenderCallback {

        override fun onOpen() {
        }

        override fun onDelta(delta: String?, accumulated: String) {
            // Later deltas change the row's msg field in place and the cached first message; no
            // new UI state is emitted here.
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
            if (receivedList.isEmpty()) {
                if (hasRemove()) {
                    removeListLast()
                    addNetFailMessage()
                }
                return
            }
            // The first row is marked localType 3 so later deltas find it on top. It replaces the
            // placeholder only if the placeholder is still there.
            receivedList[0].localType = 3
            if (hasRemove()) {
                removeListLast()
                addMessageList(receivedList)
                updateUiState { copy(answering = true) }
            }
            if (lastIsWarn()) newPrompt()
            if (lastIsOutOf()) updateCredit(-1)
        }

        /**
         * With content, the final rows replace either the streaming row or the placeholder.
         * Without it, the placeholder is dropped and the streaming row is kept as finished text.
         */
        override fun onCompleted(content: MessageAiSseContent?) {
            updateUiState { copy(answering = false) }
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
                if (lastIsMessageSse()) messages.getOrNull(0)?.localType = null
            }
        }

        override fun onCredit(credit: Int?) {
            if (credit != null) updateCredit(credit)
        }

        /**
         * Clears answering, drops any placeholder and adds a failure row, even when a streaming
         * row is left underneath.
         */
        override fun onFailure() {
            updateUiState { copy(answering = false) }
            if (hasRemove()) removeListLast()
            addNetFailMessage()
        }
    }

    /**
     * Receives draraLix batches from DraraLixMsgHandleManager.
     */
    private inner class DraraLixReceiver : DesignHandler<DraraLixMessageBatch>() {

        /**
         * Accepts every batch.
         */
        override fun dispatchRequest(t: DraraLixMessageBatch): Boolean = true

        override fun handleRequest(t: DraraLixMessageBatch): Boolean {
            // The user's own messages are appended without touching credit, the read id or
            // placeholders.
            if (t.fromUser) {
                addMessageList(t.messages)
                return true
            }
            // An AI batch with no messages counts as a failed reply.
            if (t.messages.isEmpty()) {
                if (hasRemove()) removeListLast()
                addNetFailMessage()
                return true
            }
            if (hasRemove()) removeListLast()
            addMessageList(t.messages)
            t.credit?.let { updateCredit(it) }
            // The batch's first row with a message id becomes the id reported as read on exit.
            val aiMessage = t.messages.firstOrNull { !it.messageId.isNullOrEmpty() }
            if (aiMessage != null) {
                latestReceivedAiMessageId = aiMessage.messageId
            }
            if (lastIsWarn()) newPrompt()
            if (lastIsOutOf()) updateCredit(-1)
            // A non-empty nextId means another reply is still awaited, so a new requesting
            // placeholder is appended.
            if (t.nextId?.isNotEmpty() == true) addLocalRequestingMessage()
            return true
        }
    }
}

/**
 * Minimum take length that finishVoiceRecording compares with the duration the recorder reports.
 */
private const val MIN_RECORDING_DURATION_MS = 1000
