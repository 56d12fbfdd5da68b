/*
 * Turns chat input into outgoing messages: plain and reply text, voice recordings, picked images
 * and videos, and favorite-sticker uploads. It also runs voice-to-text polling and routes message
 * taps and long-clicks. Every send path ends in sendMessageInternal, which applies the input,
 * read-only and banned-word gates and then hands the builder to the application's track manager.
 * Compression, transcoding and NIM lookups run on BackgroundExecutor and report back by posting
 * what-codes to the private PresenterHandler, which reaches the presenter through a weak
 * reference. Voice-to-text polling runs in a coroutine scope that cancelRequests cancels for good.
 * Subclasses supply the session type, the preview, voice and face-certify flags, and custom
 * actions.
 */
package com.zendator.galnoto.message.presenter.abs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.BitmapCompressResult
import app.util.ImageUtils
import com.zendator.library.tools.VideoMath
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.im.beans.message.payload.hasFileOnDisk
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.message.beans.SystemStickerBean
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.panel.AbsInputPanel
import com.zendator.galnoto.message.widget.MessageRecyclerView
import com.zendator.galnoto.tools.ChatHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.nos.model.NosTransferProgress
import java.io.File
import java.io.IOException
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager
import app.audio.AbstractRecordCallback
import app.player.PlayerView
import com.zendator.galnoto.message.utils.SessionMatchTimeoutUtils
import app.chat.view.ChatView
import app.messagestore.DraftMessageStore
import app.event.EventData
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.format.GenderFormatter
import com.zendator.shared.data.constant.ProfileConst
import app.crypto.HashUtil
import chat.storage.JsonCacheStore
import app.log.AppLog
import app.di.MessageFactory
import app.push.PushMessage
import reporting.reportSubtitle
import reporting.reportTitle
import reporting.reportType
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import text.filter.SensitiveTextChecker
import app.upload.ImageUploader
import com.zendator.library.video.transcoder.VideoTranscoder2
import app.voicetext.VoiceTextApi
import weakhandler.WeakMainHandler
import com.zendator.core.network.upload.model.UploadFile

/**
 * 消息操作相关内容，发送图片等操作
 */
abstract class AbsInputMessagePresenter : AbstractMessagePresenter {
    /**
     * Convenience constructor that creates a fresh MessageModel and passes no footer adapter.
     */
    constructor(context: Context, baseView: PlayerView, iView: ChatView)
            : this(context, baseView, iView, MessageModel())

    /**
     * Every argument goes straight to the superclass. The fields below are initialised after the
     * super call, in declaration order.
     */
    constructor(context: Context, iBaseView: PlayerView, messageView: ChatView, messageModel: MessageModel, footerAdapter: MessageRecyclerView.LoadingFooterAdapter? = null) : super(context, iBaseView, messageView, messageModel, footerAdapter)

    /**
     * All background work (image and video compression, transcoding callbacks, uploads, sticker
     * suggestions) reports back here by what-code. Messages that arrive after the presenter is
     * gone are dropped by the handler's isCleared check.
     */
    private val handler: PresenterHandler = PresenterHandler(this)
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. Main.immediate runs
     * launched code without a redispatch when the caller is already on the main dispatcher. The
     * scope is cancelled in cancelRequests and cannot be relaunched afterwards.
     */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Tagged with the presenter's httpTag. uploadFiles is its only user.
     */
    private val uploader: ImageUploader = ImageUploader(this.httpTag)

    /**
     * Exposes the same scope instance, not a copy.
     */
    protected val coroutineScope get() = scope

    /**
     * True only when the chat is writable and no reply target is set. addStickerIds and
     * MSG_UPDATE_STICKERS both check it, so sticker suggestions are cleared while a reply is being
     * composed.
     */
    open fun isInputIdle(): Boolean {
        return !this.isReadOnly && this.beRepliedMessage2 == null
    }

    /**
     * Read from the model on every access; null when the user is not replying to a message.
     */
    val beRepliedMessage2: ShsMessage?
        get() = this.model.getBeRepliedMessage()

    val draft2: DraftMessageInput
        get() = this.model.getDraft()

    abstract fun isPreviewEnabled(): Boolean

    /**
     * Set by loadFlashSticker once it finds a matching sticker.
     */
    val flashSticker2: SystemStickerBean?
        get() = this.model.getFlashSticker()

    abstract fun isVoiceEnabled(): Boolean

    /**
     * When a subclass returns false, isContentTypeAllowed rejects types 0, 1, 2, 3, 13, 14 and 18,
     * and sendTextMessage and sendTypingNotice return at once.
     */
    open fun isInputEnabled(): Boolean {
        return true
    }

    /**
     * Follows isInputEnabled unless overridden.
     */
    open fun isSendAllowed(): Boolean {
        return isInputEnabled()
    }

    /**
     * Written into every builder as its source type, both before and inside the send guard.
     */
    abstract val sessionType: Int



    /**
     * Example: a team chat gives 2, a one-to-one chat gives 1. The value is passed to each builder
     * constructor as the send source.
     */
    val sendSource: Int
        get() =  if ((this.isTeamChat())) 2 else 1

    /**
     * Read only when UPDATE_FLASH_STICKER_OVERDUE fires, to decide whether a face-detect tip may
     * be shown.
     */
    abstract val needsFaceCertify: Boolean

    /**
     * With the default false, restoreRepliedMessage and saveDraftToDb do nothing, so drafts are
     * neither stored nor restored.
     */
    open fun isDraftEnabled(): Boolean {
        return false
    }

    /**
     * Restores the reply target saved with the draft. The model lookup runs on BackgroundExecutor,
     * and the UI is told later through INTENT_LOAD_POINT.
     */
    fun restoreRepliedMessage() {
        if (!this.isDraftEnabled()) {
            return
        }

        val messageId = this.model.getDraft().beRepliedMessageId
        if (!messageId.isNullOrEmpty()) {
            // Scheduled only after the draft's replied id was seen to be non-empty, which the !!
            // in loadBeRepliedMessage relies on.
            BackgroundExecutor.instance.execute { this.loadBeRepliedMessage() }
        }
    }

    open fun onInputStatusChanged(
        oldStatus: AbsInputPanel.InputShowStatus,
        newStatus: AbsInputPanel.InputShowStatus
    ) {
    }

    /**
     * When true, recording and flash stickers are skipped, and sendMessageInternal lets through
     * only content types 0 and 14.
     */
    open val isReadOnly: Boolean
        get() = false

    /**
     * Runs on a background thread. It stores whatever the local lookup returns, null included, and
     * posts INTENT_LOAD_POINT only when a message was found, so showBeRepliedMessage runs from the
     * handler.
     */
    private fun loadBeRepliedMessage() {
        val messageId = this.model.getDraft().beRepliedMessageId
        val message = this.model.getMessageForLocal(messageId!!)
        this.model.setBeRepliedMessage(message)
        if (this.model.getBeRepliedMessage() != null) {
            this.handler.obtainMessage(PresenterHandler.INTENT_LOAD_POINT).sendToTarget()
        }
    }

    // 重发消息
    private fun resendMessage(message: ShsMessage) {
        // Resending passes the same send and content-type gates as a new message. It skips the
        // banned-word check and runOnSendGuard, and goes directly to the track manager.
        if (!this.canSendMessage(true)) {
            return
        }
        if (!isContentTypeAllowed(message.contentType)) {
            return
        }

        // The resend builder wraps the stored message; only session type and source type are set
        // on it here.
        val builder = MessageFactory.ResendBuilder(message)
        if (this.isTeamChat()) {
            builder.sessionType = 2
        }
        builder.setSourceType(this.sessionType)
        val feedManager = GalnoToApplication.instance.getTrackManager()
        feedManager?.sendMessage(builder)
    }

    /**
     * The recorder is created from audioFactory with this callback, and the callback receives the
     * recorder back so it can release or complete it. Any audio that is playing is stopped first.
     */
    fun startVoiceRecord(context: Context) {
        if (this.isReadOnly) {
            return
        }

        this.stopPlayingAudio()
        val callback: AbstractRecordCallback = object : AbstractRecordCallback() {
            // Ignored when there is no session id. Example: a duration of 800 is below 1000 and
            // only shows the too-short toast; 1500 with an existing file builds an AudioBuilder
            // and sends it.
            override fun onRecordSaved(filePathName: File?, duration: Int) {
                if (!this@AbsInputMessagePresenter.sessionId.isNullOrBlank()) {
                    if (duration < 1000) {
                        this@AbsInputMessagePresenter.mvpView?.setTitle3("说话时间太短")
                        return
                    }

                    // The saved file must exist and be a regular file; otherwise a send-failed
                    // toast is shown and nothing is sent.
                    if (filePathName != null && filePathName.isFile && filePathName.exists()) {
                        val builder = MessageFactory.AudioBuilder(
                            this@AbsInputMessagePresenter.sid ?: "",
                            this@AbsInputMessagePresenter.sessionId!!,
                            this@AbsInputMessagePresenter.sendSource,
                            filePathName
                        )
                        builder.setDuration(duration)
                        this@AbsInputMessagePresenter.sendMessageInternal(builder)
                        // The recorder is released only after the builder has been passed to
                        // sendMessageInternal.
                        this.callback?.release()
                    } else {
                        this@AbsInputMessagePresenter.mvpView?.setTitle3("发送失败，请重试")
                    }
                }
            }

            override fun onRecordReady() {
                AppLog.debug("sim_audio", "audio record ready")
            }

            override fun onRecordDiscarded(filePathName: File?) {
                AppLog.debugFormat(
                    "sim_audio",
                    "audio record start file:%s",
                    filePathName?.absolutePath
                )
            }

            override fun onRecordCancel() {
                AppLog.info("sim_audio", "audio record cancel")
                this.callback?.release()
            }


            override fun onRecordFail() {
                AppLog.info("sim_audio", "audio record fail")
                this.callback?.release()
            }

            // At the time limit the recording is completed rather than discarded.
            override fun onRecordReachedMaxTime(maxTime: Int) {
                this.callback?.completeRecording()
                AppLog.info("sim_audio", "audio record max time")
            }
        }
        // callback.callback is still unset while the recorder is created; the callback methods
        // reach it through safe calls.
        this.recordController = this.audioFactory.createAudioRecorder(0, context, callback)
        callback.callback = this.recordController
        // The recorder writes where it is told (an empty path fails at prepare): a new file in the cache.
        this.recordController!!.startRecording(File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".aac").path)
    }

    /**
     * No-op when no recording was started.
     */
    fun finishRecord() {
        this.recordController?.completeRecording()
    }

    /**
     * Asks the recorder to stop; any result arrives through the record callbacks above.
     */
    fun cancelRecord() {
        this.recordController?.requestStop()
    }

    /**
     * Same as saveDraftContent: saves without notifying session listeners.
     */
    fun saveDraft(draftContent: String) {
        this.saveDraftToDb(draftContent, false)
    }

    fun saveDraftContent(draftContent: String) {
        this.saveDraftToDb(draftContent, false)
    }

    /**
     * Empty text with no reply target deletes the stored draft; anything else stores the text plus
     * the reply's uuid. Example: "" while replying still saves a draft carrying only the uuid.
     * Database errors are logged and not rethrown.
     */
    fun saveDraftToDb(draftContent: String, updateSession: Boolean) {
        if (!this.isDraftEnabled()) {
            return
        }
        val sid = this.sessionId

        if (sid == null) {
            return
        }

        // A reply target alone is enough to keep the draft.
        if (draftContent.length == 0 && this.model.getBeRepliedMessage() == null) {

            DraftMessageStore.instance.deleteDraft(
                GalnoToApplication.getInstance().database,
                sid
            )
        } else {
            try {
                DraftMessageStore.instance.saveDraft(
                    GalnoToApplication.getInstance().database,
                    sid,
                    DraftMessageInput(draftContent, this.model.getBeRepliedMessage()?.uuid)
                )
            } catch (e: Exception) {
                AppLog.errorWithThrowable("db_insert", "insert or update : \n", e)
            }
        }

        // The event is sent even after a delete, so listeners receive an empty draft keyed by
        // session id.
        if (updateSession) {
            val data = EventData(this.instanceId)
            val draftMessage = DraftMessageInput(draftContent, this.model.getBeRepliedMessage()?.uuid)
            data.payload = Pair(sid, draftMessage)
            EventBus.dispatchWithData("message_draft", data)
        }
    }

    /**
     * Picks the reply builder when a reply target is set, otherwise a plain text builder. The
     * stored draft is deleted afterwards in both branches, whatever sendMessageInternal then
     * decided.
     */
    fun sendTextMessage(content: String) {
        if (!this.isInputEnabled()) {
            return
        }
        if (this.sessionId.isNullOrBlank()) {
            return
        }

        if (this.model.getBeRepliedMessage() != null) {
            val builder = MessageFactory.ReplyTextBuilder(
                this.sid ?: "",
                this.sessionId!!,
                this.sendSource
            )
            // The female flag comes from the gender of the replied message's sender.
            builder.setBeRepliedMessage(this.model.getBeRepliedMessage()!!)
                .setFemale(getGender(this.model.getBeRepliedMessage()!!.fromId) == ProfileConst.FEMALE)
                .setContent(content)
            this.sendMessageInternal(builder)
            // The reply target is cleared once sendMessageInternal returns, so the next text goes
            // out as a plain message.
            this.model.setBeRepliedMessage(null)
        } else {
            val builder = MessageFactory.TextBuilder(
                this.sid ?: "",
                this.sessionId!!,
                this.sendSource
            )
            builder.setContent(content)
            this.sendMessageInternal(builder)
        }

        DraftMessageStore.instance.deleteDraft(
            GalnoToApplication.getInstance().database,
            this.sessionId!!
        )
    }

    fun setRepliedMessage(message: ShsMessage?) {
        this.model.setBeRepliedMessage(message)
    }

    /**
     * Skips when sending is not allowed. With a session id, the message is passed to
     * dispatchRevokeMessage of the feed manager; without one, nothing happens.
     */
    fun recordSentMessage(message: ShsMessage) {
        if (!this.canSendMessage(true)) {
            return
        }
        if (!this.sid.isNullOrEmpty()) {
            val revokeDispatcher =
                GalnoToApplication.instance.getFeedManager()
            revokeDispatcher?.dispatchRevokeMessage(this.sid!!, message)
        }
    }

    /**
     * Does nothing when getConfigBean returns null.
     */
    fun sendNotification(notification: PushMessage) {
        val messageHandler =
            GalnoToApplication.instance.getConfigBean()
        messageHandler?.sendMessage(notification)
    }

    /**
     * Sends a notification to the peer only when input is enabled and the peer uid is known.
     */
    fun sendTypingNotice() {
        if (!this.isInputEnabled()) {
            return
        }
        if (this.getPeerUid().isNullOrBlank()) {
            return
        }

        // notifyId is 1, channelName is the peer uid, and channelId carries the JSON
        // {"action":"input"}.
        val message = PushMessage()
        message.notifyId = 1
        message.channelName = this.getPeerUid()!!
        message.channelId = JSONObject().apply { put("action", INPUT_ACTION) }.toJSONString()
        this.sendNotification(message)
    }

    /**
     * Gates run in this order: send permission, content type, read-only, banned words. After the
     * gates, the builder is normalised and sent inside runOnSendGuard. forceSend only skips the
     * banned-word step. resetMatch only controls the messageSent callback to the view.
     */
    open fun sendMessageInternal(
        builder: MessageFactory.BaseBuilder
        , forceSend: Boolean = false
        , resetMatch: Boolean = true
    ) {
        if (!this.canSendMessage(true)) {
            return
        }
        if (!this.isContentTypeAllowed(builder.contentType)) {
            return
        }

        // Read-only chats accept only content types 0 and 14; any other type returns silently.
        if (this.isReadOnly && builder.contentType != 0 && builder.contentType != 14) {
            return
        }

        // Team chats force session type 2. Source type always becomes the subclass's sessionType.
        if (this.isTeamChat()) {
            builder.sessionType = 2
        }
        builder.setSourceType(this.sessionType)

        // The dirty-word dialog appears at most once per model, because the flag is set before the
        // menu is shown. It applies only when isDirtyWordAllowed is set or the conversation has fewer
        // than 1000 messages. forceSend skips the check entirely. The builder goes to the menu and
        // is not sent from here.
        if (!forceSend &&
            (!this.passesDirtyWordCheck(builder)) &&
            (this.isDirtyWordAllowed() || this.model.getMessageNum() < 1000) &&
            !this.model.isDirtyWordDialogPopped()
        ) {
            this.model.setDirtyWordDialogPopped(true)
            ((this.owner as ChatView?))?.showActionMenu(builder)
            return
        }

        // The same adjustments are applied again inside the guard, because an overriding
        // runOnSendGuard may run the lambda later, after the chat state has changed.
        this.runOnSendGuard {
            // Content type is checked again here, since input may have been disabled while the
            // guard was pending.
            if (this@AbsInputMessagePresenter.isContentTypeAllowed(builder.contentType)) {
                // If the builder has no session id, sid is used. If it is still empty after that,
                // nothing is sent and no error is shown.
                if (builder.sessionId.isEmpty()) {
                    builder.setSessionId(sid ?: "")
                }
                if (builder.sessionId.isNotEmpty()) {
                    // Resets source type and session type to match the chat as it is when the
                    // lambda runs.
                    if (builder.sourceType != this@AbsInputMessagePresenter.sessionType) {
                        builder.setSourceType(this@AbsInputMessagePresenter.sessionType)
                    }
                    if (this@AbsInputMessagePresenter.isTeamChat() != (builder.sessionType == 2)) {
                        builder.sessionType = if (this@AbsInputMessagePresenter.isTeamChat()) 2 else 1
                    }
                    // Without preview, push and notification are both turned off for this message.
                    if (!this@AbsInputMessagePresenter.isPreviewEnabled()) {
                        builder.setEnablePush(false)
                            .setEnableNotification(false)
                    }
                    // When the track manager is null, nothing is sent and no error is shown.
                    val feedManager = GalnoToApplication.instance.getTrackManager()
                    feedManager?.sendMessage(builder)
                    // Example: a text message sent with resetMatch=true calls messageSent(false,
                    // 0).
                    if (resetMatch) {
                        ((this@AbsInputMessagePresenter.owner as ChatView?))?.messageSent(
                            false,
                            builder.contentType
                        )
                    }
                }
            }
        }
    }

    /**
     * The default runs the send immediately. Overrides can delay or drop it; both
     * sendMessageInternal and the video branch of onActivityResult3 depend on that.
     */
    open fun runOnSendGuard(listener: () -> Unit) {
        listener.invoke()
    }

    /**
     * The chat counts as closed whenever the model reports banned input.
     */
    override fun isChatClosed(): Boolean {
        return this.model.isBanInput()
    }

    abstract fun onCustomAction(type: String, view: View, index: Int, extra: Any?)

    /**
     * After this the coroutine scope is dead, and later translateAudioMessage polls will not
     * start. Removing MSG_UPDATE_STICKERS also cancels the pending 5-second clear posted by
     * postStickerIds.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        this.scope.cancel()
        this.handler.removeMessages(PresenterHandler.MSG_UPDATE_STICKERS)
    }

    /**
     * toTextStatus values used here: 1 while the transcription runs, 2 when text is shown, 3 when
     * a hint was shown (set in showVoiceToTextResult). Text already stored on the payload is shown
     * at once, without a request.
     */
    fun translateAudioMessage(position: Int, message: ShsMessageAudio) {
        if(!message.audioFilePayload.toText.isNullOrEmpty()){
            message.toTextStatus = 2
            this.adapter.notifyItemChanged(position, "refresh_audio_to_text")
            return
        }

        // Without a server id the message cannot be transcribed yet. The local file state is
        // logged and a please-wait toast is shown.
        if (message.id.isNullOrEmpty()) {
            val file = message.audioFilePayload.file
            val exists = message.hasFileOnDisk()
            AppLog.info("sim_voice_to_text", "translate audio message file:$file. file exists: $exists")
            this.mvpView?.setTitle3("消息下载中，请稍等")
            return
        }

        // The row is refreshed to its in-progress state before the request starts.
        message.toTextStatus = 1
        this.adapter.notifyItemChanged(position, "refresh_audio_to_text")

        // The poll runs in scope, so cancelRequests stops it between requests.
        scope.launch { pollVoiceText(position, message) }
        // Only incoming (direct == 1) unread messages are marked careful-read. The NIM update is
        // queued with executeIdle.
        if (message.direct == 1 && !message.isRead) {
            message.isCarefulRead = true
            BackgroundExecutor.instance.executeIdle {
                markCarefulRead(message)
            }
        }
    }

    /**
     * Asks VoiceTextApi for the transcription, then repeats every 3000 ms while the state is in
     * progress. Time spent awaiting responses counts toward the 60000 ms deadline. Example with
     * instant replies: requests at about 0, 3 … 60 s; an in-progress answer at 60 s ends with the
     * retry-later hint.
     */
    private suspend fun pollVoiceText(position: Int, message: ShsMessageAudio) {
        val messageId = message.id ?: return
        // The deadline is fixed once, before the first request.
        val deadline = System.currentTimeMillis() + VOICE_TO_TEXT_POLL_TIMEOUT_MS

        var result = VoiceTextApi(httpTag, message.serverSid, messageId).await()
        while (true) {
            when (result) {
                is NetworkResult.Success -> {
                    val data = result.data
                    when (data.state) {
                        // An in-progress state falls through to the deadline check and the delay.
                        VOICE_TEXT_STATE_PROGRESS -> {}
                        // Success with non-empty text stores it on the message. Success with empty
                        // text is treated like the no-text state.
                        VOICE_TEXT_STATE_SUCCESS -> {
                            val text = data.text
                            if (!text.isNullOrEmpty()) {
                                message.toText = text
                                message.toTextStatus = 2
                                this.adapter.notifyItemChanged(position, "refresh_audio_to_text")
                            } else {
                                AppLog.info("sim_voice_to_text", "success : no text")
                                showVoiceToTextResult(position, message, VOICE_TO_TEXT_NO_TEXT)
                            }
                            return
                        }
                        // Every state other than 0, 1 and 2 lands in the else branch and shows the
                        // failed hint.
                        VOICE_TEXT_NONE -> {
                            AppLog.infoFormat("sim_voice_to_text", "no text recognized, serverId : %s", messageId)
                            showVoiceToTextResult(position, message, VOICE_TO_TEXT_NO_TEXT)
                            return
                        }
                        else -> {
                            AppLog.infoFormat("sim_voice_to_text", "translate failed, state : %s", data.state)
                            showVoiceToTextResult(position, message, VOICE_TO_TEXT_FAILED)
                            return
                        }
                    }
                }
                is NetworkResult.Failure -> {
                    AppLog.infoFormat("sim_voice_to_text", "failed code : %d", result.code)
                    // Codes 1002, 1004 and 1007 map to the download-failed hint; every other
                    // failure code maps to the retry-later hint. Either way polling stops.
                    val hint = when (result.code) {
                        1002,
                        1004,
                        1007 -> VOICE_TO_TEXT_DOWNLOAD_FAILED
                        else -> VOICE_TO_TEXT_RETRY_FAILED
                    }
                    showVoiceToTextResult(position, message, hint)
                    return
                }
            }

            // Checked only after an in-progress answer; success, no-text and failure return
            // earlier.
            if (System.currentTimeMillis() >= deadline) {
                AppLog.infoFormat("sim_voice_to_text", "poll timeout, serverId : %s", messageId)
                showVoiceToTextResult(position, message, VOICE_TO_TEXT_RETRY_FAILED)
                return
            }

            // delay suspends without blocking the main thread, and throws if the scope was
            // cancelled.
            delay(VOICE_TO_TEXT_POLL_INTERVAL_MS.milliseconds)
            result = VoiceTextApi(httpTag, message.serverSid, messageId).await()
        }
    }

    /**
     * Shows the hint through the owner view, marks the message failed (status 3) and refreshes its
     * row.
     */
    private fun showVoiceToTextResult(position: Int, message: ShsMessageAudio, hint: String) {
        (this.owner as ChatView?)?.showBlockedHint(hint)
        message.toTextStatus = 3
        this.adapter.notifyItemChanged(position, "refresh_audio_to_text")
    }

    /**
     * Returns null for a null name, or when the MIME lookup throws.
     */
    private fun probeFileType(input: String?): String? {
        return try {
            ImageUtils.getMimeType(input ?: return null)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Any detected MIME type at all counts as an image (1). Only when no MIME type is found does
     * the extension decide. Example: "clip.MOV" with no MIME gives "mov", so 2; an unknown
     * extension such as "a.txt" also gives 2.
     */
    private fun detectMediaType(fileName: String): Int {
        if (probeFileType(fileName) != null) {
            return 1
        }

        val extension = File(fileName).extension.lowercase()
        return when (extension) {
            in IMAGE_EXTENSIONS -> 1
            in VIDEO_EXTENSIONS -> 2
            else -> 2
        }
    }

    /**
     * A declared type of 1 or 2 is kept as is. Any other value is resolved from the local file
     * name.
     */
    private fun resolveMediaType(
        selectedMedia: UploadImageLocalBean
    ): Int {
        val declaredMediaType = selectedMedia.mediaType
        return when (declaredMediaType) {
            1,
            2 -> declaredMediaType
            else -> detectMediaType(selectedMedia.localFile)
        }
    }

    /**
     * Runs on the idle background executor because queryMessageListByUuidBlock blocks. It writes
     * "careful_read" into the NIM message's local extension and saves it with updateIMMessage.
     */
    private fun markCarefulRead(message: ShsMessageAudio) {
        val uuids: MutableList<String> = ArrayList()
        uuids.add(message.uuid)

        // The query is by the message uuid. An empty or null result leaves the message unchanged.
        val nimMessage = NIMClient.getService<MsgService>(MsgService::class.java).queryMessageListByUuidBlock(uuids)
        if (nimMessage == null || nimMessage.isEmpty()) {
            return
        }
        val messageData = nimMessage[0]
        // A missing extension map is created. An existing one keeps its other keys, and only
        // "careful_read" is overwritten.
        if (messageData.localExtension == null) {
            val ext = ArrayMap<String, Any>()
            ext["careful_read"] = message.isCarefulRead
            messageData.localExtension = ext
        } else {
            messageData.localExtension!!["careful_read"] = message.isCarefulRead
        }
        NIMClient.getService<MsgService>(MsgService::class.java).updateIMMessage(messageData)
    }

    /**
     * Reads the "emoji" source file as a list of SystemStickerBean and uses the first sticker
     * whose package is "hi" and whose content is not empty. Nothing happens when the chat is
     * read-only, the file is missing or no sticker matches.
     */
    protected fun loadFlashSticker() {
        if (this.isReadOnly) {
            return
        }

        val emojies =
            GalnoToApplication.instance.getMediaManager().findSourceFile("emoji")
        if (emojies != null) {
            val stickers = JsonCacheStore.readList(
                emojies,
                SystemStickerBean::class.java
            )
            if (stickers != null && !stickers.isEmpty()) {
                for (sticker in stickers) {
                    if (sticker != null && "hi" == sticker.packageName) {
                        if (sticker.content.isNotEmpty()) {
                            this.model.setFlashSticker(sticker)
                            // The show message is posted at once. The overdue message is posted
                            // 60000 ms later, to the same handler.
                            val message = this.handler.obtainMessage(
                                PresenterHandler.INTENT_UPDATE_FLASH_STICKER_IMAGE
                            )
                            message.sendToTarget()
                            val delayMessage = this.handler.obtainMessage(
                                PresenterHandler.UPDATE_FLASH_STICKER_OVERDUE
                            )
                            this.handler.sendMessageDelayed(
                                delayMessage,
                                60000L
                            )
                            // Returns after the first match, so at most one flash sticker is set
                            // per call.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the presenter weakly. Each branch reads it again through get(), and the isCleared
     * check at the top drops messages that arrive after it was cleared.
     */
    private class PresenterHandler(messagePresenter: AbsInputMessagePresenter) :
        WeakMainHandler<AbsInputMessagePresenter>(messagePresenter) {
        public override fun handleMessage(msg: Message) {
            if (this.isCleared()) {
                return
            }

            when (msg.what) {
                // attachPretreatmentStatus is set in compressVideo: 2 sends the file as is.
                // Statuses 1 (transcoding) and 3 (unusable size or duration) pass the message to
                // the session state's postMessage instead.
                MSG_SEND_VIDEO -> {
                    if (msg.obj !is ShsMessageVideo) {
                        return
                    }
                    if ((this.get()?.sessionId).isNullOrBlank()) {
                        return
                    }
                    val message: ShsMessageVideo = (msg.obj as ShsMessageVideo)
                    // Only status 2 builds a VideoBuilder here, with the probed duration, width
                    // and height.
                    if (message.attachPretreatmentStatus == 2) {
                        if (message.videoFile != null) {
                            val builder = MessageFactory.VideoBuilder(
                                this.get()?.sid ?: "",
                                this.get()!!.sessionId!!,
                                this.get()!!.sendSource,
                                message.videoFile!!
                            )
                                .setDuration(message.duration)
                                .setWidth(message.width)
                                .setHeight(message.height)
                            get()?.sendMessageInternal(builder)
                        }
                    } else {
                        val manager =
                            GalnoToApplication.appComponents.getSession()
                        if (manager != null) {
                            val videoQueue = manager.sessionState
                            videoQueue?.postMessage(message)
                        }
                    }
                }

                // Transcoding failed. The message is marked 3, written back at its own index found
                // with indexOf, and its row is refreshed with "refresh_status". Nothing happens if
                // it is no longer in the list.
                MSG_UPDATE_VIDEO -> {
                    val shsMessageVideo: ShsMessageVideo = (msg.obj as ShsMessageVideo)
                    shsMessageVideo.attachPretreatmentStatus = 3
                    val videoIndex: Int = this.get()!!.model.data.shsMessageList.indexOf(shsMessageVideo)
                    if (videoIndex >= 0) {
                        this.get()!!.model.data.shsMessageList.set(videoIndex, shsMessageVideo)
                        this.get()!!.adapter.notifyItemChanged(videoIndex, "refresh_status")
                    }
                }

                // Carries the transcoded file. The "local_uuid" extension holds the placeholder's
                // uuid, which handleCompressed copied onto this message.
                MSG_SEND_COMPRESSED_VIDEO -> {
                    if ((this.get()?.sessionId).isNullOrBlank()) {
                        return
                    }
                    val failMessage: ShsMessageVideo = (msg.obj as ShsMessageVideo)
                    if (failMessage.videoFile != null) {
                        val builder = MessageFactory.VideoBuilder(
                            (this.get()?.sid ?: ""),
                            (this.get()?.sessionId ?: ""),
                            this.get()!!.sendSource,
                            failMessage.videoFile!!
                        )
                            .setDuration(failMessage.duration)
                            .setWidth(failMessage.width)
                            .setHeight(failMessage.height)
                            .putExtension("local_uuid", failMessage.uuid)
                        get()?.sendMessageInternal(builder)
                    }
                }
                // The obj is a list of ids when posted by postStickerIds, and null for the delayed
                // clear. Example: ["a", 3, "b"] shows ["a", "b"]; [3] or a null obj clears the
                // suggestions.
                MSG_UPDATE_STICKERS -> {
                    val presenter = this.get()
                    // When the presenter is missing or not idle, suggestions are cleared whatever
                    // the payload holds.
                    if (presenter == null || !presenter.isInputIdle()) {
                        (this.get()?.owner as ChatView?)?.updateInspireStickers(emptyList())
                        return
                    }
                    if (msg.obj == null) {
                        (this.get()!!.owner as ChatView?)?.updateInspireStickers(emptyList())
                    } else if (msg.obj is List<*>) {
                        val itemsRaw = (msg.obj as List<*>)
                        val ids = ArrayList<String>()

                        for (item in itemsRaw) {
                            if (item !is String) {
                                continue
                            }

                            ids.add(item)
                        }

                        if (!ids.isEmpty()) {
                            (this.get()!!.owner as ChatView?)?.updateInspireStickers(ids)
                        } else {
                            (this.get()!!.owner as ChatView?)?.updateInspireStickers(emptyList())
                        }
                    } else {
                        (this.get()!!.owner as ChatView?)?.updateInspireStickers(emptyList())
                    }
                }

                // Progress is dismissed first. Only FavoriteStickerBean items are kept. A non-list
                // obj just dismisses progress.
                MSG_ADDED_FAV_IMAGES -> {
                    (get()!!.owner as ChatView?)?.dismissProgress()
                    if (msg.obj is List<*>) {
                        val stickers = ArrayList<FavoriteStickerBean>()
                        for (raw in (msg.obj as List<*>)) {
                            if (raw is FavoriteStickerBean) {
                                stickers.add(raw)
                            }
                        }
                        this.get()!!.onFavoriteStickersAdded(stickers)
                    }
                }


                // Posted by compressImage for a GIF over 2048 KB; the view is resumed and the size
                // toast shown.
                MSG_RESUME_AFTER_GIF_LIMIT -> {
                    get()!!.mvpView?.resume()
                    get()!!.mvpView?.setTitle3("选中GIF图不能大于2MB")
                }

                // Fires 60 s after a flash sticker was found, and only for presenters that need
                // face certification. An uncertified own account shows tip type 0. Otherwise an
                // uncertified peer (from getUserBean) shows tip type 1.
                UPDATE_FLASH_STICKER_OVERDUE -> {
                    val presenter = this.get()
                    if (presenter != null && presenter.needsFaceCertify) {
                        val mCurrentLockState =
                            RuntimeRegistry.getLazyAccountId().getRuntimeStateReader()
                        if (!mCurrentLockState.isFaceCertified) {
                            (this.get()?.owner as ChatView?)?.showFaceDetectTip(true, 0)
                        } else {
                            val userBean = this.get()?.getUserBean()
                            if (userBean != null && !userBean.isFaceCertified) {
                                (this.get()?.owner as ChatView?)?.showFaceDetectTip(true, 1)
                            }
                        }
                    }
                }

                // Reports the flash-sticker-shown event before the view shows the sticker.
                INTENT_UPDATE_FLASH_STICKER_IMAGE -> {
                    StatisticsReporter.instance.report(AnalyticsEvents.flashStickerShown())
                    (((this.get()!!.owner) as ChatView?))?.showHelloSticker(true)
                }
                // obj is an Int percent, posted by the single-file transfer observer in
                // uploadFiles or by the listener's onProgress.
                MSG_UPLOAD_PROGRESS -> (((this.get()!!.owner) as ChatView?))?.showProgress(msg.obj as Int)
                INTENT_LOAD_POINT -> (((this.get()?.owner) as ChatView?))?.showBeRepliedMessage()

                // Both favorite failures dismiss progress and show the same toast.
                MSG_COMPRESS_FAIL_FAV, MSG_UPLOAD_FAIL_FAV -> {
                    (get()!!.owner as ChatView?)?.dismissProgress()
                    get()!!.mvpView?.setTitle3("收藏失败，请重试")
                }

                // Posted by notifyCompressFailed for the send path. No progress is dismissed here.
                MSG_COMPRESS_FAIL -> get()!!.mvpView?.setTitle3("发送失败，请重试")
                MSG_COMPRESS_GIF_LARGER -> {
                    (get()!!.owner as ChatView?)?.dismissProgress()
                    get()!!.mvpView?.setTitle3("选中GIF图不能大于2MB")
                }

                // obj is a BitmapCompressResult from compressImage. A result whose file no longer
                // exists is dropped silently.
                MSG_COMPRESS_DONE -> {
                    if (this.get()?.sessionId.isNullOrBlank()) {
                        return
                    }
                    val resultFile = (msg.obj as BitmapCompressResult)
                    if (File(resultFile.fileName).isFile) {
                        // The builder gets the file name without its last extension. Example:
                        // "a.b.jpg" gives "a.b"; "photo" stays "photo".
                        val fileName = File(resultFile.fileName).getName()
                        val builder = MessageFactory.ImageBuilder(
                            (this.get()?.sid ?: ""),
                            (this.get()?.sessionId ?: ""),
                            this.get()!!.sendSource,
                            File(resultFile.fileName),
                            (if (fileName.contains(".")) fileName.substringBeforeLast(".") else fileName)
                        )
                        builder.setWidth(resultFile.width)
                            .setHeight(resultFile.height)
                        this.get()?.sendMessageInternal(builder)
                    }
                }
            }
        }

        companion object {
            /**
             * These values are what-codes. 105, 106 and 109 are also written as bare numbers in
             * FavoriteStickerUploadListener, so changing them here needs the same change there.
             */
            const val MSG_SEND_VIDEO: Int = 1

            const val MSG_UPDATE_VIDEO: Int = 2

            const val MSG_SEND_COMPRESSED_VIDEO: Int = 3

            const val MSG_UPDATE_STICKERS: Int = 19

            const val INTENT_UPDATE_FLASH_STICKER_IMAGE: Int = 22

            const val UPDATE_FLASH_STICKER_OVERDUE: Int = 25

            const val MSG_COMPRESS_DONE: Int = 100

            const val MSG_COMPRESS_FAIL: Int = 101

            const val MSG_COMPRESS_FAIL_FAV: Int = 104

            const val MSG_ADDED_FAV_IMAGES: Int = 105

            const val MSG_UPLOAD_FAIL_FAV: Int = 106

            const val MSG_COMPRESS_GIF_LARGER: Int = 107

            const val MSG_RESUME_AFTER_GIF_LIMIT: Int = 108

            const val MSG_UPLOAD_PROGRESS: Int = 109

            const val INTENT_LOAD_POINT: Int = 110
        }
    }

    /**
     * Adds each sticker to the owner view, then shows the success toast, even for an empty list.
     */
    private fun onFavoriteStickersAdded(stickers: List<FavoriteStickerBean>) {
        val ownerView = (this.owner as ChatView?)
        for (sticker in stickers) {
            ownerView?.addFavoriteSticker(sticker)
        }
        this.mvpView?.setTitle3("收藏表情成功")
    }

    /**
     * With input enabled every type passes. Otherwise only types outside {0, 1, 2, 3, 13, 14, 18}
     * pass. Example: with input disabled, type 5 passes and type 0 is rejected.
     */
    private fun isContentTypeAllowed(contentType: Int): Boolean {
        return this.isInputEnabled() ||
                (contentType != 0 &&
                        contentType != 1 &&
                        contentType != 2 &&
                        contentType != 3 &&
                        contentType != 13 &&
                        contentType != 14 &&
                        contentType != 18)
    }

    /**
     * Only content type 0 is checked. The text comes from a TextBuilder's content or from a resent
     * text message. Other builders, and empty text, pass. Example: a TextBuilder whose content
     * contains a banned word returns false.
     */
    private fun passesDirtyWordCheck(builder: MessageFactory.BaseBuilder): Boolean {
        if (builder.contentType == 0) {
            var checkText: String? = null
            if (builder is MessageFactory.TextBuilder && builder.content.isNotEmpty()) {
                checkText = builder.content
            }
            if (builder is MessageFactory.ResendBuilder) {
                if (builder.message.contentType == 0 && !builder.message.content.isNullOrEmpty()) {
                    checkText = builder.message.content
                }
            }
            if (checkText != null) {
                return !SensitiveTextChecker.containsBannedWords(
                    checkText
                )
            }
        }
        return true
    }

    /**
     * Wraps each compressed file as an UploadFileBean and uploads them all in one batch. Runs on
     * the CompressFilesTask thread.
     */
    private fun uploadFiles(compressFiles: List<BitmapCompressResult>) {
        val uploadPhotos: MutableList<UploadFileBean> = ArrayList<UploadFileBean>()
        for (item in compressFiles) {
            uploadPhotos.add(UploadFileBean(item.fileName))
        }
        // The Ref lets the upload listener unregister the observer when the upload ends. It stays
        // null for batches of more than one file, which get progress through onProgress instead.
        val observer = Ref.ObjectRef<Observer<NosTransferProgress?>>()
        // The byte-level observer is registered only for a single file, and it filters events by
        // the file's local path.
        if (uploadPhotos.size == 1) {
            observer.element = object : Observer<NosTransferProgress?> {
                override fun onEvent(nosTransferProgress: NosTransferProgress?) {
                    if (TextUtils.equals(
                            nosTransferProgress!!.key,
                            uploadPhotos.get(0).localFile
                        )
                    ) {
                        // Percent is truncated toward zero. Example: 512 of 2048 bytes gives 25.
                        val current = (nosTransferProgress.transferred.toFloat() / nosTransferProgress.total * 100).toInt()
                        val progressMessage =
                            this@AbsInputMessagePresenter.handler.obtainMessage(PresenterHandler.MSG_UPLOAD_PROGRESS)
                        progressMessage.obj = current
                        progressMessage.sendToTarget()
                    }
                }
            }
            NIMSDK.getNosServiceObserve().observeNosTransferProgress(observer.element, true)
        }

        // System.nanoTime serves as the upload batch id.
        this.uploader.uploadPhotos(
            System.nanoTime(),
            uploadPhotos,
            FavoriteStickerUploadListener(uploadPhotos, observer, compressFiles)
        )
    }

    /**
     * Sending-path compressor run on BackgroundExecutor. Each item is handled separately, so one
     * batch can post several results or failures. The list is copied at construction.
     */
    private inner class CompressImageTask(compressSrcFileNameList: List<CompressMediaFile>) :
        Runnable {
        private val fileNames: MutableList<CompressMediaFile> = ArrayList<CompressMediaFile>()

        init {
            fileNames.clear()
            if (compressSrcFileNameList.isNotEmpty()) {
                fileNames.addAll(compressSrcFileNameList)
            }
        }

        /**
         * An empty batch reports a single compress failure.
         */
        override fun run() {
            if (fileNames.isEmpty()) {
                notifyCompressFailed()
                return
            }

            for (item in fileNames) {
                if (item.mediaType == 2) {
                    compressVideo(item.fileName)
                } else {
                    compressImage(item.fileName)
                }
            }
        }

        /**
         * Validates the file and probes its MIME type, video codec, duration and size. It then
         * picks a pretreatment status and posts the video to the handler. When the file needs
         * transcoding, it also starts VideoTranscoder2.
         */
        private fun compressVideo(fileName: String) {
            try {
                if (this@AbsInputMessagePresenter.sid == null || this@AbsInputMessagePresenter.sessionId.isNullOrBlank()) {
                    return
                }

                var sourceFile: File? = null
                var metadataRetriever: MediaMetadataRetriever? = null
                var mediaExtractor: MediaExtractor? = null
                try {
                    sourceFile = File(fileName)
                    if (!sourceFile.isFile || sourceFile.length() <= 0L) {
                        notifyCompressFailed()
                        return
                    }
                    val fileSize = FileUtils.getFileSize(sourceFile)

                    metadataRetriever = MediaMetadataRetriever()
                    mediaExtractor = MediaExtractor()

                    metadataRetriever.setDataSource(fileName)

                    val mimeType = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    if (mimeType == null || mimeType.isEmpty()) {
                        notifyCompressFailed()
                        return
                    }

                    // isH264 is true for either an AVC or an HEVC video track. An IOException from
                    // the extractor makes it false.
                    val isH264 =
                        try {
                            mediaExtractor.setDataSource(sourceFile.getAbsolutePath())
                            var found = false
                            for (index in 0..<mediaExtractor.getTrackCount()) {
                                val format = mediaExtractor.getTrackFormat(index)
                                val trackMime = format.getString(MediaFormat.KEY_MIME)
                                if (trackMime == MediaFormat.MIMETYPE_VIDEO_AVC || trackMime == MediaFormat.MIMETYPE_VIDEO_HEVC) {
                                    found = true
                                    break
                                }
                            }
                            found
                        } catch (e: IOException) {
                            e.printStackTrace()
                            false
                        }

                    // A missing or unparsable duration leaves duration at 0, which later forces
                    // status 3.
                    val durationText =
                        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val duration = Ref.LongRef()
                    if (durationText != null && durationText.isNotEmpty()) {
                        try {
                            duration.element = durationText.toLong()
                        } catch (_: Exception) {
                        }
                    }
                    val size = VideoMath.getWidthHeight(fileName)

                    val messageVideo =
                        MessageFactory.newVideo(
                            this@AbsInputMessagePresenter.sid!!,
                            this@AbsInputMessagePresenter.sessionId!!,
                            if ((this@AbsInputMessagePresenter.isTeamChat())) 2 else 1,
                            this@AbsInputMessagePresenter.sessionType,
                            sourceFile,
                            duration.element,
                            size[0],
                            size[1]
                        )
                    // Example: an AVC mp4 of 20971520 bytes is under 26214400, so status 2 (sent
                    // as is). At 31457280 bytes it gets status 1 and is transcoded. Zero width,
                    // height or duration gives 3, and no transcoding starts.
                    if (size[0] == 0 || size[1] == 0 || duration.element == 0L) {
                        messageVideo.attachPretreatmentStatus = 3
                    } else if (isH264 && mimeType.contains("mp4", true) && fileSize < 26214400L) {
                        messageVideo.attachPretreatmentStatus = 2
                    } else {
                        messageVideo.attachPretreatmentStatus = 1
                    }

                    // Every validated video is posted as MSG_SEND_VIDEO first, whatever its
                    // status.
                    val message =
                        this@AbsInputMessagePresenter.handler.obtainMessage(PresenterHandler.MSG_SEND_VIDEO)
                    message.obj = messageVideo
                    message.sendToTarget()

                    // This is the exact negation of the send-as-is condition above, skipped for
                    // status 3. The
                    // placeholder is registered in the video message tracker while transcoding runs, and
                    // handleCompressed removes it again on both success and failure.
                    if (messageVideo.attachPretreatmentStatus != 3 && (!isH264 || !mimeType.contains("mp4", true) || fileSize >= 26214400L)) {
                        // The transcoder result goes to handleCompressed. duration and size are
                        // captured by reference so the replacement message keeps the probed
                        // values.
                        val manager =
                            GalnoToApplication.appComponents.getSession()
                        if (manager != null) {
                            val stickerStore = manager.cacheManager
                            stickerStore?.addMessage(messageVideo)
                        }
                        val appCtx = GalnoToApplication.instance.applicationContext
                        VideoTranscoder2.transformation(appCtx, fileName) { success: Boolean, pathOrMessage: String ->
                            handleCompressed(messageVideo, this@AbsInputMessagePresenter, duration, size, success, pathOrMessage)
                        }
                    }
                } finally {
                    // Both media objects are released even on early returns; release errors are
                    // ignored.
                    try {
                        mediaExtractor?.release()
                    } catch (_: Exception) {
                    }
                    try {
                        metadataRetriever?.release()
                    } catch (_: Exception) {
                    }
                }
            } catch (e: Exception) {
                // Any exception from the probing above reports a compress failure to the handler.
                e.printStackTrace()
                notifyCompressFailed()
            }
        }

        /**
         * Called when VideoTranscoder2 finishes. The placeholder is removed from the cache manager
         * in both branches. Success builds a new video message from the output file with the
         * placeholder's uuid and status 1, and posts MSG_SEND_COMPRESSED_VIDEO. Failure posts
         * MSG_UPDATE_VIDEO with the placeholder.
         */
        private fun handleCompressed(
            messageVideo: ShsMessageVideo,
            presenter: AbsInputMessagePresenter,
            duration: Ref.LongRef,
            size: IntArray,
            success: Boolean,
            pathOrMessage: String
        ) {
            if (success) {
                val manager =
                    GalnoToApplication.appComponents.getSession()
                if (manager != null) {
                    val stickerStore = manager.cacheManager
                    stickerStore?.removeMessage(messageVideo)
                }
                val outputFile = File(pathOrMessage)
                // If the output path does not name an existing file, nothing is posted, and the
                // placeholder stays removed.
                if (outputFile.exists() && outputFile.isFile) {
                    val message = presenter.handler.obtainMessage(PresenterHandler.MSG_SEND_COMPRESSED_VIDEO)
                    val videoMessage =
                        MessageFactory.newVideo(
                            presenter.sid!!,
                            presenter.sessionId!!,
                            if ((presenter.isTeamChat())) 2 else 1,
                            presenter.sessionType,
                            outputFile,
                            duration.element,
                            size[0],
                            size[1]
                        )
                    videoMessage.uuid = messageVideo.uuid
                    videoMessage.attachPretreatmentStatus = 1
                    message.obj = videoMessage
                    message.sendToTarget()
                }
            } else {
                val manager =
                    GalnoToApplication.appComponents.getSession()
                if (manager != null) {
                    val stickerStore = manager.cacheManager
                    stickerStore?.removeMessage(messageVideo)
                }
                val message = presenter.handler.obtainMessage(PresenterHandler.MSG_UPDATE_VIDEO)
                message.obj = messageVideo
                message.sendToTarget()
            }
        }

        /**
         * GIFs are sent uncompressed when they are 2048 KB or smaller. Other images are compressed
         * into the media cache. An empty name returns without posting anything.
         */
        private fun compressImage(fileName: String?) {
            if (fileName.isNullOrEmpty()) {
                return
            }

            try {
                val fileType = probeFileType(fileName)
                if (fileType.isNullOrEmpty()) {
                    notifyCompressFailed()
                    return
                }

                val isGif = fileType.lowercase().contains("gif")
                if (isGif) {
                    val source = File(fileName)
                    // Integer division: a 2049.9 KB file counts as 2049 and is rejected; exactly
                    // 2048 KB is accepted.
                    val sizeKb = FileUtils.getFileSize(source) / 1024
                    if (sizeKb > 2048L) {
                        AppLog.debugFormat("sim_image", "image:%s gif big:%d kb", fileName, sizeKb)
                        val message =
                            handler.obtainMessage(PresenterHandler.MSG_RESUME_AFTER_GIF_LIMIT)
                        message.sendToTarget()
                    } else {
                        val compressResult = BitmapCompressResult()
                        compressResult.setFileName(fileName)

                        val size = ImageUtils.getImageSize(fileName)
                        // A GIF whose size cannot be read is dropped without a failure message.
                        if (size.size >= 2 && size[0] > 0 && size[1] > 0) {
                            compressResult.setWidth(size[0])
                            compressResult.setHeight(size[1])

                            val message = handler.obtainMessage()
                            message.what = PresenterHandler.MSG_COMPRESS_DONE
                            message.obj = compressResult
                            message.sendToTarget()
                        }
                    }
                } else {
                    val cacheDir =
                        GalnoToApplication.instance.getMediaManager()
                            .cachePath
                    // The target name is the md5 of the source path followed by the current time,
                    // so repeated picks of one file do not overwrite each other.
                    val targetFileName = cacheDir + HashUtil.md5(fileName) + System.currentTimeMillis()

                    val sizeKb = FileUtils.getFileSize(File(fileName)) / 1024
                    // The size cap is the smaller of the file's size and 1024 KB. Example: 3000 KB
                    // gives 1024, and 500 KB gives 500.
                    val maxSizeKb = if (sizeKb <= 1024L) sizeKb.toInt() else 1024

                    val result = ImageUtils.compressFile(
                        fileName,
                        targetFileName,
                        maxSizeKb,
                        2
                    )

                    val message = handler.obtainMessage()
                    if (result != null) {
                        message.what = PresenterHandler.MSG_COMPRESS_DONE
                        message.obj = result
                        message.sendToTarget()
                    } else {
                        notifyCompressFailed()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                notifyCompressFailed()
            }
        }

        /**
         * Always posts MSG_COMPRESS_FAIL, the send-path failure, never the favorite one.
         */
        private fun notifyCompressFailed() {
            val message = handler.obtainMessage(PresenterHandler.MSG_COMPRESS_FAIL)
            message.sendToTarget()
        }
    }

    /**
     * Favorite-sticker compressor. GIFs of 2048 KB or less are kept as they are. Other images are
     * scaled to 300×300 within a size cap. Files that fail are skipped without a message. The
     * whole batch then either uploads or reports MSG_COMPRESS_FAIL_FAV.
     */
    private inner class CompressFilesTask(private val sourceFileNames: List<String>) : Runnable {
        override fun run() {
            val compressFiles: MutableList<BitmapCompressResult> = ArrayList<BitmapCompressResult>()

            for (nameItem in sourceFileNames) {
                try {
                    val fileType = ImageUtils.getMimeType(nameItem)
                    if (fileType != null) {
                        if (fileType.lowercase().contains("gif")) {
                            val sourceFile = File(nameItem)
                            val sizeKb = FileUtils.getFileSize(sourceFile) / 1024
                            if (sizeKb <= 2048L) {
                                val result = BitmapCompressResult()
                                result.setFileName(nameItem)
                                val size = ImageUtils.getImageSize(nameItem)
                                if (size.size >= 2 && size[0] > 0 && size[1] > 0) {
                                    result.setWidth(size[0])
                                    result.setHeight(size[1])
                                    compressFiles.add(result)
                                }
                            }
                        } else {
                            val cacheDir =
                                GalnoToApplication.instance.getMediaManager()
                                    .cachePath

                            val targetFileName = cacheDir + HashUtil.md5(nameItem) + System.currentTimeMillis()

                            val sizeKb = FileUtils.getFileSize(File(nameItem)) / 1024
                            // The cap is the smaller of the file size and 200 KB. Example: 800 KB
                            // gives 200, and 150 KB gives 150.
                            val maxSizeKb = if (sizeKb > 200L) 200 else sizeKb.toInt()
                            val result = ImageUtils.compressFileToSize(
                                nameItem,
                                targetFileName,
                                300,
                                300,
                                maxSizeKb,
                                2
                            )
                            if (result != null) {
                                compressFiles.add(result)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (compressFiles.isEmpty()) {
                val message = handler.obtainMessage()
                message.what = PresenterHandler.MSG_COMPRESS_FAIL_FAV
                message.sendToTarget()
            } else {
                // The upload starts on this same background thread.
                uploadFiles(compressFiles)
            }
        }
    }

    /**
     * Each call removes any pending sticker message, posts the new ids, and queues an empty clear
     * 5000 ms later. Example: calls at 0 s and 3 s leave the second list showing until 8 s.
     */
    private fun postStickerIds(stickerIds: List<String>) {
        this.handler.removeMessages(PresenterHandler.MSG_UPDATE_STICKERS)
        val message = this.handler.obtainMessage(PresenterHandler.MSG_UPDATE_STICKERS)
        message.obj = stickerIds
        message.sendToTarget()
        this.handler.sendEmptyMessageDelayed(PresenterHandler.MSG_UPDATE_STICKERS, 5000)
    }

    /**
     * Skipped when the input is not idle. postStickerIds runs on BackgroundExecutor, and the
     * handler delivers the update.
     */
    fun addStickerIds(stickerIds: List<String>) {
        if (!this.isInputIdle()) {
            return
        }
        BackgroundExecutor.instance.execute {
            postStickerIds(stickerIds)
        }
    }

    /**
     * Handles only RESULT_OK. 1006 sends the picked media, 1090 adds the picks as favorite
     * stickers, and every other request code goes to the superclass.
     */
    override fun onActivityResult3(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Only UploadImageLocalBean entries with a non-empty path are used. A batch containing
            // any video is started through runOnSendGuard; an image-only batch starts directly. No
            // usable entries shows a send-failed toast.
            1006 -> {
                if (!this.canSendMessage(true)) {
                    return
                }
                val parcelables =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val mediaFiles = ArrayList<CompressMediaFile>()
                var hasVideo = false
                if (parcelables != null) {
                    for (parcelable in parcelables) {
                        if (parcelable is UploadImageLocalBean) {
                            if (parcelable.localFile.isNotEmpty()) {
                                val mediaType = this.resolveMediaType(parcelable)
                                mediaFiles.add(
                                    CompressMediaFile(
                                        parcelable.localFile,
                                        mediaType
                                    )
                                )
                                if (mediaType == 2) {
                                    hasVideo = true
                                }
                            }
                        }
                    }
                }
                if (!mediaFiles.isEmpty()) {
                    if (hasVideo) {
                        this.runOnSendGuard {
                            BackgroundExecutor.instance.execute(
                                CompressImageTask(mediaFiles)
                            )
                        }
                    } else {
                        BackgroundExecutor.instance.execute(CompressImageTask(mediaFiles))
                    }
                } else {
                    mvpView?.setTitle3("发送失败，请重试")
                }
            }

            // Progress is shown before compression. It is dismissed later by the handler's
            // favorite messages, or right away when nothing usable was picked.
            1090 -> {
                (this.owner as ChatView?)?.showProgress()
                val parcelables =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val compressFileNames = ArrayList<String>()
                if (parcelables != null) {
                    for (parcelable in parcelables) {
                        if (parcelable is UploadImageLocalBean) {
                            if (parcelable.localFile.isNotEmpty()) {
                                compressFileNames.add(parcelable.localFile)
                            }
                        }
                    }
                }
                if (compressFileNames.isNotEmpty()) {
                    BackgroundExecutor.instance.execute(
                        CompressFilesTask(compressFileNames)
                    )
                } else {
                    AppLog.debug("sim_image", "image:null compress file name null")
                    (this.owner as ChatView?)?.dismissProgress()
                    mvpView?.setTitle3("收藏失败，请重试")
                }
            }

            else -> {
                super.onActivityResult3(context, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Routes an item action by name. Actions not listed here go to onCustomAction. Apart from the
     * switch-answer branch, index is used directly on shsMessageList.
     */
    override fun onMessageAction(action: String, view: View, index: Int, extra: Any?) {
        if ("message_resend" == action) {
            val currentMessage = model.data.shsMessageList[index] as ShsMessage
            this.resendMessage(currentMessage)
            return
        } else if ("revoke_tip_copy" == action) {
            // Copies the revoked text together with the replied message, found by uuid in the
            // loaded list; the replied message is null when it is not loaded.
            val currentMessage = model.data.shsMessageList[index] as ShsMessage
            if (currentMessage is ShsMessageRevokeTip) {
                val revokeTip = currentMessage
                val revokeContent = revokeTip.revokeContent
                if (!revokeContent.isNullOrEmpty()) {
                    val beRepliedId = revokeTip.beRepliesMessageId
                    var beRepliedMessage: ShsMessage? = null
                    if (!beRepliedId.isNullOrEmpty() && model.data.shsMessageList.isNotEmpty()) {
                        beRepliedMessage =
                            model.data.shsMessageList.firstOrNull { it.uuid == revokeTip.beRepliesMessageId }
                    }
                    (this.owner as ChatView?)?.copyRevokeContent(
                        revokeTip.revokeContent!!,
                        beRepliedMessage
                    )
                }
            }
        } else if (("story_tag_accept" == action) || ("story_tag_invite" == action)) {
            // Opens the home page of the message's sender.
            val currentMessage = model.data.shsMessageList[index] as ShsMessage
            (this.owner as ChatView?)?.jumpUserHome(currentMessage.fromId, false)
        } else if ("love_test_unlock" == action) {
            // Needs a session id. Example: a match outside probation unlocks. In probation it
            // unlocks only while inTime holds, and otherwise shows the expired-match toast.
            if (!this.sid.isNullOrEmpty()) {
                // The unlock runs unless the session is type-one blocked. A match in its probation
                // stage is only allowed while its probation time lasts. Otherwise an
                // "expired match" toast is shown.
                if (!ChatHelper.isTypeOneBlocked(this.sid) && (!SessionMatchTimeoutUtils.isProbationTime(this.model.data.matchTimeoutProgress) || SessionMatchTimeoutUtils.inTime(
                        this.model.data.matchTimeoutProgress,
                        this.model.data.matchTimeoutUpdateAt
                    ))
                ) {
                    this.unlockJalraBex()
                } else {
                    this.mvpView?.setTitle3(
                        String.format(
                            "\uD83D\uDE41 你与%s的匹配已失效",
                            GenderFormatter.format(this.getGender())
                        )
                    )
                }
            }
        } else if ("love_test_look" == action) {
            // Same match condition as the unlock, but without the session-id check. The report
            // card gets the group id, or "" when it has none.
            if (!ChatHelper.isTypeOneBlocked(this.sid) && (!SessionMatchTimeoutUtils.isProbationTime(this.model.data.matchTimeoutProgress) || SessionMatchTimeoutUtils.inTime(
                    this.model.data.matchTimeoutProgress,
                    this.model.data.matchTimeoutUpdateAt
                ))
            ) {
                (this.owner as ChatView?)
                    ?.showReportCard(this.model.data.groupId ?: "",
                        model.getData().reportTitle(),
                        model.getData().reportSubtitle(),
                        model.getData().reportType())
            } else {
                this.mvpView?.setTitle3(
                    String.format(
                        "\uD83D\uDE41 你与%s的匹配已失效",
                        GenderFormatter.format(this.getGender())
                    )
                )
            }
        } else if ("love_test_go_test" == action) {
            // Needs a loaded user bean; the jump passes the session id and that user's uid.
            val userBean = this.getUserBean()
            if (userBean != null) {
                (this.owner as ChatView?)
                    ?.jumpPelreVo(this.sid, userBean.uid)
            }
        } else if ("switch_answer_click" == action) {
            // The only action that bounds-checks index; a tap on any other message type does
            // nothing.
            val messages = model.data.shsMessageList
            if (index < 0 || index >= messages.size) {
                return
            }
            val currentMsg = messages[index]
            if (currentMsg is ShsMessageSwitchAnswer) {
                // The message id falls back to the uuid when there is no server id.
                val msgId = currentMsg.id ?: currentMsg.uuid
                (this.owner as ChatView?)?.showAlert(currentMsg.q, msgId, currentMsg.a1)
            }
        } else {
            onCustomAction(action, view, index, extra)
        }
    }

    /**
     * result[0] is the bubble view. Branches by content type: 0 and 14 open the text menu; 1 and 3
     * the image menu; 13 the message menu; 2 the audio animation; 5, 6 and 18 the revoke menus.
     * Other types go to the superclass.
     */
    override fun onMessageLongClick(position: Int, result: MutableList<View?>) {
        val bubbleView = result[0] as View
        val currentMessage = model.data.shsMessageList[position] as ShsMessage
        if (currentMessage.contentType == 0 || currentMessage.contentType == 14) {
            if (position < model.data.shsMessageList.size) {
                (this.owner as ChatView?)
                    ?.showAnchorMenu(currentMessage.content.orEmpty(), bubbleView, currentMessage)
            }
        } else if (currentMessage.contentType == 1 || currentMessage.contentType == 3) {
            (this.owner as ChatView?)?.imageLongClick(bubbleView, currentMessage)
        } else if (currentMessage.contentType == 13) {
            (this.owner as ChatView?)?.showMessageMenu(bubbleView, currentMessage)
        } else if (currentMessage.contentType == 2) {
            // Audio stops current playback and starts the animation only when a second view is
            // supplied in result.
            if (currentMessage is ShsMessageAudio) {
                this.stopPlayingAudio()
                if (result.size >= 2) {
                    (this.owner as ChatView?)?.playAudioAnim(
                        result[0] as View,
                        result[1] as View,
                        position,
                        currentMessage
                    )
                }
            }
        } else if (currentMessage.contentType == 5 || currentMessage.contentType == 6) {
            (this.owner as ChatView?)?.longClickRevoke(
                bubbleView, currentMessage,
                false, (currentMessage.contentType == 6)
            )
        } else if (currentMessage.contentType == 18) {
            (this.owner as ChatView?)?.longClickRevoke(
                bubbleView, currentMessage,
                true, false
            )
        } else {
            super.onMessageLongClick(position, result)
        }
    }

    /**
     * Needs the peer uid. On success it records the unlock and sends a PelreVoInviteBuilder
     * message of kind "unlock" through the normal send path. On error it shows the server message
     * as a toast.
     */
    private fun unlockJalraBex() {
        val respondentId = this.getPeerUid()
        if (respondentId == null) {
            return
        }
        val unlockCallback = object : HttpCallback<String> {
            public override fun onError(errorCode: Int, message: String) {
                this@AbsInputMessagePresenter.mvpView?.setTitle3(message)
            }

            public override fun onSuccess(`object`: String) {
                AnalyticsManager.trackUnlock(respondentId)
                if (!this@AbsInputMessagePresenter.sid.isNullOrEmpty() && respondentId.isNotEmpty()) {
                    val builder = MessageFactory.PelreVoInviteBuilder(
                        this@AbsInputMessagePresenter.sid!!,
                        respondentId,
                        this@AbsInputMessagePresenter.sendSource,
                        "unlock"
                    )
                    this@AbsInputMessagePresenter.sendMessageInternal(builder)
                }
            }
        }
        this.model.unlockPelreVo(respondentId, unlockCallback)
    }

    /**
     * Shared constants for typing notices, voice-to-text polling and media-type detection.
     */
    companion object {
        private const val INPUT_ACTION: String = "input"
        /**
         * The poll interval and total timeout for pollVoiceText, in milliseconds.
         */
        private const val VOICE_TO_TEXT_POLL_INTERVAL_MS: Long = 3000
        private const val VOICE_TO_TEXT_POLL_TIMEOUT_MS: Long = 60000
        /**
         * Server state codes read from the voice-text response.
         */
        private const val VOICE_TEXT_STATE_PROGRESS: Int = 0
        private const val VOICE_TEXT_STATE_SUCCESS: Int = 1
        private const val VOICE_TEXT_NONE: Int = 2

        private const val VOICE_TO_TEXT_FAILED: String = "转文字失败"
        private const val VOICE_TO_TEXT_NO_TEXT: String = "未识别到文字"
        private const val VOICE_TO_TEXT_DOWNLOAD_FAILED: String = "转文字失败"
        private const val VOICE_TO_TEXT_RETRY_FAILED: String = "转文字失败，请稍后重试"

        /**
         * Lower case, because detectMediaType lowercases the extension before the lookup.
         */
        private val IMAGE_EXTENSIONS: Set<String> =
            setOf(
                "jpg",
                "jpeg",
                "png",
                "gif",
                "heic",
                "webp"
            )
        private val VIDEO_EXTENSIONS: Set<String> =
            setOf(
                "mp4",
                "mov",
                "3gp",
                "3gpp"
            )
    }

    /**
     * mediaType 2 is compressed as a video; any other value goes down the image path.
     */
    private data class CompressMediaFile(val fileName: String, val mediaType: Int) : NotProguard

    /**
     * Uploads favorite sticker images and reports through handler: 109 with a progress
     * percent, 105 with the built sticker list, and 106 on failure or an empty result.
     */
    inner class FavoriteStickerUploadListener(
        val imageUrls: List<UploadFile>,
        // The observer may be set after this listener is created, so it is read when a callback fires
        val observerRef: Ref.ObjectRef<Observer<NosTransferProgress?>>,
        val imageResults: List<BitmapCompressResult>
    ) : ImageUploader.ImageUploadListener {
        /**
         * Each uploaded file is matched to its compress result by local path, and unmatched
         * uploads are skipped. Result 105 is posted before the progress observer is unregistered.
         * An empty upload list posts 106 and leaves the observer registered.
         */
        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
            AppLog.debug("softinput_favor_sticker", "favor sticker upload success")
            if (list.isEmpty()) {
                val msg = handler.obtainMessage(106)
                msg.sendToTarget()
                return
            }
            val favoriteStickerList: MutableList<FavoriteStickerBean> = ArrayList()
            for (`object` in list) {
                val uploadFileBean = `object` as UploadFileBean
                val result = imageResults.firstOrNull { result ->
                    TextUtils.equals(result.fileName, uploadFileBean.localFile)
                }
                if (result != null) {
                    val stickerBean = FavoriteStickerBean()
                    stickerBean.type = FavoriteStickerBean.StickerType.NET
                    val favoriteSticker = FavoriteStickerBean.FavoriteStickerNet()
                    favoriteSticker.url = uploadFileBean.fileUrl
                    favoriteSticker.width = result.width
                    favoriteSticker.height = result.height
                    val fileName = result.fileName
                    val contentType = ImageUtils.getMimeType(fileName)
                    // The image type is the MIME subtype. Example: "image/png" gives "png";
                    // "image/" or a type without a slash leaves it unset.
                    if (!contentType.isNullOrEmpty() && contentType.indexOf("/") >= 0 && contentType.indexOf("/") < contentType.length - 1) {
                        favoriteSticker.imageType = contentType.substring(contentType.indexOf("/") + 1)
                    }
                    stickerBean.favoriteStickerNet = favoriteSticker
                    favoriteStickerList.add(stickerBean)
                }
            }
            val msg = handler.obtainMessage(105)
            msg.obj = favoriteStickerList
            msg.sendToTarget()
            val observer = observerRef.element
            if (observer != null) {
                NIMSDK.getNosServiceObserve().observeNosTransferProgress(observer, false)
            }
        }

        /**
         * index is divided by the batch size. Example: 1 of 4 gives 25.
         */
        override fun onProgress(index: Int) {
            val percent: Int = ((index.toFloat() / imageUrls.size) * 100).toInt()
            val msg = handler.obtainMessage(109)
            msg.obj = percent
            msg.sendToTarget()
        }

        /**
         * Posts 106, which dismisses progress and shows the favorite-failed toast, then
         * unregisters the single-file observer when one was set.
         */
        override fun onFailure(resultCode: Int, wCode: Int, msg: String) {
            val message = handler.obtainMessage(106)
            message.sendToTarget()
            val observer = observerRef.element
            if (observer != null) {
                NIMSDK.getNosServiceObserve().observeNosTransferProgress(observer, false)
            }
        }
    }
}
