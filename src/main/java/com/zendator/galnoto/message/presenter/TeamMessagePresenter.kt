/*
 * Drives a team chat screen: it loads local messages and the server's chat info, reconciles the
 * two, and pushes the results to the view. initData loads the stored opening data and then starts
 * either both loads at once or the chat-info request alone, which starts the local load once chat
 * info arrives. The local load and the chat-info work run off the main path and post what they
 * find to TeamMessagePresenterHandler. messageLock with msgDbComplete makes chat-info processing
 * wait until the local list has been shown or its load has failed. The presenter also tracks mute
 * state, the notification-permission tips, revoke tips, ice-breaker messages and read receipts for
 * this session.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.match.ShsMessageBreaker
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch
import app.chat2.MessageAdapter
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.event.SessionMessageMuteEvent
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import app.chat.view.ChatView
import com.zendator.galnoto.message.widget.MessageRecyclerView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.getString
import executor.TaskExecutor
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class TeamMessagePresenter constructor(
    private val context: Context,
    iBaseView: PlayerView,
    messageView: ChatView,
    messageModel: MessageModel,
    adapter: MessageRecyclerView.LoadingFooterAdapter? = null
) : AbsInputMessagePresenter(context, iBaseView, messageView, messageModel, adapter), IDownMessagePresenter {
    /**
     * Monitor that pairs with msgDbComplete: waiters block on it until the local load ends, and
     * the LOAD_SUCCESS branch and the load fail callback set the flag and notify it.
     */
    private val messageLock = Object()
    /**
     * False while a local message load is running; initMessage resets it on every call, so any
     * wait begins again after each reload.
     */
    private val msgDbComplete = AtomicBoolean(false)
    /**
     * Set after the first permission tip is shown, so checkNotificationEnable shows a tip at most
     * once per presenter and later calls can only hide it.
     */
    private var shownNotificationTip = false
    /**
     * Counts failed chat-info requests; it lives on the presenter, so the shown code allows one
     * retry in total.
     */
    private var chatInfoRetrySize = 0

    /**
     * Secondary constructor that supplies a new MessageModel and no footer adapter.
     */
    constructor(context: Context, baseView: PlayerView, iView: ChatView) : this(
        context, baseView, iView, MessageModel()
    )

    /**
     * Null when no chat info has been loaded yet.
     */
    val chatInfoMessages: List<ShsSlimMessage>?
        get() = model.getChatInfoBean()?.session?.message

    /**
     * Reads the first chat-info message's text with a non-null assertion, so chat info must be
     * loaded and hold at least one message or this throws.
     */
    val hello: String?
        get() = model.getChatInfoBean()!!.session.message[0].text

    override val isMessageDown: Boolean
        get() = model.isDown()

    val member: Array<SessionTeamMember>?
        get() = model.data.messageTeam?.members

    val messageNum: Int
        get() = model.getMessageNum()

    val matchTime: Long?
        get() = model.getBeSayMessageBean()?.matchTime

    /**
     * True only when the uid sits at member index 2 or 3; a missing member array gives index 0 and
     * an unknown uid gives -1, both false. Example: a uid found at index 2 returns true, one found
     * at index 1 returns false.
     */
    fun isTeammate(uid: String): Boolean {
        val memberIndex: Int = member?.indexOfFirst { it.uid == uid } ?: 0
        return memberIndex in 2..3
    }

    val hasChatInfo: Boolean
        get() = model.getChatInfoBean() != null

    /**
     * Builds a new SessionUserBean on each read from the current user fields, with an empty uid
     * when uid is null.
     */
    val agreeUserBean: SessionUserBean
        get() {
            val sessionUserBean = SessionUserBean()
            sessionUserBean.avatar = getAvatar()
            sessionUserBean.name = getName()
            sessionUserBean.uid = uid ?: ""
            sessionUserBean.gender = getGender()
            return sessionUserBean
        }

    /**
     * Holds the presenter through UiHandler's reference; every result from the loads and chat-info
     * work reaches the view through this handler.
     */
    val handler = TeamMessagePresenterHandler(this)

    override val scene: Int
        get() = 0

    override val interceptInput: Boolean
        get() = false

    override val interceptBubbleClick: Boolean
        get() = false

    override val showNotifyIcon: Boolean
        get() = isMessageDown

    override val supportDraft: Boolean
        get() = true

    override val canShowDirtyWordWarningMessage: Boolean
        get() = true

    override val enableMessagePushNotification: Boolean
        get() = true

    override val showFaceDetectTipAfterSticker: Boolean
        get() = false

    /**
     * Subscribes to mute, unmute, session-removal, profile-edit and day-end actions; pay_success
     * is only added by registerPayEventReceiver.
     */
    init {
        OneToMoreEventServices.register(
            arrayOf(
                "session_message_mute", "session_message_unmute",
                "session_remove", "edit_info", "the_one_day_end"
            ), this
        )
    }

    /**
     * Loads the first page of up to 100 local messages on TaskExecutor and posts them to the
     * handler as LOAD_SUCCESS. When flag is true and chat info is present, a local list that
     * disagrees with chat info is replaced by a server load through the same callback.
     */
    private fun initMessage(flag: Boolean) {
        msgDbComplete.set(false)
        val loadDataCallback = object : ILoadDataCallback<MutableList<ShsMessage>> {

            // True between starting the server reload and its callback, so the second loadData
            // call skips the mismatch check and writes the opening data back.
            var loadInitMessageServer = false

            override fun loadData(type: Int, messages: MutableList<ShsMessage>) {
                Logger.d("sim_load_message", "first load size %d", messages.size)

                // With no session id the callback returns without posting LOAD_SUCCESS, so
                // msgDbComplete stays false.
                val sessionId = sessionId ?: return

                // If the local messages do not match chat info, the server load is started, the
                // stored opening data is deleted and this call ends; the server result arrives
                // again in loadData.
                if (flag && !loadInitMessageServer && model.getChatInfoBean() != null) {
                    val messageLocalController = messageLocalController
                    if (messageLocalController != null) {
                        if (!messageLocalController.checkLocalMessageWithChatInfo(
                                messages, model.getChatInfoBean()!!.session.message
                            )
                        ) {
                            loadInitMessageServer = true
                            model.loadInitMessageServer(model.getBeSayMessageBean()?.matchTime, this)
                            val controller = this@TeamMessagePresenter.messageLocalController
                            controller?.deleteBeSayMessage(sessionId)
                            return
                        }
                    }
                }

                // Second pass after a server reload: the opening data deleted above is stored
                // again from the model.
                if (loadInitMessageServer) {
                    loadInitMessageServer = false
                    if (model.getBeSayMessageBean() != null) {
                        messageLocalController?.writeBeSayMessage(sessionId, model.getBeSayMessageBean()!!)
                    }
                }

                // videos still transcoding are not in the local store yet
                val transcodingMessage = GalnoToApplication.imRuntime().shsIMManager
                    ?.sendMsgPretreatmentController
                    ?.getTranscodingMessage(sessionId)
                if (transcodingMessage != null) {
                    messages.addAll(transcodingMessage)
                }

                // Sorted after the transcoding messages are added, so those messages end up in
                // time order with the rest.
                messages.sort()

                // Fewer than 100 means the first page was not full. Example: 40 messages with type
                // 1 set isLoadFromServer and post LOAD_SUCCESS_LOAD_MORE, which calls
                // loadMoreMessage(false); with type 2 the server is also marked as having no more.
                if (messages.size < 100) {
                    if (type == 2) {
                        isLoadFromServer = true
                        isServerNoMore = true
                    } else {
                        isLoadFromServer = true
                        handler.obtainMessage(TeamMessagePresenterHandler.LOAD_SUCCESS_LOAD_MORE)
                            .sendToTarget()
                    }
                } else if (type == 1) {
                    if (model.getMessageNum() != 0 && messages.isEmpty()) {
                        isLoadFromServer = true
                    }
                } else if (type == 2) {
                    isLoadFromServer = true
                    if (messages.isEmpty()) {
                        isServerNoMore = true
                    }
                }

                // Passes the page, the session ids and the opening data to the local controller
                // before the list is posted.
                val controller = this@TeamMessagePresenter.messageLocalController
                controller?.addOnInit(
                    sid,
                    sessionId,
                    messages,
                    model.getBeSayMessageBean()
                )

                // Time markers, dirty-word warnings, contact-exchange tips and read receipts are
                // only added when the page holds messages.
                if (!messages.isEmpty()) {
                    this@TeamMessagePresenter.showFriendTimeListEnd(messages)
                    this@TeamMessagePresenter.addDirtyWordWarningMessage(messages, null)
                    this@TeamMessagePresenter.addContactExchangeTipMessage(messages, null, false)
                    mathMessage(false, messages)
                }

                // The list goes to the handler as message.obj; the LOAD_SUCCESS branch keeps only
                // ShsMessage items.
                val message =
                    handler.obtainMessage(TeamMessagePresenterHandler.LOAD_SUCCESS)
                message.obj = messages
                message.sendToTarget()
            }

            // Sets the flag and notifies before telling the view, so threads waiting in
            // matchChatInfo or getChatInfo are released even when the load fails.
            override fun fail(code: Int, msg: String) {
                synchronized(messageLock) {
                    msgDbComplete.set(true)
                    messageLock.notify()
                }

                iView?.loadMessageFirst()
            }
        }
        // initMessage returns right away; results come back only through loadDataCallback.
        TaskExecutor.getInstance().execute {
            model.loadInitMessage(100, model.getBeSayMessageBean()?.matchTime, loadDataCallback)
        }
    }

    /**
     * Requests chat info for the group id and returns at once when there is none. With initMessage
     * true it builds and stores the opening data, starts the local load and then matches chat
     * info; otherwise it only matches, since the local load has already been started.
     */
    fun getChatInfo(initMessage: Boolean) {
        val tUid = getGroupId() ?: return
        model.getChatHistory(null, tUid, object : HttpListener<ChatInfoBean> {
            @WorkerThread
            override fun requestSuccess(chatInfo: ChatInfoBean?) {
                if (chatInfo == null) {
                    Logger.d("sim_load_message", "chatInfoBean null")
                    // With no chat info and a local load still running, the failure toast waits
                    // until the local list is shown, so it is not posted before the list; in all
                    // other cases the toast is posted at once.
                    if (!initMessage && !msgDbComplete.get()) {
                        synchronized(messageLock) {
                            try {
                                if (!msgDbComplete.get()) {
                                    messageLock.wait()
                                }
                            } catch (e: InterruptedException) {
                                // the failure toast is still posted below
                            } finally {
                                handler.obtainMessage(TeamMessagePresenterHandler.LOAD_FAILURE)
                                    .apply {
                                        obj = "哎呀，网络貌似有点差~"
                                    }
                                    .sendToTarget()
                            }
                        }
                    } else {
                        handler.obtainMessage(TeamMessagePresenterHandler.LOAD_FAILURE)
                            .apply {
                                obj = "哎呀，网络貌似有点差~"
                            }
                            .sendToTarget()
                    }
                } else {
                    // Stored first, because buildBeSayMessage, initMessage and matchChatInfo all
                    // read chat info from the model.
                    model.setChatInfoBean(chatInfo)
                    if (initMessage) {
                        Logger.d("sim_load_message", "chatInfoBean exist, message init")
                        val messageBean = buildBeSayMessage(chatInfo)
                        if (messageBean != null) {
                            model.setBeSayMessageBean(messageBean)
                            messageLocalController?.writeBeSayMessage(tUid, model.getBeSayMessageBean()!!)
                        }
                        this@TeamMessagePresenter.initMessage(true)
                        matchChatInfo(true)
                    } else {
                        matchChatInfo(false)
                    }
                }
            }

            // Nothing happens when checkSendMessage(false) returns false. Otherwise the first
            // failure retries once with the same initMessage flag; the next one shows the server
            // message and asks the view to reset the friend available time.
            override fun requestFailed(code: Int, msg: String) {
                if (!checkSendMessage(false)) {
                    return
                }
                // Example: the first failure moves the count from 0 to 1 and retries; the second
                // moves it to 2 and shows the toast.
                val retriesSoFar = chatInfoRetrySize
                chatInfoRetrySize = retriesSoFar + 1
                if (chatInfoRetrySize <= 1) {
                    getChatInfo(initMessage)
                } else {
                    baseView?.showToast(msg)
                    iView?.initFriendAvailableTime()
                }
            }
        })
    }

    /**
     * Builds the opening data from chat info: the match time plus, when the start message's text
     * is the string form of 9, a team match message built from the activity tags. Returns null
     * when there is no local controller or no start message.
     */
    private fun buildBeSayMessage(chatInfoBean: ChatInfoBean): BeSayMessageBean? {
        val controller = messageLocalController ?: return null
        val index = controller.indexStartMessage(chatInfoBean.session.message)
        val messageBean = BeSayMessageBean()
        messageBean.matchTime = chatInfoBean.session.matchAt
        // matchTime was already set on a bean that is dropped here, so a missing start message
        // gives null rather than a bean holding only the time.
        if (index < 0) {
            return null
        }
        val createTime = chatInfoBean.session.message[index].time
        val startText = chatInfoBean.session.message[index].text
        // The team match message takes the start message's time and, when present, activity tags 1
        // and 0, with empty strings for missing tags.
        if (!TextUtils.isEmpty(startText) && chatInfoBean.session.message[index].text == 9.toString()) {
            val myUid = GalnoToApplication.getGalnoToData().userId
            val messageBuilder = MessageUtils.createMessageUuid(myUid, sessionId ?: "")
            val messageTeamMatch = ShsMessageTeamMatch(
                messageBuilder, sid ?: "", sessionId ?: "", 1,
                GalnoToApplication.getGalnoToData().userId, sessionId ?: "", chatInfoBean.activityTags?.getOrNull(1) ?: "",
                chatInfoBean.activityTags?.getOrNull(0) ?: ""
            )
            messageTeamMatch.createTime = createTime
            // A non-blank teamId scopes the message to the team session, as sendMessage does for
            // sent messages.
            chatInfoBean.teamId?.takeIf { it.isNotBlank() }?.let {
                messageTeamMatch.applySessionScope(it)
            }
            messageBean.messageTeamMatch = messageTeamMatch
        }
        return messageBean
    }

    /**
     * Paging shows the footer loader and calls loadMoreMessage(true); a first load goes through
     * initMessage(false), so the local list is not checked against chat info.
     */
    override fun loadMessage(loadMore: Boolean) {
        if (loadMore) {
            adapter.setLoading()
            loadMoreMessage(true)
        } else {
            initMessage(false)
        }
    }

    /**
     * Blocks on messageLock until the local load ends, so it must not run on the thread that
     * handles LOAD_SUCCESS, or the wait could never end. After the wait it updates the muted list,
     * drops stale opening data, shows the hello sticker and the notification tip, and reports
     * completion.
     */
    @WorkerThread
    private fun matchChatInfo(initMessage: Boolean) {
        val sessionId = sessionId ?: return
        val muted = model.getChatInfoBean()?.session?.muted ?: false
        if (muted) {
            GalnoToApplication.sessionManager().mutedChatSessionIdList.add(sessionId)
        } else {
            GalnoToApplication.sessionManager().mutedChatSessionIdList.remove(sessionId)
        }

        // The flag is checked inside the lock, so a notify sent before this point is not missed.
        // An interrupted wait posts the failure toast and skips all later steps.
        synchronized(messageLock) {
            if (!msgDbComplete.get()) {
                try {
                    messageLock.wait()
                } catch (e: InterruptedException) {
                    handler.obtainMessage(TeamMessagePresenterHandler.LOAD_FAILURE)
                        .apply { obj = "哎呀，网络貌似有点差~" }
                        .sendToTarget()
                    return
                }
            }
        }

        // On a later visit a local list that no longer matches chat info loses its stored opening
        // data; on the first visit initMessage already handled the mismatch.
        if (!initMessage && model.getChatInfoBean() != null && messageLocalController?.checkLocalMessageWithChatInfo(
                model.data.shsMessageList,
                model.getChatInfoBean()!!.session.message
            ) == false
        ) {
            messageLocalController?.deleteBeSayMessage(sessionId)
        }

        // Exactly one chat-info message triggers the hello sticker; any exception from it is
        // logged and the remaining steps still run.
        if (!model.getChatInfoBean()?.session?.message.isNullOrEmpty() && model.getChatInfoBean()!!.session.message.size == 1) {
            try {
                stickerForHello()
            } catch (e: Exception) {
                Logger.e(
                    "softinput_sticker_panel_package",
                    "load file for system sticker exception : ", e
                )
            }
        }

        // When the controller decides, from the initial unread count and the message count, that
        // an open-notification tip is due, it records the tip and the handler inserts it.
        if (messageLocalController?.addOpenNotificationMessage(
                model.getInitUnRead(),
                model.getMessageNum(),
                sessionId
            ) == true
        ) {
            messageLocalController?.recordOpenNotificationMessage()
            handler.obtainMessage(TeamMessagePresenterHandler.ADD_TIP_FOR_OPEN_NOTIFICATION).sendToTarget()
        }

        // CHAT_INFO_COMPLETE tells the view and then runs checkNotificationEnable from the
        // handler.
        handler.obtainMessage(TeamMessagePresenterHandler.CHAT_INFO_COMPLETE).sendToTarget()
        // Chat info is non-null here because both callers run after setChatInfoBean. No start
        // message while opening data exists makes the handler remove the team match message.
        val startIndex = messageLocalController?.indexStartMessage(model.getChatInfoBean()!!.session.message) ?: -1
        if (startIndex < 0 && model.getBeSayMessageBean() != null) {
            handler.obtainMessage(TeamMessagePresenterHandler.MSG_REMOVE_BE_SAY_MESSAGE).sendToTarget()
        }

        checkFriendRevokeOnHistory()
    }

    /**
     * Picks one of two permission tips, at most once per presenter. The preference holds "<day of
     * year>_<state>": a value from an earlier day is replaced by today's "_1" and the live tip
     * shows; today's value shows the live tip only if it ends in 1. Example: on day 45, "45_2"
     * shows the no-reply tip and "44_1" becomes "45_1" with the live tip.
     */
    override fun checkNotificationEnable() {
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        iView?.refreshTimeoutNotificationTip(false)
        // After a tip has been shown, later calls only hide it once notifications are enabled.
        if (shownNotificationTip) {
            if (isEnabled) {
                iView?.hideNotificationPermissionTip()
            }
        } else if (!isEnabled) {
            var showLiveTip = false
            val storedTipState = PreferenceServices.getStore().getString(LoginSettingKey.MESSAGE_NOTIFICATION_PERMISSION_BIG)
            val todayPrefix = "${Calendar.getInstance()[Calendar.DAY_OF_YEAR]}_"
            storedTipState.startsWith(todayPrefix).let {
                if (it) {
                    showLiveTip = storedTipState.endsWith("1")
                } else {
                    PreferenceServices.getStore().put(
                        LoginSettingKey.MESSAGE_NOTIFICATION_PERMISSION_BIG,
                        "${todayPrefix}1"
                    )
                    showLiveTip = true
                }
            }
            if (showLiveTip) {
                iView?.showNotificationPermissionTip(true, getString(R.string.message_live_notification_remind), getString(R.string.message_live_open_notification))
            } else {
                iView?.showNotificationPermissionTip(false, getString(R.string.message_no_reply_remind), getString(R.string.message_no_reply_notification))
            }
            // The tip hides itself after 10 seconds through handler message 9, which is
            // MSG_HIDE_NOTIFICATION_PERMISSION.
            shownNotificationTip = true
            handler.sendEmptyMessageDelayed(9, 10000L)
        }
    }

    /**
     * Writing today's "_2" state makes later checks on the same day show the no-reply tip instead
     * of the live one.
     */
    fun closeNotificationBigTip() {
        PreferenceServices.getStore().put(
            LoginSettingKey.MESSAGE_NOTIFICATION_PERMISSION_BIG,
            "${Calendar.getInstance()[Calendar.DAY_OF_YEAR]}_2"
        )
    }

    /**
     * Runs on TaskExecutor. Stored opening data with a positive match time means the session was
     * set up before, so chat info and the local load start together; otherwise chat info comes
     * first and starts the local load itself.
     */
    override fun initData() {
        TaskExecutor.getInstance().submit {
            model.loadBeSayMsg()
            if ((model.getBeSayMessageBean()?.matchTime ?: 0L) > 0L) {
                Logger.d("sim_load_message", "message inited")
                getChatInfo(false)
                loadMessage(false)
            } else {
                Logger.d("sim_load_message", "message not init")
                getChatInfo(true)
            }
        }
    }

    /**
     * The pending auto-hide message is removed even when the view goes away before its 10 seconds
     * are up.
     */
    override fun detachView() {
        super.detachView()
        handler.removeMessages(9)
        if (!model.data.canceledSession) {
            return
        }
        // A null sid or uid also returns here through the elvis returns, so the cancel request
        // needs both to be non-empty.
        if ((sid?.isEmpty() ?: return) || uid?.isBlank() ?: return) {
            return
        }
        (model as MessageModel).cancel(httpTag, CancelMatchParams(uid!!, sid!!), object : HttpListener<String?> {
            // On success with uid and sid still set, the session removal is broadcast through
            // onMatchReportSuccess.
            override fun requestSuccess(response: String?) {
                if (!uid.isNullOrEmpty() && !sid.isNullOrEmpty()) {
                    onMatchReportSuccess(sessionId!!, sid!!)
                }
            }

            override fun requestFailed(code: Int, msg: String) {}
        })
    }

    /**
     * Drops events whose sender equals this presenter's hash code string. The remaining actions
     * are matched against this session: removal closes the view, mute changes add a tip, profile
     * edits add or remove the own ice breaker, and a payment entity of 3 refreshes the VIP state.
     */
    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        super.eventReceive(action, galnoToEventData)
        if (galnoToEventData.from == hashCode().toString()) {
            Logger.d("event_receive", "message presenter receive event %s is from own", action)
            return
        }
        when {
            "session_remove" == action -> {
                val entity = galnoToEventData.entity
                // The entity must be a two-element array whose second item equals sid, the shape
                // onMatchReportSuccess posts.
                if (entity is Array<*> && entity.size == 2 && entity[1] is String && entity[1] == sid) {
                    iView?.removeSession()
                }
            }
            // Only the event for this session id applies; the tip message mirrors the one
            // switchMessageDown adds for the same state.
            SessionMessageMuteEvent.isMuteEvent(action) -> {
                val sessionId = SessionMessageMuteEvent.parseSessionKey(galnoToEventData)
                if (sessionId.isNullOrBlank() || sessionId != this.sessionId) {
                    return
                }
                val muted = SessionMessageMuteEvent.isMuted(action)
                model.setDown(muted)
                iView?.messageNotify()
                if (sid != null) {
                    val tempSessionId = sessionId!!
                    val currentAccountUid = GalnoToApplication.getGalnoToData().userId
                    val tipMessage = ShsMessageTip(
                        MessageUtils.createMessageUuid(currentAccountUid, tempSessionId), sid!!, tempSessionId, 1,
                        currentAccountUid, tempSessionId, 2
                    )
                    tipMessage.content = if (muted) {
                        "消息免打扰已开启"
                    } else {
                        "消息免打扰已关闭"
                    }
                    model.addShsMsg(tipMessage)
                    newMessageNotify(1)
                    iView?.scrollNew(true)
                }
            }
            "edit_info" == action -> {
                // Needs stored opening data, a non-blank uid, a current user for whom isShe() is
                // false, and a female target.
                if (model.getBeSayMessageBean() == null) {
                    return
                }
                if (uid.isNullOrBlank() || AccountRuntimeServices.myProfileStore.get().isShe() || !isTargetFemale) {
                    return
                }
                // answered profile questions decide whether the own ice breaker is shown
                val count =
                    (AccountRuntimeServices.myProfileStore.get().user.quest?.size
                        ?: 0) + AccountRuntimeServices.myProfileStore.get().user.answer.filterNot { it.isNullOrEmpty() }.size
                // Example: 2 questions plus 1 non-empty answer gives 3, so an existing own breaker
                // is removed from the list and the adapter, cleared from the opening data and
                // stored again.
                if (count >= 3 && model.getBeSayMessageBean()!!.ownMessageBreaker != null) {
                    if (!model.data.shsMessageList.isEmpty()) {
                        synchronized(model.data.shsMessageList) {
                            val indexOf =
                                model.data.shsMessageList.indexOf(model.getBeSayMessageBean()!!.ownMessageBreaker!!)
                            if (indexOf >= 0) {
                                model.data.shsMessageList.remove(model.getBeSayMessageBean()!!.ownMessageBreaker!!)
                                adapter.notifyItemRemoved(indexOf)
                                model.getBeSayMessageBean()!!.ownMessageBreaker = null
                                if (model.getBeSayMessageBean() != null) {
                                    messageLocalController?.writeBeSayMessage(uid!!, model.getBeSayMessageBean()!!)
                                }
                            }
                        }
                    }
                    return
                }
                // Below 3 with no breaker, one is inserted right after the match message, or after
                // the flash match message when the first is not in the list; with neither, nothing
                // changes.
                if (count < 3 && model.getBeSayMessageBean()!!.ownMessageBreaker == null && !model.data.shsMessageList.isEmpty()) {
                    synchronized(model.data.shsMessageList) {
                        var anchorIndex = model.getBeSayMessageBean()!!.messageMatch?.run {
                            model.data.shsMessageList.indexOf(this)
                        } ?: -1
                        if (anchorIndex < 0) {
                            anchorIndex = model.getBeSayMessageBean()!!.messageFlashMatch?.run {
                                model.data.shsMessageList.indexOf(this)
                            } ?: -1
                        }
                        if (anchorIndex >= 0) {
                            val ownUid = GalnoToApplication.getGalnoToData().userId
                            val messageBuilder = MessageUtils.createMessageUuid(ownUid, uid!!)
                            val breaker = ShsMessageBreaker(messageBuilder, sid!!, uid!!, 1,
                                GalnoToApplication.getGalnoToData().userId, uid!!, 101, "")
                            // The breaker's time is set one below the anchor's, while its index is
                            // one above the anchor's.
                            breaker.createTime = model.data.shsMessageList[anchorIndex].createTime - 1
                            model.data.shsMessageList.add(anchorIndex + 1, breaker)
                            adapter.notifyItemInserted(anchorIndex + 1)
                            model.getBeSayMessageBean()!!.ownMessageBreaker = breaker
                            if (model.getBeSayMessageBean() != null) {
                                messageLocalController?.writeBeSayMessage(uid!!, model.getBeSayMessageBean()!!)
                            }
                        }
                    }
                }
            }
            "pay_success" == action -> {
                // Only reachable after registerPayEventReceiver has added pay_success.
                if (galnoToEventData.entity == 3) {
                    iView?.refreshPayVip()
                }
            }
        }
    }

    /**
     * Merges revoke tips into list. For each tip it steps forward past items newer than the tip
     * and acts at the first item that is not newer: an item with the same id is replaced when it
     * is a revoke tip from another sender, and otherwise the tip is inserted there.
     */
    @MainThread
    private fun insertRevoke(shsMessageRevokeTips: List<ShsMessageRevokeTip>, list: MutableList<ShsMessage>) {
        if (shsMessageRevokeTips.isNullOrEmpty() || list.isNullOrEmpty()) return

        val idList = arrayListOf<String>()
        // The scan for each later tip starts after the previous tip's position, so tips have to
        // come in the same order as the list; a tip with no place found is left out.
        var cursor = 0
        shsMessageRevokeTips.forEach { msgRTip ->
            if (!TextUtils.isEmpty(msgRTip.id)) {
                idList.add(msgRTip.id!!)
            }

            for (i in cursor until list.size) {
                if (msgRTip.createTime < list[i].createTime) continue

                // When the replaced tip has an empty revoke content, the new tip takes the old
                // content first.
                if (msgRTip.id == list[i].id) {
                    val messageTip = list[i]
                    if (messageTip is ShsMessageRevokeTip && messageTip.fromId != msgRTip.fromId) {
                        if (TextUtils.isEmpty(msgRTip.revokeContent) && !TextUtils.isEmpty(messageTip.revokeContent)) {
                            msgRTip.revokeContent = messageTip.revokeContent
                        }
                        list[i] = msgRTip
                        adapter.notifyItemChanged(i)
                    }
                } else {
                    // A newly inserted tip keeps its revoke content only when the session cache
                    // lists its id as revoked.
                    if (!GalnoToApplication.sessionManager().sessionCache.revokeMessageIdList.contains(msgRTip.id)) {
                        msgRTip.revokeContent = null
                    }
                    list.add(i, msgRTip)
                    adapter.notifyItemInserted(i)
                }

                cursor = i + 1
                break
            }
        }

        // Replies at positions 0..cursor that quote a revoked id get the local revoke flag; cursor
        // is clamped to the last index first.
        if (cursor > 0 && idList.isNotEmpty()) {
            cursor = min(cursor, list.size - 1)
            if (cursor >= 0) {
                for (i in 0..cursor) {
                    val item = list[i]
                    if (item is ShsMessageReply && idList.contains(item.mid)) {
                        item.localExtension["message_local_revoke"] = true
                    }
                }
            }
        }
    }

    private fun checkFriendRevokeOnHistory() {
        checkRevokeOnHistory()
    }

    /**
     * Broadcasts a two-element array, which session_remove handlers compare by its second element,
     * and then calls sessionRemove on the session manager.
     */
    override fun onMatchReportSuccess(uid: String, otherId: String?) {
        val data = GalnoToEventData(tag)
        data.entity = arrayOf(uid, otherId)
        OneToMoreEventServices.postEvent("session_remove", data)
        GalnoToApplication.sessionManager().sessionRemove()
    }

    override fun onOtherContentClick(position: Int, message: ShsMessage) {

    }

    override fun onCustomAction(type: String, view: View, position: Int, params: Any?) {

    }

    /**
     * Reads vList[0] without a check, so the list must not be empty. Post messages (type 4) with
     * at least three views use view 2 when there is an emoji and view 1 when there is a comment;
     * types 22, 7 and 8 need two views; other types go to the base class.
     */
    override fun onMessageBubbleLongClick(position: Int, vList: List<View>) {
        val firstV = vList[0]
        val item = model.data.shsMessageList[position]
        // Type 4 with fewer than three views asks for a revoke with no second anchor view.
        if (item.contentType == 4) {
            if (vList.size >= 3) {
                if (item is ShsMessagePost) {
                    if (item.emoji != 0) {
                        iView?.longClickRevoke(firstV, vList[2], item)
                    } else if (!item.comment.isNullOrEmpty()) {
                        iView?.longClickRevoke(firstV, vList[1], item)
                    }
                }
            } else if (vList.isNotEmpty()) {
                iView?.longClickRevoke(firstV, null, item)
            }
        } else if (item.contentType == 22 || item.contentType == 7 || item.contentType == 8) {
            if (vList.size >= 2) {
                iView?.longClickRevoke(firstV, vList[1], item)
            }
        } else {
            super.onMessageBubbleLongClick(position, vList)
        }
    }

    /**
     * If the open-notification tip was removed, the adapter is told about the removal and about
     * the items from that position onward, whose positions have shifted.
     */
    override fun onRestart() {
        super.onRestart()
        val index = messageLocalController?.checkRemoveOpenNotificationMessage(model.data.shsMessageList)
        if (index != null && index >= 0) {
            adapter.notifyItemRemoved(index)
            if (model.data.shsMessageList.size - 1 > index) {
                adapter.notifyItemRangeChanged(index, model.data.shsMessageList.size - index)
            }
        }
        checkNotificationEnable()
    }

    override fun onResume() {
        super.onResume()
        sendReceiptMessage(model.data.shsMessageList)
    }

    override fun newMessageNotify(count: Int) {
        super.newMessageNotify(count)
    }

    /**
     * A received batch sends a read receipt only while isFullShow is true; the view is told in
     * both directions after the hello sticker is hidden.
     */
    override fun sendOrReceiveMessageFull(list: List<ShsMessage>, send: Boolean) {
        super.sendOrReceiveMessageFull(list, send)
        val messageView = iView ?: return
        messageView.showHelloSticker(false)
        if (!send && isFullShow && !list.isNullOrEmpty()) {
            sendReceiptMessage(list)
        }

        messageView.sendOrReceiveMessage(send)
    }

    /**
     * A non-blank team id scopes the outgoing builder to the team before the base class sends it.
     */
    override fun sendMessage(
        builder: ShsMessageBuildFactory.ShsMessageBuilder,
        mustSendIgnoreFuck: Boolean,
        clearTextInput: Boolean
    ) {
        model.messageTeam?.teamId?.let {
            if (it.isNotBlank()) {
                builder.applySessionScope(it)
            }
        }
        super.sendMessage(
            builder,
            mustSendIgnoreFuck,
            clearTextInput
        )
    }

    @WorkerThread
    override fun reminded(reminderId: Int, lastReminderId: Long) {

    }

    override fun renewedCanceledSession(lastCancelMatchId: Long) {

    }

    /**
     * Receipts go out only for a first load, not for pages loaded later.
     */
    override fun mathMessage(loadMore: Boolean, messages: List<ShsMessage>) {
        super.mathMessage(loadMore, messages)
        if (!loadMore) {
            sendReceiptMessage(messages)
        }
    }

    /**
     * Sends at most one receipt: for the first message in list order that needs a receipt and has
     * direct equal to 1. With a blank session id nothing is sent.
     */
    private fun sendReceiptMessage(list: List<ShsMessage>) {
        for (message in list) {
            val tempSessionId = sessionId
            if (tempSessionId.isNullOrBlank()) continue

            if (!MessageUtils.receiptType(message) || message.direct != 1) {
                continue
            }
            GalnoToApplication.imServices().receiptDispatcher()?.receiptMessage(tempSessionId, message.uuid)
            break
        }
    }

    private fun showFriendTimeListEnd(list: List<ShsMessage>) {
        showTimeListEndBuilder(list)
    }

    private fun showFriendTimeListFirst() {
        showTimeListFirstBuilder()
    }

    /**
     * Adds pay_success to this presenter's subscriptions; eventReceive needs this before it can
     * act on payments.
     */
    fun registerPayEventReceiver() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    /**
     * Flips the mute state, adds a local tip saying whether the mute is on or off when sid is
     * known, and posts the mute event with the new state. Nothing changes when there is no session
     * id.
     */
    override fun switchMessageDown() {
        val sessionId = sessionId ?: return

        model.setDown(!model.isDown())
        if (model.isDown()) {
            iView?.messageNotify()
            if (sid != null) {
                val currentAccountUid = GalnoToApplication.getGalnoToData().userId
                val tipMessage = ShsMessageTip(
                    MessageUtils.createMessageUuid(currentAccountUid, sessionId), sid!!, sessionId, 1,
                    currentAccountUid, sessionId, 2
                )
                tipMessage.content = "消息免打扰已开启"
                model.addShsMsg(tipMessage)
                newMessageNotify(1)
                iView?.scrollNew(true)
            }
        } else {
            iView?.messageNotify()
            if (sid != null) {
                val currentAccountUid = GalnoToApplication.getGalnoToData().userId
                val tipMessage = ShsMessageTip(
                    MessageUtils.createMessageUuid(currentAccountUid, sessionId), sid!!, sessionId, 1,
                    currentAccountUid, sessionId, 2
                )
                tipMessage.content = "消息免打扰已关闭"
                model.addShsMsg(tipMessage)
                newMessageNotify(1)
                iView?.scrollNew(true)
            }
        }
        // The event carries sid, or an empty string when sid is null.
        SessionMessageMuteEvent.post(
            tag, sessionId, sid
                ?: "", model.isDown()
        )
    }

    /**
     * Runs the view updates for the message codes in its companion and passes unknown codes to
     * UiHandler.
     */
    class TeamMessagePresenterHandler(messagePresenter: TeamMessagePresenter) : UiHandler<TeamMessagePresenter>(messagePresenter) {
        override fun handleMessage(message: Message) {
            // Exits quietly when the presenter is no longer held by the handler's reference.
            val tMessagePresenter = getWRef() ?: return
            when (message.what) {
                MSG_HIDE_NOTIFICATION_PERMISSION -> {
                    tMessagePresenter.iView?.hideNotificationPermissionTip()
                }
                LOAD_FAILURE -> {
                    tMessagePresenter.baseView?.showToast(message.obj as String)
                }
                LOAD_SUCCESS -> {
                    // A non-empty result replaces the model list and refreshes the whole adapter.
                    // The footer keeps loading only if the server may still have more and
                    // loadMoreMessage is false: isLoadFromServer and isServerNoMore both true
                    // gives false.
                    if (message.obj is MutableList<*>) {
                        val list = mutableListOf<ShsMessage>()
                        ((message.obj as MutableList<*>)).forEach {
                            if (it is ShsMessage) list.add(it)
                        }
                        if (!list.isNullOrEmpty()) {
                            // keep a leading viscosity tip that is already shown
                            if (tMessagePresenter.model.data.shsMessageList.isNotEmpty() && tMessagePresenter.model.data.shsMessageList[0] is ShsMessageTip) {
                                // An existing leading viscosity tip replaces one at the head of
                                // the new list, or is prepended when the new list has none.
                                if ("tip_action_viscosity_descent" == (tMessagePresenter.model.data.shsMessageList[0] as ShsMessageTip).action) {
                                    if (list.isNotEmpty() && list[0] is ShsMessageTip && "tip_action_viscosity_descent" == (list[0] as ShsMessageTip).action) {
                                        list[0] = tMessagePresenter.model.data.shsMessageList[0]
                                    } else {
                                        list.add(0, tMessagePresenter.model.data.shsMessageList[0])
                                    }
                                }
                            }
                            tMessagePresenter.model.shsMsgList = list
                            tMessagePresenter.adapter.notifyDataSetChanged()
                            tMessagePresenter.iView?.scrollMessageTop()
                            tMessagePresenter.iView?.loadMoreComplete((!tMessagePresenter.isLoadFromServer || !tMessagePresenter.isServerNoMore)
                                    && !tMessagePresenter.loadMoreMessage, false)
                        }
                    }
                    // Runs even for an empty or wrong-typed result, so waiting chat-info work
                    // always resumes once this message is handled.
                    tMessagePresenter.iView?.loadMessageFirst()
                    synchronized(tMessagePresenter.messageLock) {
                        tMessagePresenter.msgDbComplete.set(true)
                        tMessagePresenter.messageLock.notify()
                    }
                }
                LOAD_SUCCESS_LOAD_MORE -> {
                    tMessagePresenter.loadMoreMessage(false)
                }
                // Removes the team match message from the list when present and always clears it
                // from the opening data; the adapter refreshes only when an item was removed.
                MSG_REMOVE_BE_SAY_MESSAGE -> {
                    val flag = tMessagePresenter.model.beSayMessageBean?.messageTeamMatch?.run {
                        val index = tMessagePresenter.model.data.shsMessageList.indexOf(this)
                        if (index >= 0) {
                            tMessagePresenter.model.data.shsMessageList.removeAt(index)
                            true
                        } else {
                            false
                        }
                    } ?: false
                    tMessagePresenter.model.beSayMessageBean?.messageTeamMatch = null
                    if (flag) tMessagePresenter.adapter.notifyDataSetChanged()
                }
                CHAT_INFO_COMPLETE -> {
                    tMessagePresenter.iView?.chatInfoComplete()
                    tMessagePresenter.checkNotificationEnable()
                }
                // The tip's time is one above the first item's time, or 1 for an empty list, and
                // it asks the user to turn on notifications.
                ADD_TIP_FOR_OPEN_NOTIFICATION -> {
                    val sessionId = tMessagePresenter.sessionId
                    if (tMessagePresenter.sid != null && !sessionId.isNullOrBlank()) {
                        val friendUid = GalnoToApplication.getGalnoToData().userId
                        val tipMessage = ShsMessageTip(
                            MessageUtils.createMessageUuid(friendUid, sessionId), tMessagePresenter.sid!!,
                            sessionId, 1, friendUid, sessionId, 2
                        )
                        tipMessage.createTime =
                            (tMessagePresenter.model.data.shsMessageList.getOrNull(0)?.createTime ?: 0L) + 1
                        tipMessage.content = "群聊消息没收到？开启通知及时接受新消息"
                        tipMessage.action = "tip_action_notification"
                        tipMessage.bottomClickString = "好的，提醒我"
                        tMessagePresenter.model.addShsMsg(tipMessage)
                        tMessagePresenter.newMessageNotify(1)
                        tMessagePresenter.iView?.scrollMessageTop()
                    }
                }
                else -> {
                    super.handleMessage(message)
                }
            }
        }

        /**
         * Code 9 is also used as a literal by checkNotificationEnable and detachView, so those
         * calls must change together with MSG_HIDE_NOTIFICATION_PERMISSION.
         */
        companion object {
            const val LOAD_SUCCESS = 1
            const val LOAD_FAILURE = 2
            const val LOAD_SUCCESS_LOAD_MORE = 19
            const val MSG_HIDE_NOTIFICATION_PERMISSION = 9
            const val MSG_REMOVE_BE_SAY_MESSAGE = 13
            const val CHAT_INFO_COMPLETE = 109
            const val ADD_TIP_FOR_OPEN_NOTIFICATION = 111
        }
    }
}
