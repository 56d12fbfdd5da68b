/*
 * Runs a group chat screen on top of AbsInputMessagePresenter. loadChatInfo fetches the chat's
 * session info over HTTP. loadFirstPage reads the first page of stored messages on a TaskExecutor
 * thread, and MessageHandler then swaps that page into the adapter on the handler side.
 * onChatInfoReady blocks on loadLock until initialLoadDone is set, either by the first-page
 * handler case or by a load failure, and only then compares, trims or tips the list. EventBus
 * events for mute changes, session removal and profile edits add or remove tip and breaker items
 * in model.data.shsMessageList, each with a matching adapter notification. The
 * notification-permission prompt is throttled with a day-of-year preference value and a ten-second
 * handler timeout.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.chat.view.ChatView
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashMatch
import com.zendator.galnoto.im.beans.message.match.ShsMessageBreaker
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import com.zendator.galnoto.message.widget.MessageRecyclerView
import com.zendator.galnoto.tools.ChatHelper
import app.event.EventData
import app.event.bus.EventBus
import executor.TaskExecutor
import weakhandler.WeakMainHandler
import app.di.MessageFactory
import app.log.AppLog
import app.analytics2.SessionMuteEvents
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import app.preferences.PreferenceStoreProvider
import app.util2.ResourceUtils
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements MessageEventListener so the events registered in the constructor reach eventReceive;
 * most list changes go through model.data.shsMessageList followed by an adapter notify call.
 */
class GroupChatPresenter : AbsInputMessagePresenter, MessageEventListener {
    /**
     * Kept only so checkNotifyTip can query NotificationManagerCompat for the notification
     * setting.
     */
    private val appContext: Context
    /**
     * Every UI step that a background callback triggers is posted through this handler, including
     * the release of loadLock after the first page.
     */
    val messageHandler: MessageHandler
    /**
     * Monitor shared by the waits in onChatInfoReady and onChatInfo and by the notify calls in the
     * first-page handler case and the load failure path.
     */
    private val loadLock = Object()
    /**
     * Cleared at the start of loadFirstPage and set to true once a first page has been handled or
     * has failed. It is always read and written inside synchronized(loadLock), so a notify that
     * comes before the wait is not lost.
     */
    private val initialLoadDone = AtomicBoolean(false)

    /**
     * Once true, later checkNotifyTip calls show no dialog; nothing in this class sets it back to
     * false.
     */
    private var notifyTipShown = false

    /**
     * Counts failed getChatHistory calls: the first failure triggers one retry, and every later
     * failure shows a toast instead.
     */
    private var chatHistoryAttempts = 0

    /**
     * Convenience constructor that supplies a new MessageModel and no footer adapter.
     */
    constructor(
        appContext: Context,
        mvpView: PlayerView,
        refreshView: ChatView
    ) : this(
        appContext,
        mvpView,
        refreshView,
        MessageModel()
    )

    constructor(
        appContext: Context,
        mvpView: PlayerView,
        refreshView: ChatView,
        model: MessageModel,
        footerAdapter: MessageRecyclerView.LoadingFooterAdapter? = null
    ) : super(
        appContext,
        mvpView,
        refreshView,
        model,
        footerAdapter
    ) {
        this.appContext = appContext
        // Built after super returns, because the handler keeps a reference to this presenter.
        messageHandler = MessageHandler(this)

        // The same instance is the listener for all five event names; events this presenter sent
        // itself are filtered out in eventReceive by comparing the source with hashCode.
        EventBus.register(
            arrayOf(
                "session_message_mute",
                "session_message_unmute",
                "session_remove",
                "edit_info",
                "the_one_day_end"
            ),
            this
        )
    }

    /**
     * Read receipts are sent only for loads with dir false, which is the value handleFirstLoad
     * passes.
     */
    override fun onMessagesLoadedHook(dir: Boolean, msgs: List<ShsMessage>) {
        super.onMessagesLoadedHook(dir, msgs)
        if (!dir) markReadReceipt(msgs)
    }

    // Sends a read receipt for the first received message that needs one
    private fun markReadReceipt(msgs: List<ShsMessage>) {
        // sessionId is read again for each message. A message qualifies only when direct equals 1.
        // The loop stops at the first qualifying message even when getCallManager() returns null
        // and the ?. call skips the send.
        for (m in msgs) {
            val sid = sessionId
            if (sid.isNullOrBlank() || !ChatHelper.needsReadReceipt(m) || m.direct != 1) {
                continue
            }
            GalnoToApplication.getInstance().getCallManager()?.sendReadReceipt(sessionId!!, m.uuid)
            break
        }
    }

    /**
     * Does nothing beyond super when messageView is null. Otherwise it stops the refresh spinner,
     * sends a receipt for a non-empty batch with dir false while the owner is valid, and then
     * tells the view the batch is shown.
     */
    override fun onNewMessages(msgs: List<ShsMessage>, dir: Boolean) {
        super.onNewMessages(msgs, dir)
        val refreshView = messageView
        if (refreshView != null) {
            refreshView.setRefreshing(false)
            if (!dir && isOwnerValid && !msgs.isEmpty()) {
                markReadReceipt(msgs)
            }
            messageView?.onNewMessagesShown(dir)
        }
    }

    /**
     * Thin wrapper that hands the page to addShowTimeMessages in the base class.
     */
    private fun submitMessages(l: List<ShsMessage>) {
        addShowTimeMessages(l)
    }

    /**
     * After chat info is ready, the only UI refresh needed here is saving the recalled history.
     */
    private fun refreshUi() {
        saveRecalledHistory()
    }

    /**
     * Returns null when sessionHelper is missing or the server messages contain no match message.
     * Otherwise it returns a bean stamped with session.matchAt, and adds a team-match item when
     * the match message text is exactly "9". Example: a match message at index 2 with text "9" and
     * time 500 gives a bean whose messageTeamMatch has createTime 500.
     */
    private fun buildBeSayMessage(beSayInfo: ChatInfoBean): BeSayMessageBean? {
        val sessionHelper = sessionHelper ?: return null
        val messageMatchIndex = sessionHelper.indexOfMatchMessage(beSayInfo.session.message)
        val beSayMessage = BeSayMessageBean()
        beSayMessage.matchTime = beSayInfo.session.matchAt
        if (messageMatchIndex >= 0) {
            val matchTime = beSayInfo.session.message[messageMatchIndex].time
            val content = beSayInfo.session.message[messageMatchIndex].text
            if (content != null && content.isNotEmpty()) {
                if (content == "9") {
                    // activityTags entry 1 is passed before entry 0; a missing list or entry
                    // becomes an empty string, and null ids fall back to "".
                    beSayMessage.messageTeamMatch = ShsMessageTeamMatch(
                        ChatHelper.newMessageId(
                            GalnoToApplication.getSessionManager().getUserId(),
                            sessionId ?: ""
                        ),
                        chatId ?: "",
                        sessionId ?: "",
                        1,
                        GalnoToApplication.getSessionManager().getUserId(),
                        sessionId ?: "",
                        beSayInfo.activityTags?.getOrNull(1) ?: "",
                        beSayInfo.activityTags?.getOrNull(0) ?: ""
                    ).apply {
                        createTime = matchTime
                        val teamId = beSayInfo.teamId
                        // The team scope is applied only for a non-blank teamId, so a team match
                        // without one is left unscoped.
                        if (!teamId.isNullOrBlank()) {
                            applySessionScope(teamId)
                        }
                    }
                }
            }
            return beSayMessage
        }
        return null
    }

    /**
     * A bean with matchTime above zero counts as already set up. That path reloads chat info
     * without binding and starts the first page through onInputStateChanged(false). A missing bean
     * or matchTime 0 takes the other path, loadChatInfo(true), which builds the bean and starts
     * the first page itself.
     */
    private fun loadMessageInit() {
        model.loadBeSayMsg()
        val threadBean = model.getBeSayMessageBean()
        val matchTime = threadBean?.matchTime ?: 0L
        if (matchTime > 0L) {
            AppLog.debug("sim_load_message", "message inited")
            loadChatInfo(false)
            onInputStateChanged(false)
        } else {
            AppLog.debug("sim_load_message", "message not init")
            loadChatInfo(true)
        }
    }

    /**
     * initialLoadDone is cleared synchronously, before the executor task starts, so an
     * onChatInfoReady call that follows right away waits for this load and not for an older one.
     */
    private fun loadFirstPage(needSyncCheck: Boolean) {
        initialLoadDone.set(false)
        val callback: ILoadDataCallback<MutableList<ShsMessage>> = object : ILoadDataCallback<MutableList<ShsMessage>> {

            // Set while the page is being reloaded from the server after a mismatch
            private var resyncing = false

            // Sets the flag and notifies the waiter even on failure; otherwise onChatInfoReady
            // would keep waiting for a page that never arrives.
            override fun fail(code: Int, error: String) {
                synchronized(loadLock) {
                    initialLoadDone.set(true)
                    loadLock.notify()
                }
                messageView?.showSystemTip()
            }

            override fun loadData(dir: Int, t: MutableList<ShsMessage>) {
                handleFirstLoad(dir, t)
            }

            fun handleFirstLoad(dir: Int, t: MutableList<ShsMessage>) {
                AppLog.debugFormat("sim_load_message", "first load size %d", t.size)
                // Without a session id nothing below runs, and that includes posting
                // MSG_FIRST_PAGE_LOADED.
                val sid = sessionId ?: return

                // The sync check runs at most once per callback. On a mismatch the page is
                // reloaded from the server with this same callback, and the session is reset. The
                // second delivery comes back here with resyncing set, so it skips the check and
                // ends in the block below.
                if (needSyncCheck && !resyncing && model.getChatInfoBean() != null) {
                    val hv = sessionHelper
                    if (hv != null && !hv.isInSync(t, model.getChatInfoBean()!!.session.message)) {
                        resyncing = true
                        model.loadInitMessageServer(model.getBeSayMessageBean()?.matchTime, this)
                        sessionHelper?.resetSession(sid)
                        return
                    }
                }
                // Only after a server reload is the bean saved again for this session.
                if (resyncing) {
                    resyncing = false
                    if (model.getBeSayMessageBean() != null) {
                        sessionHelper?.saveBeSayMessage(sid, model.getBeSayMessageBean()!!)
                    }
                }
                // Sticker messages for the session are appended before the reverse, so they end up
                // at the front of the page.
                val sticker = GalnoToApplication.getAppComponents().imService?.getStickerStore()?.messagesOf(sid)
                if (sticker != null) {
                    t.addAll(sticker)
                }
                t.reverse()
                // 100 is the page size that loadInitMessage requests. Example: dir 0 with 40
                // messages marks the local end and queues MSG_LOAD_MORE. dir 2 with 40 messages
                // marks both the local and the server end, so nothing more is loaded.
                if (t.size < 100) {
                    if (dir == 2) {
                        setLocalEndReached(true)
                        setServerEndReached(true)
                    } else {
                        setLocalEndReached(true)
                        messageHandler.obtainMessage(MessageHandler.MSG_LOAD_MORE).sendToTarget()
                    }
                } else if (dir != 1) {
                    if (dir == 2) {
                        setLocalEndReached(true)
                        if (t.isEmpty()) {
                            setServerEndReached(true)
                        }
                    }
                } else if (model.getMessageNum() != 0 && t.isEmpty()) {
                    setLocalEndReached(true)
                }
                // Match-intro items from the bean are merged into t here, before the list is shown
                // or tipped.
                sessionHelper?.insertBeSayMessages(chatId, sid, t, model.getBeSayMessageBean())
                // These steps run only for a non-empty page: time markers, dirty-word tips,
                // contact-exchange tip, then read receipts through the hook.
                if (!t.isEmpty()) {
                    submitMessages(t)
                    addDirtyWordTip(t, null)
                    insertContactExchangeTip(t, null, false)
                    onMessagesLoadedHook(false, t)
                }

                // Posted even for an empty page: the handler ignores an empty list but still sets
                // initialLoadDone and notifies loadLock.
                val message = messageHandler.obtainMessage(MessageHandler.MSG_FIRST_PAGE_LOADED)
                message.obj = t
                message.sendToTarget()
            }
        }
        // The load starts on an executor thread; callback methods may run off the main thread,
        // which is why UI work goes through messageHandler.
        TaskExecutor.getInstance().execute {
            loadInitMessage(callback)
        }
    }

    /**
     * Asks for 100 messages starting from the bean's matchTime, which is null when no bean is
     * stored.
     */
    private fun loadInitMessage(callback: ILoadDataCallback<MutableList<ShsMessage>>) {
        val threadBean = model.getBeSayMessageBean()
        model.loadInitMessage(
            100,
            threadBean?.matchTime,
            callback
        )
    }

    /**
     * Sends one more read receipt for the current list when the view detaches.
     */
    override fun onDetach() {
        super.onDetach()
        markReadReceipt(model.data.shsMessageList)
    }

    /**
     * Null when the model has no team; isBreakerMember relies on this.
     */
    val teamMembers: Array<SessionTeamMember>?
        get() {
            val sessionTeam = model.data.team
            return sessionTeam?.members
        }

    /**
     * Runs off the main thread in practice, since it may block on loadLock. The mute cache is
     * updated before the wait, so it reflects the server state even if the wait is interrupted.
     */
    private fun onChatInfoReady(isLocal: Boolean) {
        val sid = sessionId ?: return

        val session = model.getChatInfoBean()?.session
        val muted = session?.muted == true
        if (muted) {
            GalnoToApplication.getAppRunCache().mutedChatSessionIdList.add(sid)
        } else {
            GalnoToApplication.getAppRunCache().mutedChatSessionIdList.remove(sid)
        }
        // Wait until the first page has been handed to the UI
        synchronized(loadLock) {
            // On interruption an error toast is posted and every later step is skipped, including
            // MSG_CHAT_INFO_READY.
            if (!initialLoadDone.get()) {
                try {
                    loadLock.wait()
                } catch (e: InterruptedException) {
                    val msg = messageHandler.obtainMessage(MessageHandler.MSG_SHOW_ERROR)
                    msg.obj = "哎呀，网络貌似有点差~"
                    msg.sendToTarget()
                    return
                }
            }
        }
        // Only server-sourced calls (isLocal false) compare the loaded list with the server's
        // session messages; on a mismatch the session is reset.
        if (!isLocal && model.getChatInfoBean() != null) {
            val sessionHelper = sessionHelper
            val diff =
                sessionHelper != null && !sessionHelper.isInSync(
                    model.data.shsMessageList,
                    model.getChatInfoBean()!!.session.message
                )
            if (diff) {
                this.sessionHelper?.resetSession(sid)
            }
        }
        val messages = model.getChatInfoBean()?.session?.message
        if (!messages.isNullOrEmpty()) {
            // Exactly one server message triggers loading the flash sticker; any exception is
            // logged and loading carries on.
            if (model.getChatInfoBean()!!.session.message.size == 1) {
                try {
                    loadFlashSticker()
                } catch (e: Exception) {
                    AppLog.error(
                        "softinput_sticker_panel_package",
                        "load file for system sticker exception : ",
                        e
                    )
                }
            }
        }
        // The helper decides from the initial unread count and the message count. Marking the tip
        // as shown happens here, while the tip item itself is added later by the MSG_NOTIFY_TIP
        // handler case.
        if (sessionHelper?.shouldShowNotifyTip(
                model.getInitUnRead(),
                model.getMessageNum(),
                sid
            ) == true
        ) {
            sessionHelper?.markNotifyTipShown()
            messageHandler.obtainMessage(MessageHandler.MSG_NOTIFY_TIP).sendToTarget()
        }
        val elseMessage = messageHandler.obtainMessage(MessageHandler.MSG_CHAT_INFO_READY)
        elseMessage.sendToTarget()
        // matchPos is -1 when sessionHelper is null. With -1 and a stored bean, the handler
        // removes the team-match item.
        val matchPos =
            sessionHelper?.indexOfMatchMessage(model.getChatInfoBean()!!.session.message) ?: -1
        if (matchPos < 0 && model.getBeSayMessageBean() != null) {
            messageHandler.obtainMessage(MessageHandler.MSG_REMOVE_TEAM_MATCH).sendToTarget()
        }
        refreshUi()
    }

    /**
     * Returns without a request when chatInfoId is null. That id, not sessionId, is the key later
     * used to save the bean.
     */
    fun loadChatInfo(needBindItem: Boolean) {
        val myCoreDbid = chatInfoId ?: return

        model.getChatHistory(null, myCoreDbid, object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                // A dead view ends the failure path without counting an attempt or retrying.
                val needStatus = isViewAlive(false)
                if (!needStatus) {
                    return
                }
                chatHistoryAttempts++
                if (chatHistoryAttempts <= 1) {
                    loadChatInfo(needBindItem)
                } else {
                    mvpView?.showToast(msg)
                    messageView?.onChatInfoLoadFailed()
                }
            }

            override fun onSuccess(o: Any?) {
                onChatInfo(o as ChatInfoBean?)
            }

            // A null body posts the same network error toast on both branches. When not binding
            // and the first page is still pending, it first waits on loadLock so the toast comes
            // after the page. The finally block posts the toast even when the wait is interrupted.
            fun onChatInfo(beSayInfo: ChatInfoBean?) {
                if (beSayInfo == null) {
                    AppLog.debug("sim_load_message", "chatInfoBean null")
                    if (!needBindItem && !initialLoadDone.get()) {
                        try {
                            synchronized(loadLock) { if (!initialLoadDone.get()) loadLock.wait() }
                        } catch (e: InterruptedException) {
                        } finally {
                            val msg = messageHandler.obtainMessage(MessageHandler.MSG_SHOW_ERROR)
                            msg.obj = "哎呀，网络貌似有点差~"
                            msg.sendToTarget()
                        }
                    } else {
                        val msg = messageHandler.obtainMessage(MessageHandler.MSG_SHOW_ERROR)
                        msg.obj = "哎呀，网络貌似有点差~"
                        msg.sendToTarget()
                    }
                    return
                }
                // Stored before buildBeSayMessage and onChatInfoReady, which both read it back
                // through the model.
                model.setChatInfoBean(beSayInfo)

                // The order matters here: the bean must be saved before loadFirstPage, because
                // loadInitMessage reads its matchTime. loadFirstPage clears initialLoadDone before
                // onChatInfoReady checks it.
                if (needBindItem) {
                    AppLog.debug(
                        "sim_load_message",
                        "chatInfoBean exist, message init"
                    )
                    val beSayMessage = buildBeSayMessage(model.getChatInfoBean()!!)
                    if (beSayMessage != null) {
                        val sid = myCoreDbid
                        model.setBeSayMessageBean(beSayMessage)
                        sessionHelper?.saveBeSayMessage(sid, beSayMessage)
                    }
                    loadFirstPage(true)
                    onChatInfoReady(true)
                } else {
                    onChatInfoReady(false)
                }
            }
        })
    }

    /**
     * Mute state is held in the model's down flag; isSessionMuted and toggleMute use the same
     * flag.
     */
    override fun isMuteOn(): Boolean {
        return model.isDown()
    }

    /**
     * Fixed answers for the base class: server-sourced, preview on, dirty words allowed, voice
     * off, input never locked, no face certification, session type 0.
     */
    override fun isServerSource(): Boolean {
        return true
    }

    /**
     * Playback progress and duration callbacks are not used by this presenter.
     */
    override fun onProgressUpdate(msWhat: Int, msObj: Long) {
    }

    override fun onDurationUpdated(duration: Long) {
    }

    override fun isPreviewEnabled(): Boolean {
        return true
    }

    override val needsFaceCertify: Boolean
        get() = false

    override fun isDirtyWordAllowed(): Boolean {
        return true
    }

    override fun isVoiceEnabled(): Boolean {
        return false
    }

    // True when the member sits at position 2 or 3 of the team
    fun isBreakerMember(uid: String): Boolean {
        val members = teamMembers
        // Without a team the index is forced to 0, and a uid that is not found gives -1; both
        // return false. Example: members [a, b, c, d] with uid c gives index 2 and returns true.
        val memberIndex =
            if (members != null) members.indexOfFirst { member -> member.uid == uid } else 0
        return memberIndex in 2..<4
    }

    override fun isInputLocked(): Boolean {
        return false
    }

    override val sessionType: Int
        get() = 0

    override fun isSessionMuted(): Boolean {
        return isMuteOn()
    }

    /**
     * Flips the down flag, then adds a tip item with the on or off text only when chatId is set.
     * The change is broadcast through SessionMuteEvents under instanceId, and the scroll is
     * animated.
     */
    override fun toggleMute() {
        val sid = sessionId ?: return
        model.setDown(!model.isDown())
        if (model.isDown()) {
            messageView?.refreshMuteState()
            if (chatId != null) {
                // Tip with kind 2, using the current user id for both the id seed and the sender
                // field.
                val muteTip: ShsMessage = ShsMessageTip(
                    ChatHelper.newMessageId(GalnoToApplication.getSessionManager().getUserId(), sid),
                    chatId!!,
                    sid,
                    1,
                    GalnoToApplication.getSessionManager().getUserId(),
                    sid,
                    2
                )
                muteTip.content = "消息免打扰已开启"
                model.addShsMsg(muteTip)
                // notifyNewItems(1) is the same call used for every appended tip in this class.
                notifyNewItems(1)
                messageView?.scrollToBottom(true)
            }
        } else {
            messageView?.refreshMuteState()
            if (chatId != null) {
                val muteTip: ShsMessage = ShsMessageTip(
                    ChatHelper.newMessageId(GalnoToApplication.getSessionManager().getUserId(), sid),
                    chatId!!,
                    sid,
                    1,
                    GalnoToApplication.getSessionManager().getUserId(),
                    sid,
                    2
                )
                muteTip.content = "消息免打扰已关闭"
                model.addShsMsg(muteTip)
                notifyNewItems(1)
                messageView?.scrollToBottom(true)
            }
        }
        SessionMuteEvents.notifyMuteChanged(instanceId, sid, chatId ?: "", model.isDown())
    }

    // Asks the user once a day to turn on notifications when they are disabled
    override fun checkNotifyTip() {
        val isNotifyEnabled = NotificationManagerCompat.from(
            appContext
        ).areNotificationsEnabled()
        // Voice mode is switched off on every call, before any early return.
        messageView?.setVoiceMode(false)
        // After the dialog has been shown once, later calls only reveal the camera entry, and only
        // when notifications are now enabled.
        if (notifyTipShown) {
            if (isNotifyEnabled) {
                messageView?.showCameraEntry()
            }
            return
        }
        // Nothing happens when notifications are enabled and the dialog has not been shown yet.
        if (!isNotifyEnabled) {
            val prefs = PreferenceStoreProvider.get()
            val cal = Calendar.getInstance()
            val key = AppStateStore.notifyTipKey()
            val stored = prefs.getString(key)
            // The stored value has the form "<day of year>_<level>". Example: on day 123 an empty
            // or older value is replaced by "123_1" and the first texts are shown. "123_2" selects
            // the second texts, and "123_1" keeps the first texts.
            val todayKey = cal[Calendar.DAY_OF_YEAR].toString() + "_"
            val shouldRemind = if (stored.startsWith(todayKey)) {
                stored.removePrefix(todayKey) == "1"
            } else {
                PreferenceStoreProvider.get().putString(key, "${todayKey}1")
                true
            }
            val title: String
            val message: String
            if (shouldRemind) {
                title = ResourceUtils.getString(R.string.check_notify_permission_title_1)
                message = ResourceUtils.getString(R.string.check_notify_permission_msg_1)
            } else {
                title = ResourceUtils.getString(R.string.check_notify_permission_title_2)
                message = ResourceUtils.getString(R.string.check_notify_permission_msg_2)
            }
            messageView?.showDialogText(shouldRemind, title, message)
            notifyTipShown = true
            // After 10 seconds MSG_NOTIFY_DIALOG_TIMEOUT shows the camera entry; cancelRequests
            // removes this pending message.
            messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_NOTIFY_DIALOG_TIMEOUT, 10 * 1000L)
        }
    }

    /**
     * Writes level 2 for today, so any later checkNotifyTip on the same day picks the second title
     * and message.
     */
    fun markNotifyTipShownToday() {
        val prefs = PreferenceStoreProvider.get()
        val cal = Calendar.getInstance()
        val key = AppStateStore.notifyTipKey()
        val todayKey = cal[Calendar.DAY_OF_YEAR].toString() + "_"
        prefs.putString(key, "${todayKey}2")
    }

    override fun onOtherContentClick(what: Int, msg: ShsMessage) {
    }

    override fun onCustomAction(action: String, view: View, what: Int, msg: Any?) {
    }

    override fun eventReceive(event: String, data: EventData) {
        super.eventReceive(event, data)
        // Events whose source equals this presenter's hashCode are treated as its own and ignored.
        if (data.source == this.hashCode().toString()) {
            AppLog.debugFormat(
                "event_receive",
                "message presenter receive event %s is from own",
                event
            )
            return
        }

        if ("session_remove" == event) {
            // Expects a two-element array whose second element is the chat id, which is the shape
            // onPeerInfoChanged sends; other shapes fall through and are ignored.
            if (data.data is Array<*>) {
                val event_data = data.data as Array<*>
                if (event_data.size == 2 &&
                    event_data[1] is String &&
                    event_data[1] == chatId
                ) {
                    messageView?.onSessionRemoved()
                    return
                }
            }
        } else {
            if (SessionMuteEvents.isMuteAction(event)) {
                val mutedSid = SessionMuteEvents.sessionIdOf(data)
                // Mute events for another session, or events without a session id, are ignored.
                if (mutedSid.isNullOrBlank() || mutedSid != sessionId) {
                    return
                }
                // Sets the flag to the event's value instead of flipping it, and does not
                // broadcast again, so no event loop starts between presenters.
                val muted = SessionMuteEvents.isMuteEnabled(event)
                model.setDown(muted)
                messageView?.refreshMuteState()
                if (chatId != null) {
                    val muteTip: ShsMessage = ShsMessageTip(
                        ChatHelper.newMessageId(
                            GalnoToApplication.getSessionManager().getUserId(),
                            sessionId!!
                        ),
                        chatId!!,
                        sessionId!!,
                        1,
                        GalnoToApplication.getSessionManager().getUserId(),
                        sessionId!!,
                        2
                    )
                    muteTip.content = if (muted) "消息免打扰已开启" else "消息免打扰已关闭"
                    model.addShsMsg(muteTip)
                    notifyNewItems(1)
                    messageView?.scrollToBottom(true)
                }
            } else if ("edit_info" == event) {
                // The breaker logic runs only when a bean exists, the peer uid is non-blank, the
                // profile's isShe is false and isStartOfChat is true.
                if (model.getBeSayMessageBean() != null) {
                    val sid = getPeerUid()
                    if (sid != null && !sid.isBlank()) {
                        val info = RuntimeRegistry
                        if (info.accountManager().currentProfile().isShe) {
                        } else if (!isStartOfChat()) {
                        } else {

                            // The count is the quest list size plus the non-empty answers.
                            // Example: quest of size 1 and answers ["a", "", "b"] gives 3.
                            var answerCount = 0
                            if (info.accountManager().currentProfile().user.quest != null) {
                                answerCount =
                                    info.accountManager().currentProfile().user.quest!!.size
                            }
                            for (answer in info.accountManager().currentProfile().user.answer) {
                                if (!TextUtils.isEmpty(answer)) {
                                    ++answerCount
                                }
                            }
                            // Enough answers: the breaker prompt is no longer needed
                            if (answerCount >= 3 && model.getBeSayMessageBean()!!.ownMessageBreaker != null) {
                                if (model.data.shsMessageList.isEmpty()) {
                                } else {
                                    // Locking the list keeps the index lookup, the removal and
                                    // notifyItemRemoved consistent with each other.
                                    synchronized(
                                        model.data.shsMessageList
                                    ) {
                                        val index2 =
                                            model.data.shsMessageList.indexOf(
                                                model.getBeSayMessageBean()!!.ownMessageBreaker!!
                                            )
                                        if (index2 >= 0) {
                                            model.data.shsMessageList.remove(
                                                model.getBeSayMessageBean()!!.ownMessageBreaker!!
                                            )
                                            adapter.notifyItemRemoved(index2)
                                            model.getBeSayMessageBean()!!.ownMessageBreaker = null
                                            if (model.getBeSayMessageBean() != null) {
                                                sessionHelper?.saveBeSayMessage(getPeerUid()!!, model.getBeSayMessageBean()!!)
                                            }
                                        }
                                    }
                                }
                                // Returns whether or not the breaker was actually in the list.
                                return
                            }
                            // Too few answers: insert the breaker prompt after the match message
                            if (answerCount < 3 &&
                                model.getBeSayMessageBean()!!.ownMessageBreaker == null &&
                                !model.data.shsMessageList.isEmpty()
                            ) {
                                // The breaker is placed right after the match item, or after the
                                // flash-match item when no match item is in the list. Example: a
                                // match at index 4 with createTime 1000 gives a breaker at index 5
                                // with createTime 999.
                                var localMatchIndex = -1
                                synchronized(
                                    model.data.shsMessageList
                                ) {
                                    if (model.getBeSayMessageBean()!!.messageMatch != null) {
                                        localMatchIndex =
                                            model.data.shsMessageList.indexOf(
                                                model.getBeSayMessageBean()!!.messageMatch!!
                                            )
                                    }
                                    var shsFlashMatch: ShsMessageFlashMatch? = null
                                    if (localMatchIndex < 0 &&
                                        model.getBeSayMessageBean()!!.messageFlashMatch != null
                                    ) {
                                        shsFlashMatch =
                                            model.getBeSayMessageBean()!!.messageFlashMatch!!
                                        localMatchIndex = model.data.shsMessageList.indexOf(shsFlashMatch)
                                    }
                                    if (localMatchIndex >= 0) {
                                        val breaker = ShsMessageBreaker(
                                            ChatHelper.newMessageId(
                                                GalnoToApplication.getSessionManager().getUserId(),
                                                getPeerUid()!!
                                            ),
                                            chatId!!,
                                            getPeerUid()!!,
                                            1,
                                            GalnoToApplication.getSessionManager().getUserId(),
                                            getPeerUid()!!,
                                            101,
                                            ""
                                        )
                                        breaker.createTime = model.data.shsMessageList[localMatchIndex].createTime - 1
                                        model.data.shsMessageList.add(localMatchIndex + 1, breaker)
                                        adapter.notifyItemInserted(localMatchIndex + 1)
                                        model.getBeSayMessageBean()!!.ownMessageBreaker = breaker
                                        if (model.getBeSayMessageBean() != null) {
                                            sessionHelper?.saveBeSayMessage(getPeerUid()!!, model.getBeSayMessageBean()!!)
                                        }
                                    }
                                    // Returns whether or not a match item was found, so the
                                    // pay_success branch is never reached from here.
                                    return
                                }
                            }
                        }
                    }
                }
            } else if ("pay_success" == event) {

                // Only a payload equal to 3 triggers onPaySuccess.
                if (data.data == 3) {
                    messageView?.onPaySuccess()
                }
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()

        // The pending dialog timeout is dropped first so it cannot fire after requests are
        // cancelled.
        messageHandler.removeMessages(MessageHandler.MSG_NOTIFY_DIALOG_TIMEOUT)
        // A cancel request is sent only for a pending match with a non-empty chatId and a
        // non-blank peer uid; empty branches skip it.
        if (!model.data.isPendingMatch()) {
        } else if (chatId == null || chatId!!.isEmpty()) {
        } else if (getPeerUid() == null || getPeerUid()!!.isBlank()) {
        } else {
            model.cancel(
                httpTag,
                CancelMatchParams(
                    getPeerUid(),
                    chatId
                ),
                object : HttpCallback<Any?> {
                    // Failures of the cancel request are ignored.
                    override fun onFailure(code: Int, msg: String) {
                    }

                    override fun onSuccess(response: Any?) {
                        onCancelled(response as String?)
                    }

                    // On success, and when peer uid and chatId are still set, the session removal
                    // is broadcast and the session list refreshed.
                    fun onCancelled(entity: String?) {
                        if (getPeerUid() == null || getPeerUid()!!.isEmpty()) {
                        } else if (chatId == null || chatId!!.isEmpty()) {
                        } else {
                            onPeerInfoChanged(
                                sessionId!!,
                                chatId!!
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * true clears the adapter and reloads through loadMessages(true); false reloads the first
     * page, which also clears initialLoadDone.
     */
    override fun onInputStateChanged(refresh: Boolean) {
        if (refresh) {
            adapter.clearData()
            loadMessages(true)
        } else {
            loadFirstPage(false)
        }
    }

    override fun notifyNewItems(direct: Int) {
        super.notifyNewItems(direct)
    }

    /**
     * loadMessageInit runs on the executor, because its model calls and the wait in
     * onChatInfoReady can block.
     */
    override fun onSessionUpdated() {
        TaskExecutor.getInstance().post {
            loadMessageInit()
        }
    }

    override fun onPeerInfoChanged(sessionId: String, s: String?) {
        // The source is instanceId and the payload is [sessionId, s]; eventReceive in other
        // presenters compares element 1 with their chatId.
        val event_data = EventData(instanceId)
        event_data.setData(arrayOf(sessionId, s))
        EventBus.dispatchWithData(
            "session_remove", event_data
        )
        GalnoToApplication.getUserSession().refreshSessions()
    }

    /**
     * Picks popup anchors by content type. Type 4 with three or more views anchors on view 2 when
     * emoji is non-zero, otherwise on view 1 when a comment exists. Types 22, 7 and 8 need two
     * views. Every other type goes to the base class.
     */
    override fun onMessageUpdated(what: Int, vList: MutableList<View>) {
        val firstView = vList[0]
        val msg = model.data.shsMessageList[what]
        if (msg.contentType == 4) {
            if (vList.size >= 3) {
                if (msg is ShsMessagePost) {
                    if (msg.emoji != 0) {
                        messageView?.showMessagePopup(
                            vList[0],
                            vList[2],
                            msg
                        )
                    } else if (!msg.comment.isNullOrEmpty()) {
                        messageView?.showMessagePopup(
                            vList[0],
                            vList[1],
                            msg
                        )
                    }
                }
            } else {
                // With fewer than three views a type 4 message gets a popup on its first view
                // only.
                if (vList.isEmpty()) return
                messageView?.showMessagePopup(vList[0], null, msg)
            }
        } else if (msg.contentType != 22 && msg.contentType != 7 && msg.contentType != 8) {
            super.onMessageUpdated(what, vList)
        } else {
            if (vList.size >= 2) {
                messageView?.showMessagePopup(vList[0], vList[1], msg)
            }
        }
    }

    override fun sendMessageInternal(
        builder: MessageFactory.BaseBuilder,
        flag: Boolean,
        verify: Boolean
    ) {
        // Outgoing messages are scoped to the team id when the model has a team with a non-blank
        // id.
        val messageTeam = model.messageTeam
        if (messageTeam != null) {
            val teamSid = messageTeam.teamId
            if (!teamSid.isNullOrBlank()) {
                builder.applySessionScope(teamSid)
            }
        }
        super.sendMessageInternal(builder, flag, verify)
    }

    override fun onCreate() {
        super.onCreate()

        // The helper returns the index it removed, or a negative value or null when nothing was
        // removed.
        val remove_names: Int? = sessionHelper?.removeExpiredMessage(model.data.shsMessageList)

        if (remove_names != null && remove_names >= 0) {
            adapter.notifyItemRemoved(remove_names)
            // Rebinds the rows after the removed one. Example: with 10 items left and index 3
            // removed, 9 > 3, so notifyItemRangeChanged(3, 7) is called.
            if (model.data.shsMessageList.size - 1 > remove_names) {
                adapter.notifyItemRangeChanged(
                    remove_names,
                    model.data.shsMessageList.size - remove_names
                )
            }
        }
        // checkNotifyTip runs on every onCreate, after the list clean-up.
        checkNotifyTip()
    }

    /**
     * Carries background results to the presenter. Messages that arrive while getOwner() returns
     * null are dropped.
     */
    class MessageHandler(groupChatPresenter: GroupChatPresenter) :
        WeakMainHandler<GroupChatPresenter>(groupChatPresenter) {

        /**
         * The message codes; any other code goes to WeakMainHandler.handleMessage.
         */
        companion object {
            const val MSG_FIRST_PAGE_LOADED = 1
            const val MSG_SHOW_ERROR = 2
            const val MSG_NOTIFY_DIALOG_TIMEOUT = 9
            const val MSG_REMOVE_TEAM_MATCH = 13
            const val MSG_LOAD_MORE = 19
            const val MSG_CHAT_INFO_READY = 109
            const val MSG_NOTIFY_TIP = 111
        }

        override fun handleMessage(msg: Message) {
            val owner = getOwner()
            if (owner == null) {
                return
            }
            when (msg.what) {
                MSG_FIRST_PAGE_LOADED -> {
                    // Only ShsMessage elements are kept; an empty result leaves the current list
                    // untouched.
                    if (msg.obj is MutableList<*>) {
                        val dst_list = msg.obj as MutableList<*>
                        val final_list: MutableList<ShsMessage> = ArrayList()
                        for (o in dst_list) {
                            if (o is ShsMessage) {
                                final_list.add(o)
                            }
                        }
                        if (!final_list.isEmpty()) {
                            // Keep a leading viscosity-descent tip that is already shown
                            if (!owner.model.data.shsMessageList
                                    .isEmpty() && owner.model.data.shsMessageList[0] is ShsMessageTip
                            ) {
                                // Example: if the current list starts with a viscosity-descent tip
                                // and the new page also starts with one, the old tip replaces the
                                // new one; otherwise the old tip is put in front of the page.
                                val m = owner.model.data.shsMessageList[0] as ShsMessageTip
                                if ("tip_action_viscosity_descent" == m.action) {
                                    if (!final_list.isEmpty() && final_list[0] is ShsMessageTip) {
                                        val m2 = final_list[0] as ShsMessageTip
                                        if ("tip_action_viscosity_descent" == m2.action) {
                                            final_list[0] = owner.model.data.shsMessageList[0]
                                        } else {
                                            final_list.add(
                                                0,
                                                owner.model.data.shsMessageList[0]
                                            )
                                        }
                                    } else {
                                        final_list.add(
                                            0,
                                            owner.model.data.shsMessageList[0]
                                        )
                                    }
                                }
                            }
                            owner.model.setShsMsgList(final_list)
                            owner.adapter.notifyDataSetChanged()
                            owner.messageView?.onListUpdated()
                            // Load more stays enabled while either the local or the server end has
                            // not been reached and no load is running.
                            owner.messageView?.setLoadMoreEnabled(
                                (!owner.isLocalEndReached() || !owner.isServerEndReached()) && !owner.isLoading,
                                false
                            )
                        }
                    }
                    // Runs for every first-page message, even an empty one, so waiters in
                    // onChatInfoReady and onChatInfo are always woken.
                    owner.messageView?.showSystemTip()
                    synchronized(
                        owner.loadLock
                    ) {
                        owner.initialLoadDone.set(true)
                        owner.loadLock.notify()
                    }
                }

                MSG_SHOW_ERROR -> owner.mvpView?.showToast(msg.obj as String)

                MSG_NOTIFY_DIALOG_TIMEOUT -> owner.messageView?.showCameraEntry()

                MSG_REMOVE_TEAM_MATCH -> {
                    // The bean's team-match field is cleared whenever it was set. A full refresh
                    // happens only when the item was actually in the list.
                    var flag3 = false
                    val teamMatch = owner.model?.getBeSayMessageBean()?.messageTeamMatch
                    if (teamMatch != null) {
                        val index = owner.model.data.shsMessageList
                            .indexOf(owner.model.getBeSayMessageBean()!!.messageTeamMatch!!)
                        if (index >= 0) {
                            owner.model.data.shsMessageList.removeAt(index)
                            flag3 = true
                        }
                        owner.model?.getBeSayMessageBean()?.messageTeamMatch = null
                    }
                    if (flag3) {
                        owner.adapter.notifyDataSetChanged()
                    }
                }

                // Posted by handleFirstLoad when a short page marks only the local end.
                MSG_LOAD_MORE -> owner.loadMessages(false)

                MSG_CHAT_INFO_READY -> {
                    owner.messageView?.onChatInfoLoaded()
                    // checkNotifyTip runs here after chat info is loaded, in addition to its call
                    // from onCreate.
                    owner.checkNotifyTip()
                }

                MSG_NOTIFY_TIP -> {
                    if (owner.chatId != null && !owner.sessionId.isNullOrBlank()) {
                        val oldMessageTip = ShsMessageTip(
                            ChatHelper.newMessageId(
                                GalnoToApplication.getSessionManager().getUserId(),
                                owner.sessionId!!
                            ),
                            owner.chatId!!,
                            owner.sessionId!!,
                            1,
                            GalnoToApplication.getSessionManager().getUserId(),
                            owner.sessionId!!,
                            2
                        )
                        // Timestamped one unit after the first item's createTime; with an empty
                        // list that is 1.
                        val createTime =
                            owner.model?.data?.shsMessageList?.getOrNull(0)?.createTime ?: 0L
                        oldMessageTip.createTime = createTime + 1L
                        oldMessageTip.content = "群聊消息没收到？开启通知及时接受新消息"
                        // The action and bottom button text mark the notification tip; the item is
                        // appended and announced with notifyNewItems(1).
                        oldMessageTip.action = "tip_action_notification"
                        oldMessageTip.bottomClickString = "好的，提醒我"
                        owner.model?.addShsMsg(oldMessageTip)
                        owner.notifyNewItems(1)
                        owner.messageView?.onListUpdated()
                    }
                }

                else -> super.handleMessage(msg)
            }
        }
    }
}
