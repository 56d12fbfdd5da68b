/*
 * Runs one chat screen: it owns the message list adapter, turns bubble taps, long presses and
 * custom actions into view navigation or subclass hooks, and plays voice messages through a single
 * AudioPlayer. Work arriving from other threads is posted as numbered Messages to
 * MessageEventHandler, which edits the model's shsMessageList on the main thread and sends the
 * matching adapter notification. This work covers new and sent messages, send results, revokes,
 * typing, level changes and image refreshes. Before a batch reaches the list it goes through
 * time-header marking, dirty-word and contact-exchange tip insertion, and URL-info lookup.
 * onUniqueId or onNewIntent registers handlers labelled with the chat session id, and detachView
 * unregisters them by instanceId. Subclasses supply the abstract policy checks and handle the
 * clicks and actions this class does not.
 */
package com.zendator.galnoto.message.presenter.abs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import app.audio2.AudioFactory
import chat.bubble.MessageBubble
import app.cancel.CancelPresenter
import app.chat.helper.ChatMessageAssembler
import app.chat.helper.ContactLeakDetector
import app.chat.view.ChatView
import com.google.gson.Gson
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.IShsMessageTimeHead
import com.zendator.galnoto.im.beans.message.IShsMessageUrl
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.im.beans.message.ShsMessageHobby
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageLevel
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.im.beans.message.payload.fileExists
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyImage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLikePlace
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLocation
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplySticker
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyText
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyVideo
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.im.netease.custom.LocationCustomAttachment
import com.zendator.galnoto.message.activity.MessageGalleryActivity
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.message.data.ContactExchangeTipLocalCache
import com.zendator.galnoto.message.data.ContactExchangeTipRecord
import com.zendator.galnoto.message.data.DirtyWordLocalCache
import com.zendator.galnoto.message.model.ChatLevelIconTable
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import com.zendator.galnoto.message.presenter.FriendMessagePresenterDelegate
import com.zendator.galnoto.message.widget.MessageRecyclerView
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.galnoto.tools.ChatHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import contactcache.ContactExchangeTipStore
import executor.BackgroundExecutor
import app.crypto.HashUtil
import app.log.AppLog
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import app.di.MessageFactory
import message.handler.BaseNotificationHandler
import message.handler.MessageStatusHandler
import message.handler.NewMessageHandler
import message.handler.RevokeMessageHandler
import message.handler.AlvaVoHandler
import app.chat2.MessageAdapter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer
import app.preferences.PreferenceStoreProvider
import app.audio.RecordController
import app.messagestore.RevokeTipStore
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import app.text.LabeledText
import text.filter.SensitiveTextChecker
import app.format.TimeFormatter
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import weakhandler.WeakMainHandler
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Builds its own LoadingFooterAdapter around a new MessageAdapter unless footerAdapter is given. A
 * given footerAdapter must wrap a MessageAdapter, because its inner adapter is cast and receives
 * this presenter's three bubble listeners. context is used only inside init, for the adapter and
 * the audio player.
 */
abstract class AbstractMessagePresenter(
    context: Context,
    baseView: IBaseView,
    iView: ChatView,
    messageModel: MessageModel,
    footerAdapter: MessageRecyclerView.LoadingFooterAdapter? = null
) : BaseMvpPresenter<MessageModel, ChatView>(baseView, iView, messageModel), GalnoToEventReceiveListener, CancelPresenter {

    /**
     * Uses a fresh MessageModel and no footer adapter, so init always creates a new adapter for
     * this path.
     */
    constructor(context: Context, baseView: IBaseView, iView: ChatView) : this(context, baseView, iView, MessageModel())

    /**
     * True from the start of loadMoreMessage until its callback runs; both the fail and loadData
     * paths reset it.
     */
    var isLoading: Boolean = false
        private set
    /**
     * Stays null until onUniqueId finds a chat session id. onNewIntent replaces it with one built
     * for the session id the model holds at that time.
     */
    var messageAssembler: ChatMessageAssembler? = null
        private set
    /**
     * Every list change posted from other threads goes through this handler, keyed by msg.what.
     * The handler holds the presenter weakly and drops messages once it is cleared.
     */
    private val messageHandler: MessageEventHandler = MessageEventHandler(this)
    protected val audioFactory: AudioFactory = AudioFactory()
    protected var recordController: RecordController? = null
    /**
     * Set to the message whose audio was last started. The observer uses it to find the row to
     * redraw, and completion or error sets it back to null.
     */
    protected var playingMessage: ShsMessage? = null
    /**
     * Holds the previously playing message when playback is stopped, so onInterrupt redraws that
     * row even after playingMessage has moved on to a new message.
     */
    protected var pendingPlayMessage: ShsMessage? = null
    var isSelectionMode: Boolean = false
    /**
     * Toast text per action type, shown only when an action arrives while isSelectionMode blocks
     * it.
     */
    var hints: MutableMap<String, String> = LinkedHashMap()
        private set
    var isDisabled: Boolean = false
    /**
     * Paging runs in two stages: the model is read with source 1 until a page returns fewer than
     * 100 messages, then with source 2 until that also comes back short, which sets
     * isServerNoMore.
     */
    var isLoadFromServer: Boolean = false
        protected set
    var isServerNoMore: Boolean = false
        protected set
    /**
     * Wraps the MessageAdapter that renders the model's shsMessageList. Every list change in this
     * class is followed by a notify call on it with matching positions.
     */
    val adapter: MessageRecyclerView.LoadingFooterAdapter
    private val audioPlayer: AudioPlayer
    /**
     * Session id under which the relay listener was registered. onNewIntent unregisters by this
     * value before registering a new listener.
     */
    private var relayListenerLabel: String? = null

    /**
     * Creates the three bubble listeners first, because the adapter built next needs them. The
     * audio player comes last, because its observer reads adapter.
     */
    init {
        val clickListener: MessageBubble.BubbleClickListener = object : MessageBubble.BubbleClickListener {
            // In team chats the tapped message's sender profile opens. In other chats the peer's
            // profile opens whichever avatar was tapped, and nothing happens while the peer uid is
            // null or blank.
            override fun onAvatarClick(position: Int) {
                if (!isSelectionMode && !isPreviewMode()) {
                    val message: ShsMessage = getModel().getData().shsMessageList[position]
                    if (isTeamChat()) {
                        openUserProfile(message.fromId)
                    } else {
                        val peerUid: String? = getPeerUid()
                        if (peerUid != null && !peerUid.isBlank()) {
                            openUserProfile(getPeerUid()!!)
                        }
                    }
                }
            }

            override fun onContentClick(position: Int) {
                if (position >= 0 && !isSelectionMode && !isInputLocked()) {
                    val message: ShsMessage = getModel().getData().shsMessageList[position]
                    // In preview mode only content types 2, 1, 3 and 13 respond to taps; they are
                    // the types routed below to audio playback, image, sticker and video opening.
                    // Every other type returns at this point.
                    if (isPreviewMode() && message.contentType != 2 && message.contentType != 1 &&
                        message.contentType != 3 && message.contentType != 13
                    ) {
                        return
                    }
                    if (message.contentType == 2) {
                        playAudioMessage(message)
                    } else if (message.contentType == 1) {
                        openImageMessage(message)
                    } else if (message.contentType == 3) {
                        if (message is ShsMessageSticker) {
                            if (!message.url.isNullOrEmpty()) {
                                // Stickers whose imageType is gif, in any case, open the image
                                // browser directly with their url. Other stickers go through
                                // openImageMessage, which looks the message up by uuid. A sticker
                                // without a url does nothing.
                                if (message.imageType?.lowercase(Locale.ROOT) == "gif") {
                                    iView.jumpImageBrowser(message.url!!, message.uuid)
                                } else {
                                    openImageMessage(message)
                                }
                            }
                        }
                    } else if (message.contentType == 5) {
                        if (message is ShsMessageHobby) {
                            iView.jumpHobbyPage(message.style, message.hobbyId)
                        }
                    } else if (message.contentType == 13) {
                        openVideoMessage(message)
                    } else if (message.contentType == 18) {
                        if (message is ShsMessageLocation) {
                            iView.jumpShowLocationMap(message.lat, message.lng, message.name, message.address, message.info.orEmpty())
                        }
                    } else if (message.contentType == 21) {
                        if (message is ShsMessageGroupComment) {
                            // A group comment with an empty gid does nothing. If its gid is in the
                            // app run cache's deleted-group list, a toast is shown instead of
                            // opening the group detail.
                            if (message.gid.length > 0) {
                                if (GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList.contains(message.gid)) {
                                    baseView.showToast(R.string.dynamic_deleted_tip)
                                } else {
                                    iView.jumpGroupDetail(message.gid, message.image.orEmpty())
                                }
                            }
                        }
                    } else {
                        // Content types not matched above, including types 1, 2, 3, 5, 13, 18 and
                        // 21 whose message class does not match, are not routed here. Only
                        // unmatched types reach onOtherContentClick.
                        onOtherContentClick(position, message)
                    }
                }
            }
        }
        val selectionListener: MessageBubble.BubbleSelectionListener = object : MessageBubble.BubbleSelectionListener {
            // Calls the onAvatarLongClick hook for this event, and only outside selection mode,
            // preview mode and the disabled state.
            override fun onItemClick(position: Int) {
                if (!isSelectionMode && !isPreviewMode() && !isDisabled) {
                    onAvatarLongClick()
                }
            }

            override fun onItemSelected(vList: MutableList<View?>?, position: Int) {
                // The view list must be non-empty and the position inside shsMessageList before
                // the long-click hook runs. Locked input, selection mode, disabled state and
                // preview mode each block it.
                if (!isInputLocked() && !isSelectionMode && !vList.isNullOrEmpty() && !isDisabled && !isPreviewMode() &&
                    position >= 0 && position < getModel().getData().shsMessageList.size
                ) {
                    onMessageLongClick(position, vList)
                }
            }
        }
        val actionListener: MessageBubble.BubbleActionListener = object : MessageBubble.BubbleActionListener {
            override fun onItemAction(type: String, view: View, position: Int, data: Any?) {
                // Preview mode blocks every action. report_click also passes in selection mode and
                // with locked input. Any other type needs selection mode off and either unlocked
                // input or isSpecialAction(type). Example: in selection mode a "reply_click" fails
                // this test and falls through to the hint toast below.
                if (!isPreviewMode() && ("report_click" == type || !isSelectionMode && (!isInputLocked() || isSpecialAction(type)))) {
                    if (type == "message_link_edit_info") {
                        iView.jumpEditInfo()
                    } else if (type == "message_link_qa_story") {
                        iView.showQaStory()
                    } else if (type == "message_link_session") {
                        iView.jumpSession()
                    } else if (type == "message_link_browser") {
                        // getOrNull plus a safe cast mean a stale position or a non-link message
                        // does nothing, and so does a link with a null url.
                        val link: ShsMessageLink? = getModel().getData().shsMessageList.getOrNull(position) as? ShsMessageLink
                        if (link != null) {
                            link.url?.let {
                                iView.jumpToBrowser(it)
                            }
                        }
                    } else if (type == "message_link_web") {
                        val link: ShsMessageLink? = getModel().getData().shsMessageList.getOrNull(position) as? ShsMessageLink
                        if (link != null) {
                            link.url?.let {
                                iView.jumpToWebView(it)
                            }
                        }
                    } else if (type == "report_click") {
                        iView.showMatchedReportView(data as? String)
                    } else if (type == "tip_notification_open") {
                        iView.openSetting()
                    } else if (type == "reply_click") {
                        val message: ShsMessage? = getModel().getData().shsMessageList.getOrNull(position)
                        if (message != null) {
                            // The message_local_revoke flag is set by markRevokedReplies and
                            // applyRevokeTips. Replies whose quoted message was revoked ignore
                            // taps.
                            if ((message.localExtension["message_local_revoke"] as? Boolean) != true) {
                                if (message is ShsMessageReplyAudio) {
                                    playReplyAudio(message)
                                } else if (message is ShsMessageReplyImage) {
                                    iView.imageReplyClick(message.url, message.cid)
                                } else if (message is ShsMessageReplyText) {
                                    iView.showTextMessagePreview(message.cid, message.text)
                                } else if (message is ShsMessageReplySticker) {
                                    iView.stickerReplyClick(message.stickerId, message.cid)
                                } else if (message is ShsMessageReplyVideo) {
                                    // Looks up the quoted video's NIM message by cid
                                    // asynchronously and opens the first result. An empty result,
                                    // a failure or an exception is ignored.
                                    NIMClient.getService(MsgService::class.java)
                                        .queryMessageListByUuid(listOf(message.cid))
                                        .setCallback(object : RequestCallback<List<IMMessage>> {
                                            override fun onSuccess(result: List<IMMessage>?) {
                                                if (!result.isNullOrEmpty()) {
                                                    iView.videoClick(result[0], result[0].uuid)
                                                }
                                            }

                                            override fun onFailed(code: Int) {
                                            }

                                            override fun onException(exception: Throwable?) {
                                            }
                                        })
                                } else if (message is ShsMessageReplyLocation) {
                                    openReplyLocation(message)
                                } else if (message is ShsMessageReplyLikePlace) {
                                    openReplyLikePlace(message)
                                }
                            }
                        }
                    } else if (type == "message_url_location_jump") {
                        val urlMessage: IShsMessageUrl? = getModel().getData().shsMessageList.getOrNull(position) as? IShsMessageUrl
                        // Opens the map only when the first URL info has a position with non-zero
                        // lat and lng and a non-empty name and address. Later entries in
                        // urlInfoList are never used here.
                        val pos = urlMessage?.urlInfoList?.getOrNull(0)?.getPos()
                        if (pos != null) {
                            val urlInfoList = (getModel().getData().shsMessageList[position] as IShsMessageUrl).urlInfoList!!
                            val location = urlInfoList[0].getPos()!!
                            if (location.lat != 0.0 && location.lng != 0.0) {
                                if (!location.getName().isNullOrEmpty() && !location.getAddress().isNullOrEmpty()) {
                                    iView.jumpShowLocationMap(location.lat!!, location.lng!!, location.getName(), location.getAddress(), "")
                                }
                            }
                        }
                    } else if (type == "message_url_jump") {
                        // For this action data is the index into the message's urlInfoList. A
                        // non-Int data or an out-of-range index does nothing.
                        if (data is Int) {
                            val message: ShsMessage? = getModel().getData().shsMessageList.getOrNull(position)
                            val urlInfo: MessageUrlInfoBean? = (message as? IShsMessageUrl)?.urlInfoList?.getOrNull(data)
                            if (urlInfo != null) {
                                // The first argument is false only when the message's direct is 0;
                                // any other direct value passes true.
                                val notSent: Boolean = !(message != null && message.direct == 0)
                                iView.jumpThirdWeb(notSent, (message as IShsMessageUrl).urlInfoList!![data])
                            }
                        }
                    } else {
                        onMessageAction(type, view, position, data)
                    }
                    // Returning here keeps handled actions from reaching the selection-mode hint
                    // below.
                    return
                }
                // Reached only when the guard above rejected the action. A toast appears only in
                // selection mode and only when hints has non-empty text for this type.
                if (isSelectionMode) {
                    val hint: CharSequence? = hints[type]
                    if (hint != null && hint.length != 0) {
                        baseView.showToast(hints[type] as String)
                    }
                }
            }
        }
        // On both branches the adapter the view binds to reports clicks back into this presenter's
        // listeners.
        if (footerAdapter == null) {
            adapter = MessageRecyclerView.LoadingFooterAdapter(MessageAdapter(context, getModel(), clickListener, selectionListener, actionListener))
        } else {
            adapter = footerAdapter
            (footerAdapter.innerAdapter as MessageAdapter).bubbleClickListener = clickListener
            (footerAdapter.innerAdapter as MessageAdapter).bubbleLongClickListener = selectionListener
            (footerAdapter.innerAdapter as MessageAdapter).customClickListener = actionListener
        }
        // Every observer callback redraws the affected row with the "refresh_audio_anim" payload,
        // so the bubble's playing animation follows the player state.
        audioPlayer = audioFactory.createAudioPlayer(context, object : AudioPlayObserver {
            override fun onCompletion() {
                // Completion and error both look up playingMessage's row through the inner
                // MessageAdapter, redraw it, and clear playingMessage so the next start begins
                // from a clean state.
                val position: Int? = (adapter.innerAdapter as MessageAdapter).consumeMessagePosition(playingMessage)
                if (position != null) {
                    adapter.notifyItemChanged(position, "refresh_audio_anim")
                }
                playingMessage = null
            }

            override fun onError(error: String) {
                val position: Int? = (adapter.innerAdapter as MessageAdapter).consumeMessagePosition(playingMessage)
                if (position != null) {
                    adapter.notifyItemChanged(position, "refresh_audio_anim")
                }
                playingMessage = null
            }

            // Redraws pendingPlayMessage's row. The playback paths set pendingPlayMessage to the
            // old playingMessage just before stop(); if nothing is pending it falls back to
            // playingMessage. Afterwards pendingPlayMessage is cleared.
            override fun onInterrupt() {
                if (pendingPlayMessage == null) {
                    pendingPlayMessage = playingMessage
                }
                val position: Int? = (adapter.innerAdapter as MessageAdapter).consumeMessagePosition(pendingPlayMessage)
                if (position != null) {
                    adapter.notifyItemChanged(position, "refresh_audio_anim")
                }
                pendingPlayMessage = null
            }

            override fun onPlaying(position: Long) {
            }

            // Marks the start of playback on the row. playingMessage is left set so the later
            // completion, error or interrupt callback can find the same row.
            override fun onPrepared() {
                val position: Int? = (adapter.innerAdapter as MessageAdapter).getMessagePosition(playingMessage)
                if (position != null) {
                    adapter.notifyItemChanged(position, "refresh_audio_anim")
                }
            }
        })
    }

    /**
     * Built on first access, and it needs baseView to be non-null at that moment. A cancellation
     * is forwarded to onPeerInfoChanged with the chat session id, or an empty string when there is
     * none, and the params' sid.
     */
    override val cancelProxy: CancelPresenter.CancelProxy by lazy {
        object : CancelPresenter.CancelProxy(this.baseView!!, iView, getModel()) {
            override fun onCancelled(params: CancelMatchParams) {
                onPeerInfoChanged(params.chatSessionId() ?: "", params.sid)
            }
        }
    }

    /**
     * elapsedRealtime deadline after which the typing hint goes away. requestTypingStatus and
     * handler case 9 both set it to now plus 5000 ms, and typingWatcher polls it.
     */
    val nextUpdateTime: AtomicLong = AtomicLong()

    // Waits until the typing deadline has passed, then hides the typing hint.
    private val typingWatcher: Runnable = Runnable {
        // Runs on a BackgroundExecutor thread and checks the deadline every 500 ms, ignoring
        // interrupts, so the hint can stay up to about 500 ms past the deadline. When the deadline
        // passes it posts what 10, and the handler calls refreshTitle on the main thread.
        while (SystemClock.elapsedRealtime() < nextUpdateTime.get()) {
            try {
                Thread.sleep(500L)
            } catch (e: InterruptedException) {
            }
        }
        val message: Message = messageHandler.obtainMessage(10)
        message.sendToTarget()
    }

    /**
     * Plays a quoted voice message from its NIM attachment path, and does nothing while a
     * recording is in progress. It uses the same stop-then-start steps as playAudioMessage.
     */
    internal fun playAudioAndMarkRead(audio: ShsMessageReplyAudio, message: IMMessage) {
        val recorder: RecordController? = recordController
        if (recorder != null && recorder.isRecording()) {
            return
        }
        // An empty string stands for "nothing was playing". If getPlayingPath returns null while
        // playing, nothing new starts after the stop.
        var playingPath: String?
        if (audioPlayer.isPlaying()) {
            playingPath = audioPlayer.getPlayingPath()
            pendingPlayMessage = playingMessage
            audioPlayer.stop()
        } else {
            playingPath = ""
        }
        val path: String = (message.getAttachment() as AudioAttachment).getPath()
        // A tap on the audio already playing only stops it. Example: with "/a.aac" playing,
        // tapping the message whose path is "/a.aac" leaves the player stopped, while a different
        // path starts the new file.
        if (playingPath != null && playingPath != path) {
            playingMessage = audio
            audioPlayer.play(File(path))
            // Only quoted audio with from equal to 1 gets isCarefulRead set and the careful_read
            // flag persisted.
            val from: Int? = audio.from
            if (from != null && from == 1) {
                audio.isCarefulRead = true
                // On a background thread, writes careful_read into the NIM message's local
                // extension, creating an ArrayMap if it has none, then saves the message with
                // updateIMMessage.
                BackgroundExecutor.getInstance().execute {
                    ArrayList<String>().add(audio.uuid)
                    if (message.localExtension == null) {
                        val localExtension: MutableMap<String, Any> = ArrayMap()
                        localExtension["careful_read"] = true
                        message.localExtension = localExtension
                    } else {
                        message.localExtension["careful_read"] = true
                    }
                    NIMClient.getService(MsgService::class.java).updateIMMessage(message)
                }
            }
        }
    }

    /**
     * Sends the contact-exchange-show analytics event. Its type parameter carries one label for
     * copyType 1 and the other label for any other value.
     */
    private fun reportContactExchangeTip(copyType: Int) {
        StatisticsReporter.getInstance()
            .trackWithParam(AnalyticsEvents.instance.getExchangeContactShow(), "type", if (copyType == 1) "无法保障安全" else "聊熟后再添加")
    }

    /**
     * Calls addFirstShowTime once for each message in a non-empty list; each call looks only at
     * the current head of shsMessageList.
     */
    private fun addFirstShowTimes(list: List<ShsMessage>?) {
        if (list != null && !list.isEmpty()) {
            for (index in list.size - 1 downTo 0) {
                addFirstShowTime()
            }
        }
    }

    /**
     * Builds a local tip for a contact-exchange copy type. It is marked 2 for group chats and 1
     * otherwise, and it relies on sessionId and sid being non-null, which both callers check
     * first.
     */
    private fun createContactExchangeTip(copyType: Int, anchor: ShsMessage): ShsMessageTip {
        val tip: ShsMessageTip = ShsMessageTip(
            ChatHelper.generateMessageId(GalnoToApplication.getMyProfile().user.uid, this.sessionId!!),
            this.sid!!,
            this.sessionId!!,
            if (getModel().isGroup) 2 else 1,
            RuntimeRegistry.getServices().getAccount().user.uid!!,
            GalnoToApplication.getMyProfile().user.uid!!,
            2
        )
        // One millisecond after the anchor, so the tip sorts directly above the anchor in this
        // newest-first list.
        tip.createTime = anchor.createTime + 1L
        val isSafetyCopy = copyType == 1
        // The action string encodes the copy type, and getContactExchangeTipType reads it back
        // later. That is how already inserted tips are recognised.
        tip.action = if (isSafetyCopy) "tip_action_contact_exchange_safety" else "tip_action_contact_exchange_early"
        tip.content = GalnoToApplication.getInstance().getString(if (isSafetyCopy) R.string.contact_exchange_tip_safety else R.string.contact_exchange_tip_early)
        return tip
    }

    // Merges revoke tips (newest first) into the message list and marks replies to revoked messages.
    private fun applyRevokeTips(revokeTips: List<ShsMessageRevokeTip>, messages: MutableList<ShsMessage>) {
        // Scanning resumes from nextIndex for each tip, so the tips must arrive newest first, like
        // the list. Example: message times [50, 40, 30] and tips [45, 35] give [50, 45, 40, 35,
        // 30]. Tip 45 goes in at index 1, and tip 35 scans from index 2.
        if (!revokeTips.isEmpty()) {
            val revokedIds: MutableList<String> = ArrayList()
            var nextIndex = 0
            for (tip in revokeTips) {
                if (!tip.id.isNullOrEmpty()) {
                    revokedIds.add(tip.id!!)
                }
                var placed = false
                for (index in nextIndex until messages.size) {
                    // Skips messages newer than the tip; the first message that is not newer is
                    // where the tip belongs.
                    if (tip.createTime < messages[index].createTime) {
                        continue
                    }
                    // When the tip's id is already at that spot, the row is replaced only if it is
                    // a revoke tip from a different fromId. The old revokeContent is kept when the
                    // new tip has none. An original message with that id stays unchanged.
                    if (tip.id == messages[index].id) {
                        val message: ShsMessage = messages[index]
                        if (message is ShsMessageRevokeTip && message.fromId != tip.fromId) {
                            if (tip.revokeContent.isNullOrEmpty() && !message.revokeContent.isNullOrEmpty()) {
                                tip.revokeContent = message.revokeContent
                            }
                            messages[index] = tip
                            adapter.notifyItemChanged(index)
                        }
                    } else {
                        // revokeContent survives only for ids in the session's revokedIds set;
                        // every other inserted tip shows no revoked content.
                        if (!GalnoToApplication.getUserSession().dataHelper.revokedIds().contains(tip.id)) {
                            tip.revokeContent = null
                        }
                        messages.add(index, tip)
                        adapter.notifyItemInserted(index)
                    }
                    nextIndex = index + 1
                    placed = true
                    break
                }
                // A tip older than every message scanned is appended at the end, and nextIndex
                // moves past it.
                if (!placed) {
                    if (!GalnoToApplication.getUserSession().dataHelper.revokedIds().contains(tip.id)) {
                        tip.revokeContent = null
                    }
                    messages.add(tip)
                    adapter.notifyItemInserted(messages.size - 1)
                    nextIndex = messages.size
                }
            }
            // Flags replies quoting any revoked id, but only rows 0 through nextIndex (capped at
            // the last index) are checked. Older replies further down keep their state.
            if (nextIndex > 0 && !revokedIds.isEmpty()) {
                val last: Int = nextIndex.coerceAtMost(messages.size - 1)
                for (index in 0..last) {
                    val message: ShsMessage = messages[index]
                    if (message is ShsMessageReply && revokedIds.contains(message.mid)) {
                        message.localExtension["message_local_revoke"] = true
                    }
                }
            }
        }
    }

    /**
     * Drops URL infos with an empty url, then sends one request with each distinct url that has no
     * risk level yet. Example: two messages sharing url X send X once, and both are updated from
     * the reply.
     */
    private fun fetchUrlInfos(messages: List<ShsMessage>) {
        val urlList: MutableList<String> = ArrayList()
        val pendingList: MutableList<ShsMessage> = ArrayList()
        for (message in messages) {
            if (message is IShsMessageUrl) {
                if (!message.urlInfoList.isNullOrEmpty()) {
                    for (info in message.urlInfoList!!.toList()) {
                        // Iterates over a copy because urlInfoList is reassigned on every removal.
                        if (info.getUrl().length == 0) {
                            message.urlInfoList = message.urlInfoList!! - info
                            continue
                        }
                        if (info.getRiskLevel() == null) {
                            if (!pendingList.contains(message)) {
                                pendingList.add(message)
                            }
                            if (!urlList.contains(info.getUrl())) {
                                urlList.add(info.getUrl())
                            }
                        }
                    }
                }
            }
        }
        if (!urlList.isEmpty()) {
            getModel().getUrlInfo(urlList.toTypedArray(), object : HttpCallback<List<MessageUrlInfoBean>?> {
                override fun onError(code: Int, msg: String) {
                }

                // An empty reply or an error leaves the messages unchanged. Otherwise each pending
                // message's infos are replaced by the server entry with the same url, and only
                // rows still in the list are redrawn.
                override fun onSuccess(data: List<MessageUrlInfoBean>?) {
                    if (data.isNullOrEmpty()) {
                        return
                    }
                    for (message in pendingList) {
                        val urlInfoList = (message as IShsMessageUrl).urlInfoList ?: continue
                        message.urlInfoList = urlInfoList.map { info -> data.firstOrNull { it.getUrl() == info.getUrl() } ?: info }
                        val position: Int = getModel().getData().shsMessageList.indexOf(message)
                        if (position >= 0) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Plays a voice message, or treats a tap on the one already playing as stop. Any current
     * playback is stopped first, with pendingPlayMessage set so onInterrupt redraws the old row.
     */
    private fun playAudioMessage(message: ShsMessage) {
        val recorder: RecordController? = recordController
        if (recorder != null && recorder.isRecording()) {
            return
        }
        var playingPath: String?
        if (audioPlayer.isPlaying()) {
            playingPath = audioPlayer.getPlayingPath()
            pendingPlayMessage = playingMessage
            audioPlayer.stop()
        } else {
            playingPath = ""
        }
        if (message is ShsMessageAudio) {
            // With the file on disk, playback starts only when its absolute path differs from the
            // one that was playing. An unread message with direct 1 is also marked careful-read.
            if (message.fileExists) {
                if (playingPath != null) {
                    val file: File = message.audioFilePayload.file!!
                    if (playingPath != file.getAbsolutePath()) {
                        playingMessage = message
                        audioPlayer.play(file)
                        if (message.direct == 1 && !message.isRead) {
                            message.isCarefulRead = true
                            // Looks the NIM message up by uuid, blocking, on a background thread.
                            // It then stores careful_read in its local extension and saves it.
                            BackgroundExecutor.getInstance().execute {
                                val uuids: MutableList<String> = ArrayList()
                                uuids.add(message.uuid)
                                val imMessages: List<IMMessage>? = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuids)
                                if (imMessages != null && !imMessages.isEmpty()) {
                                    val imMessage: IMMessage = imMessages[0]
                                    if (imMessage.localExtension == null) {
                                        val localExtension: MutableMap<String, Any> = ArrayMap()
                                        localExtension["careful_read"] = message.isCarefulRead
                                        imMessage.localExtension = localExtension
                                    } else {
                                        imMessage.localExtension["careful_read"] = message.isCarefulRead
                                    }
                                    NIMClient.getService(MsgService::class.java).updateIMMessage(imMessage)
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a local file it shows a downloading toast and resolves the attachment in
                // the background. This path never starts playback.
                val file: File? = message.audioFilePayload.file
                val exists: Boolean = message.fileExists
                AppLog.info("sim_voice_to_text", "translate audio message file:$file. file exists: $exists")
                getBaseView()?.showToast("正在下载，请稍等")
                BackgroundExecutor.getInstance().execute {
                    val uuids: MutableList<String> = ArrayList()
                    uuids.add(message.uuid)
                    val imMessages: List<IMMessage>? = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuids)
                    if (imMessages != null && !imMessages.isEmpty()) {
                        val imMessage: IMMessage = imMessages[0]
                        // If the SDK already holds the transferred file, the message gets
                        // attachStatus 2 and the file and returns without playing, so a second tap
                        // plays it. Otherwise a download is requested.
                        if (imMessage.getAttachStatus() == AttachStatusEnum.transferred) {
                            val path: String? = (imMessage.getAttachment() as? AudioAttachment)?.getPath()
                            if (!path.isNullOrEmpty()) {
                                message.attachStatus = 2
                                message.audioFile = File((imMessage.getAttachment() as AudioAttachment).getPath())
                                return@execute
                            }
                        }
                        NIMClient.getService(MsgService::class.java).downloadAttachment(imMessage, false)
                    }
                }
            }
        }
    }

    /**
     * True only in group chats with team members loaded, and only when uid sits at index 2 or 3 of
     * the member list. A uid that is missing (index -1) or blank gives false.
     */
    private fun isGroupMemberBlocked(uid: String): Boolean {
        if (getModel().isGroup && !uid.isBlank()) {
            val members = getModel().getMessageTeam()?.members
            if (members != null) {
                val memberIndex: Int = members.indexOfFirst { it.uid == uid }
                return memberIndex in 2..3
            }
        }
        return false
    }

    /**
     * Resolves the quoted audio by cid and plays at once if its attachment is already transferred
     * with a path. Otherwise it downloads first and plays on success. Any failure or exception is
     * silent.
     */
    private fun playReplyAudio(audio: ShsMessageReplyAudio) {
        NIMClient.getService(MsgService::class.java).queryMessageListByUuid(listOf(audio.cid))
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(result: List<IMMessage>?) {
                    if (result != null && !result.isEmpty()) {
                        val message: IMMessage = result[0]
                        if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                            if (!TextUtils.isEmpty((message.getAttachment() as AudioAttachment).getPath())) {
                                playAudioAndMarkRead(audio, message)
                                return
                            }
                        }
                        NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
                            .setCallback(object : RequestCallback<Void> {
                                override fun onSuccess(result: Void?) {
                                    playAudioAndMarkRead(audio, message)
                                }

                                override fun onFailed(code: Int) {
                                }

                                override fun onException(exception: Throwable?) {
                                }
                            })
                    }
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    /**
     * Opens the first NIM message found for the uuid. An empty result or a failed query does
     * nothing.
     */
    private fun openImageMessage(message: ShsMessage) {
        val uuids: MutableList<String> = ArrayList()
        uuids.add(message.uuid)
        NIMClient.getService(MsgService::class.java).queryMessageListByUuid(uuids)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(result: List<IMMessage>?) {
                    if (!result.isNullOrEmpty()) {
                        iView?.imageClick(result[0], result[0].uuid)
                    }
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    /**
     * Shows the quoted place's comment as a text preview keyed by the quoted cid.
     */
    private fun openReplyLikePlace(place: ShsMessageReplyLikePlace) {
        iView?.showTextMessagePreview(place.cid, place.comment)
    }

    private fun openReplyLocation(location: ShsMessageReplyLocation) {
        NIMClient.getService(MsgService::class.java).queryMessageListByUuid(listOf(location.cid))
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(result: List<IMMessage>?) {
                    if (result != null && !result.isEmpty()) {
                        val message: IMMessage = result[0]
                        // Only a LocationCustomAttachment opens the map; its lat and lng are
                        // converted to Double and a null info becomes an empty string.
                        if (message.getAttachment() is LocationCustomAttachment) {
                            val attachment: LocationCustomAttachment = message.getAttachment() as LocationCustomAttachment
                            iView?.jumpShowLocationMap(
                                attachment.lat.toDouble(), attachment.lng.toDouble(),
                                attachment.name, attachment.address, attachment.info.orEmpty()
                            )
                        }
                    }
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    private fun openVideoMessage(message: ShsMessage) {
        // Opens only videos with status 12 or more whose attachStatus is not 4. onActivityResult
        // sets 4 when the viewer reports the post deleted.
        if (message is ShsMessageVideo && message.status >= 12 && message.attachStatus != 4) {
            val uuids: MutableList<String> = ArrayList()
            uuids.add(message.uuid)
            NIMClient.getService(MsgService::class.java).queryMessageListByUuid(uuids)
                .setCallback(object : RequestCallback<List<IMMessage>> {
                    override fun onSuccess(result: List<IMMessage>?) {
                        if (result != null) {
                            val uuid: String? = result.getOrNull(0)?.uuid
                            if (!uuid.isNullOrEmpty()) {
                                iView?.videoClick(result[0], uuid)
                            }
                        }
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable) {
                    }
                })
        }
    }

    // Received messages that contain, or together with the previous message form, contact details.
    private fun collectContactCandidates(newMessages: List<ShsMessage>, message: ShsMessage?): List<ShsMessage> {
        // The optional context message comes first, so the first new message can be paired with
        // it. Messages without text (getMessageText null) are left out of the sequence.
        val textMessages: MutableList<ShsMessage> = ArrayList()
        if (message != null && getMessageText(message) != null) {
            textMessages.add(message)
        }
        for (element in newMessages) {
            if (getMessageText(element) != null) {
                textMessages.add(element)
            }
        }
        // Only messages from newMessages may be returned. The context message helps pairing but is
        // filtered out here.
        val visibleUuids: HashSet<String> = newMessages.map { it.uuid }.toHashSet()
        val collected: MutableList<ShsMessage> = ArrayList()
        for ((index, current) in textMessages.withIndex()) {
            // Only messages with direct 1 whose sender passes isGroupMemberBlocked are checked.
            if (current.direct != 1 || isGroupMemberBlocked(current.fromId)) continue
            val currentText: String = getMessageText(current) ?: continue
            // A message qualifies alone if its text has a contact keyword. Otherwise it needs a
            // previous text that is non-empty, from an unblocked sender, and judged a leak
            // together with it for their createTime gap.
            if (!ContactLeakDetector.containsContactKeyword(currentText)) {
                val previous: ShsMessage? = if (index == 0) null else textMessages[index - 1]
                val previousText: String? = if (previous != null) getMessageText(previous) else null
                if (previous == null || previousText.isNullOrEmpty() || isGroupMemberBlocked(previous.fromId) ||
                    !ContactLeakDetector.isContactLeak(previousText, currentText, current.createTime - previous.createTime)
                ) {
                    continue
                }
            }
            if (visibleUuids.contains(current.uuid)) {
                collected.add(current)
            }
        }
        return collected
    }

    /**
     * Returns 1 or 2 for the two contact-exchange tip actions and null for every other message.
     * Callers use null to skip tips when choosing anchors.
     */
    private fun getContactExchangeTipType(message: ShsMessage): Int? {
        val tip: ShsMessageTip? = message as? ShsMessageTip
        val action: String? = tip?.action
        return when (action) {
            "tip_action_contact_exchange_safety" -> 1
            "tip_action_contact_exchange_early" -> 2
            else -> null
        }
    }

    /**
     * Content type 0 is tested first, then three reply and comment classes. A null result keeps
     * the message out of contact scanning.
     */
    private fun getMessageText(message: ShsMessage): String? {
        return when {
            message.contentType == 0 -> message.content
            message is ShsMessageReplyText -> message.text
            message is ShsMessageUserImageComment -> message.comment
            message is ShsMessageGroupComment -> message.comment
            else -> null
        }
    }

    /**
     * Prefers a non-tip whose id or uuid matches the record, each compared only when the record
     * has it. Otherwise it falls back to an equal createTime and returns -1 when nothing matches.
     */
    private fun findAnchorIndex(messages: List<ShsMessage>, record: ContactExchangeTipRecord): Int {
        messages.indexOfFirst { message ->
            getContactExchangeTipType(message) == null && (
                (!record.anchorMsgId.isNullOrEmpty() && message.id == record.anchorMsgId) || (!record.anchorUuid.isNullOrEmpty() && message.uuid == record.anchorUuid)
            )
        }.takeIf { it >= 0 }?.let { return it }

        return messages.indexOfFirst { message ->
            getContactExchangeTipType(message) == null && message.createTime == record.anchorCreateTime
        }
    }

    /**
     * Acts only for a FriendMessagePresenter that has a sid and session id, is not read-only, and
     * has a level below the thresholds table size. The level then indexes the label and icon
     * tables for the new level message at the list head.
     */
    private fun saveNoticeLevelAndTip(level: Int) {
        if (this is FriendMessagePresenter) {
            if (!this.sid.isNullOrEmpty()) {
                val sessionId: String? = this.sessionId
                if (sessionId != null && !sessionId.isBlank()) {
                    if (level < ChatLevelIconTable.instance.thresholds.size && !this.isReadOnly) {
                        val levelMessage: ShsMessageLevel = MessageFactory.newLevel(
                            this.sid!!, this.sessionId!!, 0,
                            ChatLevelIconTable.instance.labelIds[level],
                            ChatLevelIconTable.instance.iconIds[level]
                        )
                        getModel().addShsMsg(levelMessage)
                        notifyNewItems(1)
                        iView?.scrollNew(false)
                        getModel().saveNoticeLevel(level)
                        iView?.onAchievedNewChatLevel(level)
                    }
                }
            }
        }
    }

    /**
     * A null uid is passed through unchanged to the model data's own lookup.
     */
    fun getAvatar(uid: String? = null): String? {
        return getModel().getData().getAvatar(uid)
    }

    open fun openUserProfile(uid: String) {
        iView?.jumpUserHome(uid, false)
    }

    /**
     * Default does nothing. The selection listener's onItemClick calls this outside selection,
     * preview and disabled states.
     */
    open fun onAvatarLongClick() {
    }

    /**
     * When true, avatar taps and long presses are ignored, content taps are limited to four types,
     * and every bubble action is ignored.
     */
    open fun isPreviewMode(): Boolean = false

    /**
     * Default false turns off both addContactExchangeTips and insertContactExchangeTip.
     */
    open fun isContactExchangeEnabled(): Boolean = false

    /**
     * Handlers are labelled with the session id and keyed by instanceId, which detachView uses to
     * unregister them. Without a session id nothing is registered and messageAssembler stays null.
     */
    override fun onUniqueId(unique: String) {
        super.onUniqueId(unique)
        // super.onUniqueId has already run even when the missing session id returns early here, so
        // this class's handlers stay unregistered.
        val sessionId: String = getModel().getData().getChatSessionId() ?: return
        val statusHandler: LabeledText<Any> = MessageStatusHandler(this)
        statusHandler.label = sessionId
        statusHandler.value = instanceId
        GalnoToApplication.getInstance().imageLoader?.addHandler(statusHandler)
        val newMessageHandler: LabeledText<Any> = NewMessageHandler(this)
        newMessageHandler.label = sessionId
        newMessageHandler.value = instanceId
        GalnoToApplication.getInstance().liveManager?.register(newMessageHandler)
        // createRelayListener returns null when overridden to do so. relayListenerLabel then stays
        // unchanged.
        val relayListener: BaseNotificationHandler? = createRelayListener()
        if (relayListener != null) {
            GalnoToApplication.getInstance().router?.register(relayListener)
            relayListenerLabel = sessionId
        }
        val revokeHandler: LabeledText<Any> = RevokeMessageHandler(this)
        revokeHandler.label = sessionId
        revokeHandler.value = instanceId
        GalnoToApplication.getInstance().feedManager?.register(revokeHandler)
        val alvaVoHandler = AlvaVoHandler(this, instanceId, sessionId)
        GalnoToApplication.getInstance().notifyManager?.addListener(alvaVoHandler)
        // Built last, from getGender() with a null uid and the session id.
        messageAssembler = ChatMessageAssembler(getGender(), sessionId)
    }

    /**
     * One of the two ways addDirtyWordTip can add another tip once the message count is 1000 or
     * more.
     */
    abstract fun isDirtyWordAllowed(): Boolean

    /**
     * Safe to call from any thread: what 8 carries the batch. A what 21 follows when
     * hasAchievedNewLevel(true) returns a level of 0 or more, so the level tip is handled after
     * the batch.
     */
    fun postNewMessages(messages: List<ShsMessage>) {
        val message: Message = messageHandler.obtainMessage(8)
        message.obj = messages
        message.sendToTarget()
        val newLevel: Int = getModel().hasAchievedNewLevel(true)
        if (newLevel >= 0) {
            val levelMessage: Message = messageHandler.obtainMessage(21)
            levelMessage.arg1 = newLevel
            levelMessage.sendToTarget()
        }
    }

    /**
     * Read from the model on every access, so it follows whatever session the model currently
     * holds.
     */
    val sessionId: String?
        get() = getModel().getData().getChatSessionId()

    /**
     * Redraws every content type 20 invite row with its payload, leaving other rows untouched.
     */
    protected fun refreshPelreVoInvites() {
        val messages: List<ShsMessage> = getModel().getData().shsMessageList
        for (index in 0 until messages.size) {
            val message: ShsMessage = messages[index]
            if (message.contentType == 20 && message is ShsMessagePelreVoInvite) {
                adapter.notifyItemChanged(index, "refresh_love_test_invite")
            }
        }
    }

    /**
     * Ignores answers with an empty mid. Otherwise it refreshes the first switch-answer message
     * that lacks mid or a2 and whose id, or uuid when id is null, equals that mid. Example: a
     * question with id "q1" is refreshed by an answer carrying mid "q1".
     */
    protected fun refreshSwitchAnswer(receiverMessage: ShsMessageSwitchAnswer) {
        if (receiverMessage.mid.length == 0) {
            return
        }
        val messages: List<ShsMessage> = getModel().getData().shsMessageList
        for (index in 0 until messages.size) {
            val message: ShsMessage = messages[index]
            if (message is ShsMessageSwitchAnswer) {
                if (message.mid.length == 0 || message.a2.length == 0) {
                    val id: String = message.id ?: message.uuid
                    if (id == receiverMessage.mid) {
                        getModel().getData().switchAnswerAnsweredMap.remove(id)
                        adapter.notifyItemChanged(index, "refresh_switch_answer_state")
                        return
                    }
                }
            }
        }
    }

    /**
     * Repeats the onUniqueId registration under the same instanceId value, using the session id the
     * model holds now.
     */
    open fun onNewIntent(intent: Intent) {
        val sessionId: String = getModel().getData().getChatSessionId() ?: return
        val statusHandler: LabeledText<Any> = MessageStatusHandler(this)
        statusHandler.label = sessionId
        statusHandler.value = instanceId
        GalnoToApplication.getInstance().imageLoader?.addHandler(statusHandler)
        val newMessageHandler: LabeledText<Any> = NewMessageHandler(this)
        newMessageHandler.label = sessionId
        newMessageHandler.value = instanceId
        GalnoToApplication.getInstance().liveManager?.register(newMessageHandler)
        // The relay listener is the only one removed before it is registered again. If
        // createRelayListener now returns null, no relay listener is left and the label stays
        // null.
        relayListenerLabel?.let { GalnoToApplication.getInstance().router?.unregister(it) }
        relayListenerLabel = null
        val relayListener: BaseNotificationHandler? = createRelayListener()
        if (relayListener != null) {
            GalnoToApplication.getInstance().router?.register(relayListener)
            relayListenerLabel = sessionId
        }
        val revokeHandler: LabeledText<Any> = RevokeMessageHandler(this)
        revokeHandler.label = sessionId
        revokeHandler.value = instanceId
        GalnoToApplication.getInstance().feedManager?.register(revokeHandler)
        val alvaVoHandler = AlvaVoHandler(this, instanceId, sessionId)
        GalnoToApplication.getInstance().notifyManager?.addListener(alvaVoHandler)
        messageAssembler = ChatMessageAssembler(getGender(), sessionId)
    }

    // Uuids of sent messages that can be shown in the gallery: videos, static stickers and non-gif images.
    fun getGalleryMessageIds(): ArrayList<String> {
        // Keeps list order, so the ids line up with the rows as displayed.
        val array: ArrayList<String> = ArrayList()
        for (message in getModel().getData().shsMessageList) {
            if (message.status >= 12) {
                // A video with attachStatus 4 fails this test and then counts only as a static
                // sticker or a non-gif image, so it is excluded. An image whose imageType is null
                // is included.
                if (!(message.contentType == 13 && message is ShsMessageVideo && message.attachStatus != 4)) {
                    val isStaticSticker: Boolean = message is ShsMessageSticker && !message.url.isNullOrEmpty() &&
                        message.imageType?.lowercase(Locale.ROOT) != "gif"
                    if (!isStaticSticker) {
                        if (message !is ShsMessageImage) {
                            continue
                        }
                        if (message.imageType?.lowercase(Locale.ROOT) == "gif") {
                            continue
                        }
                    }
                }
                array.add(message.uuid)
            }
        }
        return array
    }

    abstract fun onProgressUpdate(type: Int, size: Long)

    /**
     * A null uid is passed through unchanged to the model data's own lookup.
     */
    fun getGender(uid: String? = null): Int {
        return getModel().getData().getGender(uid)
    }

    abstract fun onTimeUpdate(time: Long)

    /**
     * Flags every reply quoting message.id while holding the list's lock. The adapter
     * notifications go out after the lock is released.
     */
    fun markRevokedReplies(message: ShsMessage) {
        val changedPositions: MutableList<Int> = ArrayList()
        synchronized(getModel().getData().shsMessageList) {
            if (!getModel().getData().shsMessageList.isEmpty()) {
                for ((index, shsMessage) in getModel().getData().shsMessageList.withIndex()) {
                    if (shsMessage is ShsMessageReply && shsMessage.mid == message.id) {
                        shsMessage.localExtension["message_local_revoke"] = true
                        changedPositions.add(index)
                    }
                }
            }
        }
        if (!changedPositions.isEmpty()) {
            for (position in changedPositions) {
                adapter.notifyItemChanged(position, "replied_message_revoke_payload")
            }
        }
    }

    /**
     * The team's group id comes first, then the table chat context's group id; null when neither
     * is present.
     */
    fun getGroupId(): String? {
        val groupId: String? = getModel().getMessageTeam()?.groupId
        if (groupId != null) {
            return groupId
        }
        return getModel().getPelnoVelTableChatContext()?.groupId
    }

    /**
     * Puts back tips recorded for this session when a freshly loaded batch contains their anchor.
     * A record whose anchor is not in the batch stays pending for later batches.
     */
    fun addContactExchangeTips(messages: MutableList<ShsMessage>) {
        if (!isContactExchangeEnabled()) return
        if (messages.isEmpty()) return
        val sessionId: String = this.sessionId.takeIf { !it.isNullOrBlank() } ?: return
        // sid must be non-blank although its value is not used here.
        this.sid.takeIf { !it.isNullOrBlank() } ?: return
        val cache: ContactExchangeTipLocalCache = ContactExchangeTipStore.load(sessionId)
        if (cache.records.isEmpty()) return

        cache.records.forEach { record ->
            if (record.copyType in getModel().getContactExchangeTipTypesAdded()) return@forEach
            // A batch that already holds a tip of this type just marks the type as added, so no
            // duplicate is inserted.
            if (messages.any { getContactExchangeTipType(it) == record.copyType }) {
                getModel().getContactExchangeTipTypesAdded().add(record.copyType)
                return@forEach
            }

            val anchorIndex: Int = findAnchorIndex(messages, record).takeIf { it >= 0 } ?: return@forEach
            // Insertion at the anchor index puts the tip directly above the anchor. The show event
            // is reported again on every reinsertion.
            messages.add(anchorIndex, createContactExchangeTip(record.copyType, messages[anchorIndex]))
            reportContactExchangeTip(record.copyType)
            getModel().getContactExchangeTipTypesAdded().add(record.copyType)
        }
    }

    /**
     * When true, content taps and long presses are ignored, and actions pass only for report_click
     * or isSpecialAction types.
     */
    abstract fun isInputLocked(): Boolean

    /**
     * A code of 0 posts what 34, which swaps the message for a revoke tip. Any other code posts
     * what 35, which shows the failure; arg1 carries the code either way.
     */
    fun postRevokeResult(messageRevokeNotification: MessageRevokeNotification) {
        val message: Message = if (messageRevokeNotification.code == 0) {
            messageHandler.obtainMessage(34)
        } else {
            messageHandler.obtainMessage(35)
        }
        message.arg1 = messageRevokeNotification.code
        message.obj = messageRevokeNotification.message
        message.sendToTarget()
    }

    open fun onPositionsChanged(positions: List<Int>, fromUser: Boolean) {
    }

    /**
     * Needs a non-blank peer uid. An error shows a null result, and a success caches only non-null
     * data before showing it.
     */
    fun loadPelreVoResult() {
        val peerUid: String? = getPeerUid()
        if (peerUid != null && !peerUid.isBlank()) {
            getModel().getPelreVoResult(getPeerUid()!!, object : HttpCallback<PelreVoResultBean?> {
                override fun onError(code: Int, msg: String) {
                    iView?.showPelreVoResult(null)
                }

                // Shows data even when it is null, so the view always receives a call on success.
                override fun onSuccess(data: PelreVoResultBean?) {
                    if (data != null) {
                        PelreVoResultCache.save(getPeerUid()!!, data)
                    }
                    iView?.showPelreVoResult(data)
                }
            })
        }
    }

    /**
     * The base version only fetches URL infos; overrides that skip super lose that lookup for new
     * and sent messages.
     */
    open fun onNewMessages(messages: List<ShsMessage>, isSent: Boolean) {
        fetchUrlInfos(messages)
    }

    /**
     * Returns null when the model has no chat session id. Otherwise the listener is labelled with
     * the session id and carries instanceId like the other handlers.
     */
    open fun createRelayListener(): BaseNotificationHandler? {
        val sessionId: String = getModel().getData().getChatSessionId() ?: return null
        val relayListener = BaseNotificationHandler(this)
        relayListener.label = sessionId
        relayListener.value = instanceId
        return relayListener
    }

    fun getMessageType(): MessageModel.MessageType {
        return getModel().getMessageType()
    }

    fun getUserBean(): SessionUserBean? {
        return getModel().getMessageUserBean()
    }

    // Marks which of the given messages (oldest last) start a new time group.
    protected fun addShowTimeMessages(messages: List<ShsMessage>) {
        // The last recorded header uuid marks where earlier batches stopped. With nothing
        // recorded, the walk runs to index 0.
        val messageIds: MutableList<String> = ArrayList()
        val lastId: String = if (!getModel().getShowTimeMsgIdList().isEmpty()) {
            getModel().getShowTimeMsgIdList()[getModel().getShowTimeMsgIdList().size - 1]
        } else {
            ""
        }
        if (!messages.isEmpty()) {
            // Walks from the oldest end toward index 0, stopping at lastId or index 0.
            var index: Int = messages.size - 1
            var message: ShsMessage = messages[index]
            while (message.uuid != lastId) {
                // Special-type messages get no header unless they implement IShsMessageTimeHead.
                if (!ChatHelper.isSpecialType(message) || message is IShsMessageTimeHead) {
                    val next = index + 1
                    // A header goes on the oldest message of the batch and on any message more
                    // than the 90000 ms range away from the next, older one. Example: newest-first
                    // times [200000, 150000, 10000] put headers on the last two.
                    if (next >= messages.size || !TimeFormatter.isWithinRange(message.createTime, messages[next].createTime, 90000L)) {
                        // Prepending keeps messageIds in list order even though the walk runs
                        // backwards.
                        messageIds.add(0, message.uuid)
                    }
                }
                if (index == 0) {
                    break
                }
                index--
                message = messages[index]
            }
            if (!messageIds.isEmpty()) {
                getModel().addShowTimeMsgIdList(messageIds)
                AppLog.format("sim_build_time", "message %d build time %d", messages.size, messageIds.size)
            }
        }
    }

    fun getName(uid: String? = null): String? {
        return getModel().getData().getName(uid)
    }

    /**
     * The newest message gets a header when it is eligible and is either alone or outside the
     * 90000 ms range of the second row.
     */
    protected fun addFirstShowTime() {
        if (!getModel().getData().shsMessageList.isEmpty()) {
            val message: ShsMessage = getModel().getData().shsMessageList[0]
            if ((!ChatHelper.isSpecialType(message) || message is IShsMessageTimeHead) &&
                (getModel().getData().shsMessageList.size < 2 || !TimeFormatter.isWithinRange(
                    message.createTime,
                    getModel().getData().shsMessageList[1].createTime,
                    90000L
                ))
            ) {
                getModel().addFirstShowTimeMsgId(message.uuid)
            }
        }
    }

    /**
     * What 11 redraws only this row with the "refresh_image" payload; the position is not checked
     * against the list size.
     */
    fun postRefreshImage(position: Int) {
        val message: Message = messageHandler.obtainMessage(11)
        message.obj = position
        message.sendToTarget()
    }

    fun getDisplayName(): String? = getName()

    /**
     * What 7 goes through the same row replacement as send success and refresh.
     */
    fun postUpdateMessage(shsMessage: ShsMessage) {
        val message: Message = messageHandler.obtainMessage(7)
        message.obj = shsMessage
        message.sendToTarget()
    }

    /**
     * Copy types are chosen from the session's message count, and each type is inserted at most
     * once. It is skipped if already added in this model or stored in the session cache.
     */
    fun insertContactExchangeTip(newMessages: MutableList<ShsMessage>, message: ShsMessage?, isReceiveJustNow: Boolean) {
        if (!isContactExchangeEnabled()) return
        if (newMessages.isEmpty()) return
        // Recorded tips are restored first, so a type already in the batch is marked added before
        // the new check below.
        addContactExchangeTips(newMessages)
        // More than 80 messages stops new tips, though recorded tips were already restored above.
        if (getModel().getMessageNum() > 80) return
        val sessionId: String = this.sessionId.takeIf { !it.isNullOrBlank() } ?: return
        this.sid.takeIf { !it.isNullOrBlank() } ?: return
        // A null mapping for the current count means no tip is due at this count.
        val tipType: Int = ContactExchangeTipRecord.mapMessageCountToCopyType(getModel().getMessageNum()) ?: return
        if (tipType in getModel().getContactExchangeTipTypesAdded()) return
        val cache: ContactExchangeTipLocalCache = ContactExchangeTipStore.load(sessionId)
        if (cache.has(tipType)) return
        val candidates: List<ShsMessage> = collectContactCandidates(newMessages, message)
        if (candidates.isEmpty()) return
        // A just-received batch anchors on its earliest candidate, and a loaded history page on
        // its latest. Example: candidates at 100 and 200 anchor at 100 when isReceiveJustNow is
        // true.
        val anchor: ShsMessage = (if (isReceiveJustNow) {
            candidates.minByOrNull { it.createTime }
        } else {
            candidates.maxByOrNull { it.createTime }
        }) ?: return
        val insertIndex: Int = newMessages.indexOf(anchor).takeIf { it >= 0 } ?: return
        newMessages.add(insertIndex, createContactExchangeTip(tipType, anchor))
        reportContactExchangeTip(tipType)
        // The record stores the anchor's id, uuid and createTime so findAnchorIndex can find it in
        // later loads.
        cache.addIfAbsent(ContactExchangeTipRecord(tipType, anchor.id, anchor.uuid, anchor.createTime))
        ContactExchangeTipStore.save(sessionId, cache)
        getModel().getContactExchangeTipTypesAdded().add(tipType)
    }

    /**
     * Read from the model on every access.
     */
    val sid: String?
        get() = getModel().getSid()

    /**
     * What 4 adds the message at the list head, marks its time header and scrolls to it. It then
     * runs the isSent branch of onNewMessages.
     */
    fun postAddMessage(shsMessage: ShsMessage) {
        val message: Message = messageHandler.obtainMessage(4)
        message.obj = shsMessage
        message.sendToTarget()
    }

    /**
     * Checks the context message and the batch for banned words, and widens a per-session time
     * range of triggers stored in preferences. It may prepend one dirty-word tip to newMessages.
     */
    fun addDirtyWordTip(newMessages: MutableList<ShsMessage>, message: ShsMessage?) {
        if (newMessages.isEmpty()) {
            return
        }
        val sessionId: String? = this.sessionId
        if (sessionId == null || sessionId.isBlank()) {
            return
        }
        // Only content type 0 messages are checked; the context message comes first so the first
        // new message can pair with it.
        val messages: MutableList<ShsMessage> = ArrayList()
        if (message != null && message.contentType == 0) {
            messages.add(message)
        }
        for (item in newMessages) {
            if (item.contentType == 0) {
                messages.add(item)
            }
        }

        val triggered: MutableList<ShsMessage> = ArrayList()
        // Only direct 1 messages from unblocked senders can trigger.
        for ((index, msg) in messages.withIndex()) {
            if (msg.direct != 1 || isGroupMemberBlocked(msg.fromId)) {
                continue
            }
            if (SensitiveTextChecker.containsBannedWords(msg.content)) {
                triggered.add(msg)
                continue
            }
            val previous: ShsMessage? = if (index == 0) null else messages[index - 1]
            val previousContent: String? = previous?.content
            if (!previousContent.isNullOrEmpty() && !msg.content.isNullOrEmpty()) {
                // A message under 10 characters also triggers when it comes less than 30000 ms
                // after the previous text, from an unblocked sender, and the trimmed join of both
                // has banned words. Example: "ab" then "cd" 5 s later checks "abcd".
                if (msg.content!!.length < 10) {
                    if (Math.abs(msg.createTime - previous!!.createTime) < 30000L &&
                        !isGroupMemberBlocked(previous.fromId) &&
                        SensitiveTextChecker.containsBannedWords((previous.content + msg.content).trim())
                    ) {
                        triggered.add(msg)
                    }
                }
            }
        }

        // The key is the MD5 of sid, or of the session id when sid is null, joined with the
        // account's userUnique. The cache is JSON through Gson.
        val storageKey: String = HashUtil.md5((if (this.sid != null) this.sid else this.sessionId) + AccountRuntimeServices.userUnique)!!
        val source: String = PreferenceStoreProvider.getStore().getString(storageKey, "")
        var cache: DirtyWordLocalCache? = if (source.length > 0) {
            Gson().fromJson(source, DirtyWordLocalCache::class.java)
        } else {
            null
        }
        if (cache == null) {
            cache = DirtyWordLocalCache(0L, 0L)
        }
        var changed = false

        for (msg in triggered) {
            // A null firstMessageTime counts as no lower bound, and a null lastMessageTime as 0.
            if ((cache.firstMessageTime ?: Long.MAX_VALUE) > msg.createTime) {
                cache.firstMessageTime = msg.createTime
                changed = true
            }
            if ((cache.lastMessageTime ?: 0L) < msg.createTime) {
                cache.lastMessageTime = msg.createTime
                changed = true
            }
        }

        // Triggers inside the stored range change nothing, so nothing is written and no tip is
        // added.
        if (!changed) {
            return
        }

        PreferenceStoreProvider.getStore().putString(storageKey, Gson().toJson(cache))

        // A tip is added when none was added for this model yet, or when isDirtyWordAllowed()
        // holds and the count is at least 1000.
        if (isDirtyWordAllowed() && getModel().getMessageNum() >= 1000 || !getModel().isDirtyWordMessageAdded()) {
            // At 1000 messages or more, sessions already in the static list are skipped.
            if (getModel().getMessageNum() >= 1000 && MessageModel.getDirtyWordMessageUserIdList().contains(this.sessionId)) {
                return
            }
            getModel().setDirtyWordMessageAdded(true)
            MessageModel.getDirtyWordMessageUserIdList().add(this.sessionId!!)

            if (this.sid != null) {
                var reportTargetUid: String? = null
                if (getModel().isGroup) {
                    // In group chats the tip names the sender of the latest triggering message as
                    // the report target; otherwise the target stays null.
                    val latest: ShsMessage? = triggered.maxByOrNull { it.createTime }
                    if (latest != null) {
                        val fromId: String? = latest.fromId
                        if (!fromId.isNullOrBlank()) {
                            reportTargetUid = fromId
                        }
                    }
                }
                val dirtyWordTip = ShsMessageTip(
                    ChatHelper.generateMessageId(GalnoToApplication.getMyProfile().user.uid, this.sessionId!!),
                    this.sid!!,
                    this.sessionId!!,
                    if (getModel().isGroup) 2 else 1,
                    RuntimeRegistry.getServices().getAccount().user.uid!!,
                    GalnoToApplication.getMyProfile().user.uid!!,
                    3
                )
                dirtyWordTip.reportTargetUid = reportTargetUid
                // Index 0 places the tip at the newest end of the batch.
                newMessages.add(0, dirtyWordTip)
            }
        }
    }

    /**
     * What 5 replaces the pending row with the sent message and redraws it with "refresh_status".
     */
    fun postSendSuccess(shsMessage: ShsMessage) {
        val message: Message = messageHandler.obtainMessage(5)
        message.obj = shsMessage
        message.sendToTarget()
    }

    fun getPeerUid(): String? {
        val sessionBean: SessionUserBean? = getModel().getMessageUserBean()
        return sessionBean?.uid
    }

    /**
     * Posts what 6 and, like postNewMessages, posts what 21 after it when a new chat level has
     * been reached.
     */
    fun postRefreshMessage(shsMessage: ShsMessage) {
        val message: Message = messageHandler.obtainMessage(6)
        message.obj = shsMessage
        message.sendToTarget()
        val newLevel: Int = getModel().hasAchievedNewLevel(true)
        if (newLevel >= 0) {
            val levelMessage: Message = messageHandler.obtainMessage(21)
            levelMessage.arg1 = newLevel
            levelMessage.sendToTarget()
        }
    }

    /**
     * Sets pendingPlayMessage before stopping so onInterrupt redraws the stopped row.
     */
    protected fun stopPlayingAudio() {
        if (audioPlayer.isPlaying()) {
            pendingPlayMessage = playingMessage
            audioPlayer.stop()
        }
    }

    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        AppLog.format("event_receive", "message presenter receive event %s", action)
    }

    /**
     * Needs sid, a session id and a peer uid. It sets faceState to 3 and adds the tip to the model
     * on the calling thread.
     */
    fun onPeerFaceVerified() {
        val bean: SessionUserBean? = getUserBean()
        bean?.faceState = 3
        if (this.sid != null) {
            val sessionId: String? = this.sessionId
            if (sessionId != null && !sessionId.isBlank()) {
                val peerUid: String? = getPeerUid()
                if (peerUid != null && !peerUid.isBlank()) {
                    val message: ShsMessage = ShsMessageTip(
                        ChatHelper.generateMessageId(GalnoToApplication.getMyProfile().user.uid, this.sessionId!!),
                        this.sid!!,
                        this.sessionId!!,
                        1,
                        RuntimeRegistry.getServices().getAccount().user.uid!!,
                        GalnoToApplication.getMyProfile().user.uid!!,
                        2
                    )
                    message.content = "对方已完成真人认证啦～"
                    getModel().addShsMsg(message)
                    // What 28 only notifies the insertion at index 0 and scrolls; the model
                    // already holds the tip.
                    messageHandler.obtainMessage(28).sendToTarget()
                    // Removes the stored face-detect invite for the peer once it has been
                    // verified.
                    getModel().hasInviteFaceDetectAndRemove(getPeerUid()!!)
                }
            }
        }
    }

    /**
     * Default false; subclasses override it to turn recall on.
     */
    open fun isRecallEnabled(): Boolean = false

    /**
     * Ignored while a what 9 is still queued. Example: a signal at t=0 sets the deadline to 5000,
     * shows the hint and starts the watcher. A signal at t=3000 only moves the deadline to 8000.
     */
    open fun requestTypingStatus() {
        if (!messageHandler.hasMessages(9)) {
            val current: Long = SystemClock.elapsedRealtime()
            // A future deadline means a watcher is already running, so only the deadline moves.
            if (nextUpdateTime.get() >= current) {
                nextUpdateTime.set(current + 5000)
            } else {
                nextUpdateTime.set(current + 5000)
                messageHandler.obtainMessage(9).sendToTarget()
                BackgroundExecutor.getInstance().execute(typingWatcher)
            }
        }
    }

    /**
     * ChatHelper decides the restriction for the model's sid and shows its own toast when showTip
     * is true.
     */
    fun isChatAllowed(showTip: Boolean): Boolean {
        return !ChatHelper.isRestrictedWithToast(getModel().getSid(), showTip)
    }

    abstract fun isChatClosed(): Boolean

    fun onImageDeleted(url: String) {
        if (!getModel().getData().shsMessageList.isEmpty() && iView != null) {
            // Only rows visible in the layout manager are scanned, and the first matching image
            // comment ends the scan.
            val first: Int = iView!!.getLayoutManager().findFirstVisibleItemPosition()
            val last: Int = iView!!.getLayoutManager().findLastVisibleItemPosition()
            if (first <= last) {
                for (index in first..last) {
                    val message: ShsMessage = getModel().getData().shsMessageList[index]
                    // Marking the session key deleted in the app run cache lets the redrawn row
                    // show the deleted-photo state.
                    if (message is ShsMessageUserImageComment && url == message.image) {
                        GalnoToApplication.getAppRunCache().userPhotoDeletedList.add(ChatHelper.getSessionKey(message))
                        adapter.notifyItemChanged(index, "refresh_user_photo_deleted")
                        break
                    }
                }
            }
        }
    }

    // Stores revoke tips for messages the history API reports as recalled and merges them into the list.
    protected fun saveRecalledHistory() {
        // Needs history slim messages, a sid and a session id. Each recalled entry with a
        // non-empty mid becomes a stored revoke tip.
        val slimMessages: List<ShsSlimMessage>? = getModel().getChatInfoBean()?.session?.message
        if (slimMessages != null && !slimMessages.isEmpty()) {
            if (!getModel().getSid().isNullOrEmpty()) {
                val sessionId: String? = this.sessionId
                if (sessionId != null && !sessionId.isBlank()) {
                    val revokedMessageList: MutableList<ShsMessageRevokeTip> = ArrayList()
                    val builder = StringBuilder()
                    val account: String? = RuntimeRegistry.getServices().getAccount().user.uid
                    for (messageBean in getModel().getChatInfoBean()!!.session.message.toList()) {
                        if (messageBean.recalled && messageBean.mid.length != 0) {
                            // The peer uid stands in for a missing uid; with neither, the entry is
                            // skipped.
                            val uid: String = messageBean.uid ?: getPeerUid() ?: continue
                            builder.append(messageBean.mid + " ,")
                            // direct is 0 for the current account's uid and 1 for any other uid.
                            // Without a uid the entry's own from value is used.
                            val direct: Int = if (messageBean.uid == account) {
                                0
                            } else if (messageBean.uid != null) {
                                1
                            } else {
                                messageBean.from
                            }
                            val tip: ShsMessageRevokeTip = MessageFactory.newRevokeTip(
                                getModel().getSid()!!, this.sessionId!!, uid,
                                if (isTeamChat()) 2 else 0,
                                direct, null, null
                            )
                            // The tip takes the original time and mid, so applyRevokeTips places
                            // it at the original position and can match it by id.
                            tip.createTime = messageBean.time
                            tip.id = messageBean.mid
                            val database: SQLiteDatabase = GalnoToApplication.getInstance().database
                            RevokeTipStore.getInstance().saveRevokeTip(database, getModel().getSid()!!, tip)
                            revokedMessageList.add(tip)
                        }
                    }

                    if (builder.length > 0) {
                        AppLog.info("sim_recalled", "history api recalled $builder")
                    }

                    // Merging happens on the main thread through what 17, after every tip has been
                    // saved to the database.
                    if (!revokedMessageList.isEmpty()) {
                        val message: Message = messageHandler.obtainMessage(17)
                        message.obj = revokedMessageList
                        message.sendToTarget()
                    }
                }
            }
        }
    }

    /**
     * Null when the model has no session user bean.
     */
    fun getBlacklistState(): Int? {
        val bean: SessionUserBean? = getModel().getData().messageUserBean
        return if (bean != null) bean.isBlacklist else null
    }

    /**
     * A closed chat returns false without any tip; otherwise ChatHelper's restriction check
     * decides.
     */
    open fun canSendMessage(showTip: Boolean): Boolean {
        return if (isChatClosed()) false else isChatAllowed(showTip)
    }

    /**
     * Default false; subclasses return true for action types that must still work while input is
     * locked.
     */
    open fun isSpecialAction(type: String): Boolean = false

    override fun detachView() {
        super.detachView()
        // Unregisters everything keyed by instanceId (the relay listener by its label, the session
        // id, as the router keys it) and removes this from the event bus.
        GalnoToApplication.getInstance().imageLoader?.clearHandlerByUnique(instanceId)
        GalnoToApplication.getInstance().liveManager?.unregister(instanceId)
        sessionId?.let { GalnoToApplication.getInstance().router?.unregister(it) }
        GalnoToApplication.getInstance().feedManager?.unregister(instanceId)
        GalnoToApplication.getInstance().notifyManager?.removeListener(instanceId)
        GalnoToApplication.getInstance().callManager?.unregister(instanceId)
        OneToMoreEventServices.unregister(this)
    }

    /**
     * Decides which profile an avatar tap opens and the chat marker used on history revoke tips.
     */
    fun isTeamChat(): Boolean {
        return getModel().isTeamChannel
    }

    /**
     * Abstract; subclasses handle the change of input enabled state.
     */
    abstract fun onInputStateChanged(enabled: Boolean)

    /**
     * Loads one older page from the current source and merges it into the list. callback receives
     * the page size, tips included, or -1 on failure.
     */
    open fun loadMoreMessage(showTip: Boolean, callback: ((Int) -> Unit)? = null) {
        isLoading = true
        getModel().loadData(if (isLoadFromServer) 2 else 1, object : ILoadDataCallback<MutableList<ShsMessage>> {
            override fun fail(code: Int, msg: String) {
                isLoading = false
                if (showTip) {
                    getBaseView()?.showToast("哎呀，网络貌似有点差~")
                }
                iView?.loadMoreComplete(!showTip, true)
                // A failure leaves the paging stage unchanged, so the next call retries the same
                // source.
                callback?.invoke(-1)
            }

            override fun loadData(code: Int, messages: MutableList<ShsMessage>) {
                isLoading = false
                AppLog.format("sim_load_message", "load more %s size %d", if (isLoadFromServer) "server" else "db", messages.size)
                // Code 1 also triggers the model's fetchMessage.
                if (code == 1) {
                    getModel().fetchMessage()
                }
                if (!messages.isEmpty()) {
                    // A short non-empty page ends the current stage. Example: a database page of
                    // 40 switches to the server, and a server page of 40 sets isServerNoMore.
                    if (messages.size < 100) {
                        if (isLoadFromServer) {
                            isServerNoMore = true
                        } else {
                            isLoadFromServer = true
                        }
                    }
                    val size: Int = getModel().getData().shsMessageList.size
                    addShowTimeMessages(messages)
                    // Contact tips are inserted into messages here. messages.size below, and the count passed to
                    // callback, include them.
                    insertContactExchangeTip(messages, null, false)
                    onMessagesLoadedHook(true, messages)
                    // A page is normally older than the list and goes to the end. If its newest
                    // message is newer than the list's oldest, the whole page goes right after the
                    // last row that is not older than it.
                    if (!getModel().getData().shsMessageList.isEmpty() &&
                        messages.first().createTime > getModel().getData().shsMessageList.last().createTime
                    ) {
                        var inserted = false
                        // Example: list times [300, 200, 100] and page [250, 150]. The scan stops
                        // at 300, giving [300, 250, 150, 200, 100], because the page is inserted
                        // as one block.
                        for (index in getModel().getData().shsMessageList.size - 1 downTo 0) {
                            if (messages.first().createTime <= getModel().getData().shsMessageList[index].createTime) {
                                getModel().addShsMessageList(index + 1, messages)
                                adapter.notifyItemRangeInserted(index + 1, messages.size)
                                inserted = true
                                break
                            }
                        }
                        // No row is at least as new as the page's first message, so the page goes
                        // to the top.
                        if (!inserted) {
                            getModel().addShsMessageList(0, messages)
                            adapter.notifyItemRangeInserted(0, messages.size)
                        }
                    } else {
                        getModel().addShsMessageList(messages)
                        adapter.notifyItemRangeInserted(size, messages.size)
                    }
                    // The first argument stays true until both stages are exhausted.
                    iView?.loadMoreComplete(!(isLoadFromServer && isServerNoMore), false)
                } else {
                    // An empty page also moves paging to the next stage.
                    if (isLoadFromServer) {
                        isServerNoMore = true
                    } else {
                        isLoadFromServer = true
                    }
                    // Shows the no-more toast only when the caller asked for tips.
                    iView?.loadMoreComplete(!isLoadFromServer || !isServerNoMore, showTip)
                    if (showTip) {
                        getBaseView()?.showToast("没有更多了")
                    }
                }
                callback?.invoke(messages.size)
            }
        })
    }

    /**
     * header is not used by the base version, which only fetches URL infos for the page.
     */
    open fun onMessagesLoadedHook(header: Boolean, messages: List<ShsMessage>) {
        fetchUrlInfos(messages)
    }

    /**
     * New items always enter at index 0, the newest end; a count of 0 or less sends no
     * notification.
     */
    open fun notifyNewItems(count: Int) {
        if (count == 1) {
            adapter.notifyItemInserted(0)
        } else if (count > 1) {
            adapter.notifyItemRangeInserted(0, count)
        }
    }

    /**
     * Redraws only the visible range, and only with a non-empty payload and a layout manager that
     * reports visible rows.
     */
    protected fun refreshItemsByPayload(payload: String) {
        val first: Int? = iView?.getLayoutManager()?.findFirstVisibleItemPosition()
        val last: Int? = iView?.getLayoutManager()?.findLastVisibleItemPosition()
        AppLog.debug("message_refresh", "refresh  message from:$first to:$last")
        if (payload.length > 0 && first != null && last != null && first >= 0 && last >= first) {
            adapter.notifyItemRangeChanged(first, last - first + 1, payload)
        }
    }

    abstract fun initData()

    open fun onPeerInfoChanged(uid: String, data: String?) {
    }

    /**
     * Load state 1 shows the footer and 0 hides it.
     */
    fun showLoadingFooter(show: Boolean) {
        adapter.setLoadState(if (show) 1 else 0)
    }

    /**
     * Receives every content tap whose type is not matched in the click listener, or whose message
     * class does not fit its branch.
     */
    abstract fun onOtherContentClick(position: Int, message: ShsMessage)

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored entirely, without calling super. Each handled
        // request code expects non-null data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1100) {
                if (data!!.getBooleanExtra("post_deleted", false)) {
                    val serializableExtra = data.getSerializableExtra("video_message")
                    if (serializableExtra is IMMessage && serializableExtra.getAttachment() is VideoAttachment) {
                        synchronized(getModel().getData().shsMessageList) {
                            if (!getModel().getData().shsMessageList.isEmpty()) {
                                for (index in 0 until getModel().getData().shsMessageList.size) {
                                    if (getModel().getData().shsMessageList[index] is ShsMessageVideo) {
                                        val shsMessageVideo: ShsMessageVideo = getModel().getData().shsMessageList[index] as ShsMessageVideo
                                        if (shsMessageVideo.uuid == serializableExtra.uuid) {
                                            // attachStatus 4 makes openVideoMessage and
                                            // getGalleryMessageIds skip this video from now on.
                                            shsMessageVideo.attachStatus = 4
                                            adapter.notifyItemChanged(index)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == 10001) {
                if (data!!.hasExtra("image_message")) {
                    val serializableExtra = data.getSerializableExtra("image_message")
                    if (serializableExtra is IMMessage) {
                        if (serializableExtra.getAttachment() is ImageAttachment) {
                            if (!TextUtils.isEmpty((serializableExtra.getAttachment() as ImageAttachment).getPath())) {
                                synchronized(getModel().getData().shsMessageList) {
                                    if (!getModel().getData().shsMessageList.isEmpty()) {
                                        for (index in 0 until getModel().getData().shsMessageList.size) {
                                            if (getModel().getData().shsMessageList[index] is ShsMessageImage) {
                                                val shsMessageImage: ShsMessageImage = getModel().getData().shsMessageList[index] as ShsMessageImage
                                                if (shsMessageImage.uuid == serializableExtra.uuid) {
                                                    // Keeps an image file that already exists, so only
                                                    // rows without a usable local file take the returned
                                                    // path.
                                                    if (shsMessageImage.imageFile != null && shsMessageImage.imageFile!!.exists()) {
                                                        continue
                                                    }
                                                    shsMessageImage.imageFile = File((serializableExtra.getAttachment() as ImageAttachment).getPath())
                                                    adapter.notifyItemChanged(index)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == 10002) {
                if (data!!.hasExtra("message_download_list")) {
                    // Each gallery download entry is matched to an image row by uuid; entries with
                    // an empty path are skipped.
                    val downloadMessages: ArrayList<MessageGalleryActivity.DownloadImageMessage>? = data.getParcelableArrayListExtra("message_download_list")
                    if (downloadMessages != null && !downloadMessages.isEmpty()) {
                        synchronized(getModel().getData().shsMessageList) {
                            if (!getModel().getData().shsMessageList.isEmpty()) {
                                for (downloadMessage in downloadMessages) {
                                    if (downloadMessage.path.length > 0) {
                                        for (index in 0 until getModel().getData().shsMessageList.size) {
                                            if (getModel().getData().shsMessageList[index] is ShsMessageImage) {
                                                val shsMessageImage: ShsMessageImage = getModel().getData().shsMessageList[index] as ShsMessageImage
                                                if (shsMessageImage.uuid == downloadMessage.messageId) {
                                                    if (shsMessageImage.imageFile != null && shsMessageImage.imageFile!!.exists()) {
                                                        continue
                                                    }
                                                    shsMessageImage.imageFile = File(downloadMessage.path)
                                                    adapter.notifyItemChanged(index)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Only unhandled request codes with an OK result reach the base presenter.
                super.onActivityResult(context, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Receives bubble actions not matched above, once the preview, selection and lock checks have
     * passed.
     */
    abstract fun onMessageAction(type: String, view: View, position: Int, data: Any?)

    /**
     * Stops playback and asks an active recording to stop when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        stopPlayingAudio()
        val recorder: RecordController? = recordController
        if (recorder != null && recorder.isRecording()) {
            recordController!!.requestStop()
        }
    }

    /**
     * Default does nothing. It is called only for an in-range position with a non-empty view list
     * and none of the blocking states.
     */
    open fun onMessageLongClick(position: Int, vList: MutableList<View?>) {
    }

    /**
     * Main-thread dispatcher for posted work: 4 adds a message, 5 to 7 replace a row, 8 adds a
     * received batch, 9 and 10 show and clear typing, 11 redraws an image. 17 merges revoke tips,
     * 21 adds a level tip, 28 shows face verification, and 34 and 35 handle revoke results.
     */
    private class MessageEventHandler(messagePresenter: AbstractMessagePresenter) : WeakMainHandler<AbstractMessagePresenter>(messagePresenter) {

        override fun handleMessage(msg: Message) {
            // Once the weak presenter reference is cleared, posted work is dropped without
            // touching the view.
            if (isCleared()) {
                return
            }
            when (msg.what) {
                17 -> {
                    if (msg.obj is MutableList<*>) {
                        if (!(msg.obj as MutableList<*>).isEmpty()) {
                            val revokeTips: MutableList<ShsMessageRevokeTip> = ArrayList()
                            for (item in msg.obj as MutableList<*>) {
                                if (item is ShsMessageRevokeTip) {
                                    revokeTips.add(item)
                                }
                            }
                            if (!revokeTips.isEmpty()) {
                                if (getTarget()?.getModel()?.getData()?.shsMessageList != null) {
                                    // The tips are merged into the live list, then the whole list
                                    // is redrawn through notifyDataChanged.
                                    getTarget()?.applyRevokeTips(revokeTips.toMutableList(), getTarget()!!.model.getData().shsMessageList)
                                    getTarget()?.iView?.notifyDataChanged()
                                }
                            }
                        }
                    }
                }

                // Negative levels are filtered out before saveNoticeLevelAndTip indexes the level
                // tables.
                21 -> {
                    if (msg.arg1 >= 0) {
                        getTarget()!!.saveNoticeLevelAndTip(msg.arg1)
                    }
                }

                // The tip was already added by onPeerFaceVerified; this case updates the view and
                // notifies index 0.
                28 -> {
                    getTarget()!!.iView?.inviteFaceDetectTargetCertified()
                    getTarget()?.notifyNewItems(1)
                    getTarget()!!.iView?.scrollNew(true)
                }

                34 -> {
                    val obj = msg.obj
                    if (obj is ShsMessage) {
                        val shsMessage: ShsMessage = obj
                        // Stops playback first if the revoked message is the one playing.
                        if (getTarget()?.playingMessage == shsMessage) {
                            getTarget()?.stopPlayingAudio()
                        }
                        val messages: List<ShsMessage>? = getTarget()?.getModel()?.getData()?.shsMessageList
                        if (messages != null && !messages.isEmpty()) {
                            val sessionId: String? = getTarget()?.sessionId
                            if (sessionId != null && !sessionId.isBlank()) {
                                val list: MutableList<ShsMessage> = getTarget()!!.model.getData().shsMessageList
                                val index: Int = list.indexOf(shsMessage)
                                if (index >= 0) {
                                    // The revoke tip takes the removed row's index. Rows after it
                                    // are also redrawn, so position-dependent bindings follow the
                                    // shift.
                                    list.removeAt(index)
                                    getTarget()!!.adapter.notifyItemRemoved(index)
                                    if (getTarget()!!.model.getData().shsMessageList.size - index > 0) {
                                        getTarget()!!.adapter.notifyItemRangeChanged(index, getTarget()!!.model.getData().shsMessageList.size - index)
                                    }
                                    // Only content types 0 and 14 keep their content in the tip,
                                    // and only type 14 replies keep their quoted cid.
                                    val revokeTip: ShsMessageRevokeTip = MessageFactory.newRevokeTip(
                                        getTarget()!!.model.getSid()!!,
                                        getTarget()!!.sessionId!!,
                                        shsMessage.fromId,
                                        0,
                                        shsMessage.direct,
                                        if (shsMessage.contentType != 0 && shsMessage.contentType != 14) null else shsMessage.content,
                                        if (shsMessage.contentType == 14 && shsMessage is ShsMessageReply) shsMessage.cid else null
                                    )
                                    revokeTip.createTime = shsMessage.createTime
                                    revokeTip.id = shsMessage.id
                                    list.add(index, revokeTip)
                                    // Index 0 goes through notifyNewItems so subclass overrides of
                                    // head insertion still apply.
                                    if (index == 0) {
                                        getTarget()?.notifyNewItems(1)
                                    } else {
                                        getTarget()!!.adapter.notifyItemInserted(index)
                                    }
                                    getTarget()?.iView?.revokedMessage(shsMessage)
                                    AppLog.info("sim_recalled", "message revoke ${shsMessage.id} from ${shsMessage.fromId}")
                                }
                                // Replies quoting the revoked message are flagged even when the
                                // message itself was not found in the list.
                                getTarget()?.markRevokedReplies(shsMessage)
                            }
                        }
                    }
                }

                // Code 11 passes false and code 10 passes true to the view; every other failure
                // code shows a retry toast.
                35 -> {
                    val revokeCode: Int = msg.arg1
                    if (revokeCode == 11) {
                        getTarget()?.iView?.revokeTimeoutOrOffline(false)
                    } else if (revokeCode == 10) {
                        getTarget()?.iView?.revokeTimeoutOrOffline(true)
                    } else {
                        getTarget()?.getBaseView()?.showToast("操作失败，请重试")
                    }
                    AppLog.info("sim_recalled", "message revoke failure")
                }

                // Adds the local message at the head, then marks its header, notifies, scrolls and
                // runs onNewMessages with isSent true. Finally it refreshes rows that depend on
                // the message's action.
                4 -> {
                    val message: ShsMessage = msg.obj as ShsMessage
                    getTarget()!!.model.addShsMsg(message)
                    getTarget()!!.addFirstShowTime()
                    getTarget()?.notifyNewItems(1)
                    getTarget()!!.iView?.scrollNew(true)
                    getTarget()!!.onNewMessages(listOf(message), true)
                    // Only accept and refuse actions of the one invite refresh the visible invite
                    // rows.
                    if (11 == message.contentType && message is ShsMessageTheOne) {
                        if (message.action == "accept" || message.action == "refuse") {
                            AppLog.debug("theone_message", "receive the one result message")
                            getTarget()?.refreshItemsByPayload("refresh_the_one_invite_state")
                        }
                    }
                    val peerUid: String? = getTarget()?.getPeerUid()
                    // Needs a non-blank peer uid. An unlock records the unlock for the peer and
                    // refreshes the visible rows; a create refreshes every invite row.
                    if (peerUid != null && !peerUid.isBlank() && 20 == message.contentType && message is ShsMessagePelreVoInvite) {
                        if (message.action == "unlock") {
                            AppLog.debug("message_send", "send love test unlock message")
                            PelreVoResultCache.trackUnlock(getTarget()!!.getPeerUid()!!)
                            getTarget()?.refreshItemsByPayload("refresh_love_test_unlock_state")
                        } else if (message.action == "create") {
                            getTarget()?.refreshPelreVoInvites()
                        }
                    }
                    // A sent switch answer with both mid and a2 refreshes the question it answers.
                    if (24 == message.contentType && message is ShsMessageSwitchAnswer) {
                        if (message.mid.length > 0 && message.a2.length > 0) {
                            getTarget()?.refreshSwitchAnswer(message)
                        }
                    }
                }

                // Finds the row added before sending through the local_uuid extension, or else the
                // message itself. When the message is not in the list, only the send-limit check
                // below runs.
                5, 6, 7 -> {
                    val message: ShsMessage = msg.obj as ShsMessage
                    val uuid: String? = if (message.localExtension.containsKey("local_uuid")) {
                        message.localExtension["local_uuid"] as? String
                    } else {
                        null
                    }
                    val oldMessage: ShsMessage? = if (!uuid.isNullOrEmpty()) {
                        getTarget()!!.model.getData().getMessage(uuid)
                    } else {
                        null
                    }
                    val index: Int = if (oldMessage != null) {
                        getTarget()!!.model.getData().shsMessageList.indexOf(oldMessage)
                    } else {
                        getTarget()!!.model.getData().shsMessageList.indexOf(message)
                    }
                    // Error code 802 runs the delegate's send-limit callbacks, whether or not the
                    // row was found.
                    if (message.localExtension.containsKey("send_error_code") && message.localExtension["send_error_code"] == 802) {
                        (getTarget() as? FriendMessagePresenterDelegate)?.onSendLimitReached()
                        (getTarget() as? FriendMessagePresenterDelegate)?.canSendMessage(true)
                    }
                    if (index >= 0) {
                        // The row keeps the earlier of the two createTimes, so a server timestamp
                        // cannot move it in time order.
                        if (getTarget()!!.model.getData().shsMessageList[index].createTime < message.createTime) {
                            message.createTime = getTarget()!!.model.getData().shsMessageList[index].createTime
                        }
                        // The uuid mapping moves from the old row to the new uuid so
                        // the time header stays on the replacement.
                        getTarget()!!.model.getData().setShowTimeMsgId(getTarget()!!.model.getData().shsMessageList[index].uuid, message.uuid)
                        // Carries the row's URL infos over to the replacement so they need not be
                        // fetched again.
                        if (getTarget()!!.model.getData().shsMessageList[index] is IShsMessageUrl && message is IShsMessageUrl) {
                            message.urlInfoList = (getTarget()!!.getModel().getData().shsMessageList[index] as IShsMessageUrl).urlInfoList
                        }
                        getTarget()!!.model.getData().shsMessageList[index] = message
                        getTarget()!!.adapter.notifyItemChanged(index, "refresh_status")
                    }
                }

                // Adds a received batch: drops a duplicate of the current head, inserts dirty-word
                // and contact tips, then adds the batch and refreshes any dependent rows.
                8 -> {
                    if (msg.obj is MutableList<*>) {
                        val list: MutableList<ShsMessage> = ArrayList()
                        var receiveTheOne = false
                        var receivePelreVoUnlock = false
                        var receivePelreVoCreate = false
                        for ((index, item) in (msg.obj as MutableList<*>).withIndex()) {
                            if (item is ShsMessage) {
                                // Only the batch's first item is compared with the list head's id,
                                // so only a duplicate delivery of the newest message is skipped.
                                if (index == 0) {
                                    val messages: List<ShsMessage>? = getTarget()?.getModel()?.getData()?.shsMessageList
                                    if (messages != null && !messages.isEmpty()) {
                                        AppLog.format(
                                            "sim_status", "message list first id %s receive message id %s",
                                            getTarget()?.getModel()?.getData()?.shsMessageList?.get(0)?.id, item.id
                                        )
                                        if (item.id == getTarget()?.getModel()?.getData()?.shsMessageList?.get(0)?.id) {
                                            continue
                                        }
                                    }
                                }
                                list.add(item)
                                if (11 == item.contentType && item is ShsMessageTheOne && item.action == "unsend") {
                                    AppLog.debug("theone_message", "receive the one result message")
                                    receiveTheOne = true
                                }
                                if (20 == item.contentType && item is ShsMessagePelreVoInvite) {
                                    if (item.action == "unlock") {
                                        receivePelreVoUnlock = true
                                    } else if (item.action == "create") {
                                        PelreVoResultCache.markApplied(item.sessionId)
                                        receivePelreVoCreate = true
                                    }
                                }
                            }
                        }
                        if (!list.isEmpty()) {
                            // The first content type 0 message in the newest-first list, which is
                            // the newest text, is the context for both tip checks.
                            val firstTextMessage: ShsMessage? = getTarget()!!.model.getData().shsMessageList.firstOrNull { it.contentType == 0 }
                            getTarget()!!.addDirtyWordTip(list, firstTextMessage)
                            getTarget()!!.insertContactExchangeTip(list, firstTextMessage, true)
                            // The tips inserted above are part of list, so the notification count
                            // and header marking include them.
                            getTarget()!!.model.addShsMsgList(list)
                            getTarget()!!.addFirstShowTimes(list)
                            getTarget()?.notifyNewItems(list.size)
                            getTarget()!!.iView?.scrollNew(false)
                            val peerUid: String? = getTarget()!!.getPeerUid()
                            if (peerUid != null && !peerUid.isBlank()) {
                                GalnoToApplication.userSession.userConfig.recordActivity(getTarget()!!.getPeerUid()!!, 0)
                            }
                            getTarget()!!.onNewMessages(list, false)
                            if (receiveTheOne) {
                                getTarget()?.refreshItemsByPayload("refresh_the_one_invite_state")
                            }
                            if (receivePelreVoUnlock) {
                                val uid: String? = getTarget()?.getPeerUid()
                                if (uid != null && !uid.isBlank()) {
                                    PelreVoResultCache.trackUnlock(getTarget()!!.getPeerUid()!!)
                                    AppLog.debug("message_send", "receive love test unlock message")
                                    getTarget()?.refreshItemsByPayload("refresh_love_test_unlock_state")
                                }
                            }
                            if (receivePelreVoCreate) {
                                getTarget()?.refreshPelreVoInvites()
                            }
                            for (message in list) {
                                if (message.contentType == 24 && message is ShsMessageSwitchAnswer) {
                                    if (message.mid.length > 0 && message.a2.length > 0) {
                                        getTarget()?.refreshSwitchAnswer(message)
                                    }
                                }
                            }
                        }
                    }
                }

                // Needs a session user bean. It resets the deadline to now plus 5000 ms, shows the
                // typing title and records activity for the peer.
                9 -> {
                    if (getTarget()!!.getUserBean() != null) {
                        getTarget()!!.nextUpdateTime.set(SystemClock.elapsedRealtime() + 5000)
                        getTarget()!!.iView?.showTitle("对方正在输入...")
                        GalnoToApplication.userSession.userConfig.recordActivity(getTarget()!!.getUserBean()!!.uid, 0)
                    }
                }

                // Posted by typingWatcher once the typing deadline has passed.
                10 -> {
                    getTarget()!!.iView?.refreshTitle()
                }

                // obj must be the Int posted by postRefreshImage.
                11 -> {
                    val position: Int = msg.obj as Int
                    getTarget()!!.adapter.notifyItemChanged(position, "refresh_image")
                }
            }
        }

        companion object
    }

    companion object
}
