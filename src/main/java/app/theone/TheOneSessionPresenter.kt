/*
 * Presents a single "the one" chat session: it loads the session over the network, keeps the
 * shared session cache in GalnoToApplication.userSession.dataHelper up to date, and drives a
 * countdown that ends the session when its target time arrives. Four listener objects are
 * registered with app-wide dispatchers. Each one filters incoming statuses, message batches,
 * revokes or push notifications, and posts a Message to SessionMessageHandler. The handler then
 * applies the cache updates and UI calls later, on its looper. EventBus events cover quit,
 * removal, drafts and muting. The constructor registers everything, and cancelRequests must be
 * called to undo all of it.
 */
package app.theone

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import app.player.PlayerView
import chat.message.MessageSerializer
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.theone.model.TheOneSessionModel
import app.verify.CountdownController
import app.crypto.HashUtil
import app.text.LabeledText
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import app.log.AppLog
import app.messagestore.RevokeTipStore
import app.di.AppState
import app.di.MessageFactory
import app.view4.MvpView
import app.view4.PageStateContract
import app.preferences.PreferenceStoreProvider
import app.push.PushMessage
import app.analytics2.SessionMuteEvents
import app.theone3.QuitTheOneRequest
import app.theone2.TheOnePresenter
import app.util.CollectionUtils
import app.util.NetworkUtils
import weakhandler.WeakMainHandler
import java.lang.ref.WeakReference

class TheOneSessionPresenter : BaseMvpPresenter<TheOneSessionModel, TheOnePresenter>, PageStateContract, EventListener {
    /**
     * Every listener below funnels its cache changes through this handler with
     * obtainMessage/sendToTarget, so the session cache updates are queued one after another on the
     * handler's looper instead of running inside the dispatcher callback.
     */
    private val handler: Handler = SessionMessageHandler(this)
    /**
     * Guards lastCheckTime, because MessageDispatchListener.matches may read and write it from
     * whichever thread delivers message batches.
     */
    private val lock = Any()
    /**
     * Wall-clock milliseconds of the last vibration reminder; starts at 0, so the first qualifying
     * message always passes the 500 ms check.
     */
    private var lastCheckTime: Long = 0
    /**
     * Compared with an incoming message's fromId in MESSAGE_CHANGE. A match clears the unread
     * flags instead of setting them; while this stays null, every changed session is marked
     * unread.
     */
    var currentSessionId: String? = null

    private val countdownTimer: CountdownController

    /**
     * Holds the presenter weakly through WeakMainHandler, so a queued message cannot keep a
     * finished presenter alive. Every branch re-reads get() and works with the presenter only
     * while it still exists.
     */
    private class SessionMessageHandler(presenter: TheOneSessionPresenter) : WeakMainHandler<TheOneSessionPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            // Once get() yields null, the message is dropped entirely, including the cache-only
            // branches that never touch the presenter.
            if (get() == null) {
                return
            }
            when (msg.what) {
                // Status update for a message this user sent: the session is found by the
                // message's toId, the recipient.
                MESSAGE_STATUS -> {
                    val dataMessage = msg.obj as? ShsMessage ?: return
                    val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(dataMessage.toId)
                    if (sessionCacheBean != null) {
                        val slimMessage = MessageSerializer.toSlimMessage(dataMessage, false)
                        // Only a message at least as new as the session's current time replaces
                        // the preview, so a late status for an older message never overwrites a
                        // newer last message.
                        if (dataMessage.createTime >= sessionCacheBean.session.time) {
                            sessionCacheBean.session.setSlimMessage(slimMessage)
                            // Clears unread only when the session's from field is 0; other values
                            // of from keep their unread state.
                            if (sessionCacheBean.session.from == 0) {
                                sessionCacheBean.session.unread = false
                            }
                            val owner = get()?.owner as TheOnePresenter?
                            if (owner != null) {
                                owner.setMuted(false)
                            }
                        }
                    }
                }
                MESSAGE_CHANGE -> {
                    val message = msg.obj as? ShsMessage ?: return
                    // An incoming message, so the session is looked up by the sender's id;
                    // sessions whose uid is in strangerSessionUidList are left untouched.
                    val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(message.fromId)
                    if (sessionCacheBean != null && !GalnoToApplication.userSession.strangerSessionUidList.contains(message.fromId)) {
                        AppLog.debugFormat("message_session_handle", "%s message change", message.fromId)
                        // arg1 holds the size of the whole batch posted by
                        // MessageDispatchListener.accepts. With direct == 1, a batch of 3 raises
                        // messageNum by 3, even though only the first message is handled here.
                        if (message.direct == 1) {
                            sessionCacheBean.session.messageNum += msg.arg1
                        }
                        val slimMessage = MessageSerializer.toSlimMessage(message, false)
                        if (message.createTime >= sessionCacheBean.session.time) {
                            sessionCacheBean.session.setSlimMessage(slimMessage)
                            val presenterId = get()?.currentSessionId
                            // When currentSessionId is the sender, the conversation counts as
                            // being viewed, so both unread flags are cleared rather than set.
                            if (presenterId == message.fromId) {
                                sessionCacheBean.session.unread = false
                                sessionCacheBean.session.tagUnread = false
                            } else {
                                sessionCacheBean.session.unread = true
                                // tagUnread is set only for these three session types; any other
                                // type gets just the plain unread flag.
                                if (sessionCacheBean.session.type == "checkTags"
                                    || sessionCacheBean.session.type == "theone"
                                    || sessionCacheBean.session.type == "privaTra"
                                ) {
                                    sessionCacheBean.session.tagUnread = true
                                }
                            }
                            val owner = get()?.owner as TheOnePresenter?
                            if (owner != null) {
                                owner.setMuted(true)
                            }
                        }
                    }
                }
                MESSAGE_REVOKE -> {
                    val message = msg.obj as? ShsMessage ?: return
                    // The session id comes from ChatHelper.getMessageSessionId, not from fromId or
                    // toId directly, so revokes in either direction find the same cached session.
                    val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(ChatHelper.getMessageSessionId(message))
                    if (sessionCacheBean != null && !GalnoToApplication.userSession.strangerSessionUidList.contains(message.fromId)) {
                        AppLog.debugFormat("message_session_handle", "%s message revoke", message.fromId)
                        // Only a revoke of the message currently shown as the session's latest
                        // (mid) rebuilds the preview, this time with the revoked flag passed as
                        // true. Revokes of older messages leave the preview as it is.
                        if (message.id == sessionCacheBean.session.mid) {
                            val slimMessage = MessageSerializer.toSlimMessage(message, true)
                            sessionCacheBean.session.setSlimMessage(slimMessage)
                            val owner = get()?.owner as TheOnePresenter?
                            if (owner != null) {
                                owner.setMuted(message.direct == 1)
                            }
                        }
                    }
                }
                MESSAGE_STORY_TAG_CREATE -> {
                    // obj is the md5 of the sender id prepared by MessageDispatchListener. Both
                    // the per-sender relation cache entry and the self entry are dropped so they
                    // get reloaded.
                    val sid = msg.obj as? String
                    if (sid != null) {
                        CacheManager.instance.remove(AppStateStore.storyTagRelation + sid)
                        CacheManager.instance.remove(AppStateStore.storyTagSelf)
                    }
                }
                // Stops the countdown and closes any dialog on the owner; posted both for a "quit"
                // the one message and for a "delete" push for the current the one session.
                MESSAGE_THE_ONE_MATCHING -> {
                    get()?.countdownTimer?.stop()
                    (get()?.owner as TheOnePresenter?)?.dismissDialog()
                }
                MESSAGE_THE_ONE_ACCEPT -> (get()?.owner as TheOnePresenter?)?.dismissDialog()
                // The key removed is privaTraCache plus the md5 of the sender id, and the sender's
                // profile is expired as well. A null obj returns early.
                MESSAGE_SOUL_CREATE -> {
                    val sid = msg.obj as? String ?: return
                    val enHash = HashUtil.md5(sid)
                    CacheManager.instance.remove(AppStateStore.privaTraCache + enHash)
                    GalnoToApplication.userSession.userStats.expireProfile(sid)
                }
                else -> {}
            }
        }

        companion object {
            /**
             * Consecutive codes from 1 to 7: STATUS 1, CHANGE 2, REVOKE 3, STORY_TAG_CREATE 4,
             * THE_ONE_MATCHING 5, THE_ONE_ACCEPT 6, SOUL_CREATE 7.
             */
            const val MESSAGE_STATUS = 1
            const val MESSAGE_CHANGE = MESSAGE_STATUS + 1
            const val MESSAGE_REVOKE = MESSAGE_CHANGE + 1
            const val MESSAGE_STORY_TAG_CREATE = MESSAGE_REVOKE + 1
            const val MESSAGE_THE_ONE_MATCHING = MESSAGE_STORY_TAG_CREATE + 1
            const val MESSAGE_THE_ONE_ACCEPT = MESSAGE_THE_ONE_MATCHING + 1
            const val MESSAGE_SOUL_CREATE = MESSAGE_THE_ONE_ACCEPT + 1
        }
    }

    /**
     * Sets up the countdown, starts it only when theOneStatus is 1, and then registers for
     * EventBus events and the four dispatch listeners. cancelRequests is the matching teardown.
     */
    constructor(baseView: PlayerView, iView: TheOnePresenter) : super(baseView, iView, TheOneSessionModel()) {
        countdownTimer = CountdownController(object : CountdownController.CountdownListener {
            override fun onTick(done: Boolean) {
                AppLog.debug("theone_status", "the one session countdown time")
                val registry = RuntimeRegistry.instance
                // With no current account the countdown stops at once; the timer also stops when
                // theoneId is null or theoneRemain is -1.
                if (registry.accountId.current().isEmpty) {
                    countdownTimer.stop()
                } else if (registry.accountId.current().theoneId != null
                    && registry.accountId.current().theoneRemain != -1L
                ) {
                    // Ends the countdown once one second or less remains on the elapsedRealtime
                    // clock. For example, a target of 120500 ms with now at 119600 ms gives 900
                    // ms, which is at most 1000, so the "the_one_day_end" event is dispatched and
                    // the timer stops.
                    if (registry.accountId.current().theOneTargetTime - SystemClock.elapsedRealtime() <= 1 * 1000L) {
                        AppLog.debug("theone_status", "the one session countdown done")
                        iView.hideSpinner()
                        EventBus.shared.dispatch(
                            "the_one_day_end",
                            instanceId
                        )
                        countdownTimer.stop()
                    }
                } else {
                    AppLog.debug("theone_status", "the one session countdown stop")
                    countdownTimer.stop()
                }
            }
        })
        // The same start condition is used in resumeCountdown; any other theOneStatus leaves the
        // timer idle until that is called.
        if (RuntimeRegistry.instance.accountId.current().theOneStatus == 1) {
            countdownTimer.start()
            AppLog.debug("theone_status", "the one session countdown start")
        }
        val events = arrayOf(
            "session_message_mute",
            "session_message_unmute",
            "the_one_quit",
            "session_remove",
            "message_draft"
        )
        // Only these five actions reach eventReceive; any other action arrives at its empty else
        // branch.
        EventBus.shared.register(events, this)
        registerListeners()
    }

    /**
     * Returns whatever the model currently holds, which may be null before loadSession succeeds.
     */
    fun getMessageContent(): MessageContent? {
        return (model as TheOneSessionModel).messageContent
    }

    /**
     * Shows page loading, resets the shared session cache and restarts AppState's timestamp before
     * asking the model for the target's session. The three listener time windows below measure
     * message age from that timestamp, so everything older than this load counts as stale.
     */
    fun loadSession() {
        showPageLoading(owner as MvpView?)
        val dataHelper = GalnoToApplication.userSession.dataHelper
        dataHelper.reset()
        AppState.instance.timestamp = System.currentTimeMillis()
        // A blank targetUid skips the network entirely and shows the empty state.
        if (!(model as TheOneSessionModel).targetUid.isBlank()) {
            (model as TheOneSessionModel).loadSessionForNet((model as TheOneSessionModel).targetUid, object : HttpCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    onContent(result as MessageContent?)
                }

                fun onContent(result: MessageContent?) {
                    if (result != null) {
                        AppLog.debugFormat("message_session_handle", "the one %s message content net add", (model as TheOneSessionModel).targetUid)
                        // A successful result is added to the shared sessions list, so it is this
                        // entry that later lookups by chat session id find and update.
                        GalnoToApplication.userSession.dataHelper.sessions.add(result)
                        hidePage(owner as MvpView?)
                        (owner as TheOnePresenter?)?.showWaiting()
                        (owner as TheOnePresenter?)?.setMuted(result.session.unread)
                    } else {
                        // A null result is treated like a network failure: retry page plus toast,
                        // with the retry calling loadSession again from the start.
                        showPageRetry(owner as MvpView?, onRetryClick = { loadSession() })
                        mvpView?.showToast("网络失败")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    // Codes 300, 301 and 302 are handled alike: the page is hidden and the code
                    // itself goes to the owner's setProgress.
                    when (code) {
                        300 -> {
                            hidePage(owner as MvpView?)
                            (owner as TheOnePresenter?)?.setProgress(code)
                        }
                        301 -> {
                            hidePage(owner as MvpView?)
                            (owner as TheOnePresenter?)?.setProgress(code)
                        }
                        302 -> {
                            hidePage(owner as MvpView?)
                            (owner as TheOnePresenter?)?.setProgress(code)
                        }
                        -2, -1 -> {
                            // Codes -1 and -2 show the retry page. The server message is shown if
                            // it is non-empty, otherwise the fixed network-failure text.
                            showPageRetry(owner as MvpView?, onRetryClick = { loadSession() })
                            mvpView!!.showToast(if (TextUtils.isEmpty(msg)) "网络失败" else msg)
                        }
                        else -> {
                            // Any other code hides the page and only shows a toast, with no retry.
                            hidePage(owner as MvpView?)
                            mvpView!!.showToast(if (TextUtils.isEmpty(msg)) "网络失败" else msg)
                        }
                    }
                }
            })
        } else {
            (owner as TheOnePresenter?)?.showEmpty()
        }
    }

    /**
     * Passes straight to the model; nothing in this presenter changes on read.
     */
    fun markSessionRead(uid: String) {
        (model as TheOneSessionModel).readSession(uid)
    }

    /**
     * Needs a connection first. It sends QuitTheOneRequest only when a the one id is set and its
     * session is cached. Only after the server succeeds does it send a "quit" the one message
     * through trackManager and show the empty state.
     */
    fun quitTheOne() {
        if (!NetworkUtils.isConnected(GalnoToApplication.instance)) {
            mvpView?.showToast("哎呀，网络貌似有点差~")
            return
        }
        val registry = RuntimeRegistry.instance
        // Without a theoneId or its cached session, nothing is sent and no feedback is shown.
        if (registry.accountId.current().theoneId != null && GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(registry.accountId.current().theoneId) != null) {
            val request = QuitTheOneRequest(httpTag, registry.accountId.current().theoneId!!)
            request.execute(object : HttpCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    onQuit(result)
                }

                fun onQuit(result: Any?) {
                    // Re-reads the registry after the request returns, since the account state may
                    // have changed while the request was in flight.
                    val registry = RuntimeRegistry.instance
                    if (registry.accountId.current().theoneId != null) {
                        val cacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(registry.accountId.current().theoneId)
                        // Builds the quit message from the cached session's sid, the the one id,
                        // the value 1 and the action "quit"; the session-remove event builds the
                        // same message.
                        val messageBuilder = MessageFactory.TheOneBuilder(cacheBean!!.session.sid, registry.accountId.current().theoneId!!, 1, "quit")
                        // 发送结束消息
                        val manager = GalnoToApplication.instance.trackManager
                        manager?.sendMessage(messageBuilder)
                        (owner as TheOnePresenter?)?.showEmpty()
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.showToast(msg)
                }
            })
        }
    }

    /**
     * Restarts the countdown under the same status rule as the constructor, so the timer can be
     * stopped and then started again later.
     */
    fun resumeCountdown() {
        if (RuntimeRegistry.instance.accountId.current().theOneStatus == 1) {
            countdownTimer.start()
            AppLog.debug("theone_status", "the one session countdown start")
        }
    }

    /**
     * Handles the five EventBus actions registered in the constructor. Every branch updates shared
     * session state; only the remove and draft branches touch the owner.
     */
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        when (action) {
            "the_one_quit" -> {
                // Stops the countdown and calls setSessionUid with false for the current the one
                // id when that id is non-empty.
                countdownTimer.stop()
                val registry = RuntimeRegistry.instance
                if (!TextUtils.isEmpty(registry.accountId.current().theoneId)) {
                    GalnoToApplication.userSession.setSessionUid(registry.accountId.current().theoneId!!, false)
                }
            }
            "session_remove" -> {
                // Ignores removals this presenter dispatched itself, compared by instanceId.
                if (galnoToEventData.from == instanceId) {
                    return
                }
                // The payload must be an array of at least two Strings: element 0 is the uid and
                // element 1 the sid. Any other shape is ignored.
                if (galnoToEventData.payload is Array<*> && (galnoToEventData.payload as Array<*>).size >= 2) {
                    if ((galnoToEventData.payload as Array<*>)[0] is String && (galnoToEventData.payload as Array<*>)[1] is String) {
                        val uid = (galnoToEventData.payload as Array<*>)[0] as String
                        val sid = (galnoToEventData.payload as Array<*>)[1] as String
                        AppLog.debug("theone_status", "remove session uid:$uid session:$sid")
                        val registry = RuntimeRegistry.instance
                        val theOneStatus = registry.accountId.current().theOneStatus
                        // Acts only when theOneStatus is 1 or 2 and the removed uid is the current
                        // the one id; removing any other session does nothing here.
                        if (theOneStatus in 1..2 && uid == registry.accountId.current().theoneId) {
                            val messageBuilder = MessageFactory.TheOneBuilder(sid, uid, 1, "quit")
                            // 发送结束消息
                            val manager = GalnoToApplication.instance.trackManager
                            manager?.sendMessage(messageBuilder)
                            // If the owner is enabled it shows the empty state and returns before
                            // setSessionUid is called; only when the owner is absent or disabled
                            // is setSessionUid(uid, false) reached.
                            if (owner != null && (owner as TheOnePresenter).isEnabled) {
                                (owner as TheOnePresenter?)?.showEmpty()
                                return
                            }
                            GalnoToApplication.userSession.setSessionUid(uid, false)
                        }
                    }
                }
            }
            "message_draft" -> {
                if (galnoToEventData.payload !is Pair<*, *>) {
                    return
                }
                // The payload must be a Pair of a session id and a draft. A wrong second type
                // turns into null through the safe cast and clears the stored draft.
                val sid = (galnoToEventData.payload as Pair<*, *>).first as? String
                val draft = (galnoToEventData.payload as Pair<*, *>).second as? DraftMessageInput
                if (sid.isNullOrEmpty()) {
                    return
                }
                val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(sid)
                if (sessionCacheBean != null) {
                    sessionCacheBean.session.draft = draft
                    (owner as TheOnePresenter?)?.setMuted(false)
                }
            }
            "session_message_mute" -> {
                // Muting sets down to 1 and unmuting sets it to 0. MessageDispatchListener only
                // vibrates for sessions whose down is 0.
                val sid = SessionMuteEvents.getSessionKey(galnoToEventData)
                if (sid.isNullOrEmpty()) {
                    return
                }
                val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(sid)
                sessionCacheBean?.session?.down = 1
            }
            "session_message_unmute" -> {
                val sid = SessionMuteEvents.getSessionKey(galnoToEventData)
                if (sid.isNullOrEmpty()) {
                    return
                }
                val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(sid)
                sessionCacheBean?.session?.down = 0
            }
            else -> {}
        }
    }

    /**
     * Undoes the constructor's registrations. Without this step the dispatchers and EventBus would
     * keep calling into this presenter.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
        unregisterListeners()
    }

    /**
     * Each listener is created at most once and reused, so unregisterListeners can pass the same
     * instances that registerListeners added.
     */
    private var statusListener: StatusDispatchListener? = null
    private var messageListener: MessageDispatchListener? = null
    private var faceListener: SimNotificationListener? = null
    private var revokeListener: RevokeDispatchListener? = null

    /**
     * Creates any missing listener and hands each one to its own app-level dispatcher. Every
     * dispatcher is optional, and a null one is skipped.
     */
    private fun registerListeners() {
        if (statusListener == null) {
            statusListener = StatusDispatchListener(this)
        }
        val loader = GalnoToApplication.instance.imageLoader
        // The status listener is given to replaceHandler, unlike the other three, which use
        // add/register calls.
        loader?.replaceHandler(statusListener!!)
        if (messageListener == null) {
            messageListener = MessageDispatchListener(this)
        }
        GalnoToApplication.instance.liveManager?.addSessionHandler(messageListener!!)
        if (faceListener == null) {
            faceListener = SimNotificationListener(this)
        }
        val router = GalnoToApplication.instance.router
        router?.addSessionHandler(faceListener!!)
        if (revokeListener == null) {
            revokeListener = RevokeDispatchListener(this)
        }
        val tracker = GalnoToApplication.instance.feedManager
        tracker?.registerSession(revokeListener!!)
    }

    /**
     * Passes the listener fields even when they are null; resetIfCurrentB receives the status
     * listener.
     */
    private fun unregisterListeners() {
        val loader = GalnoToApplication.instance.imageLoader
        loader?.resetIfCurrentB(statusListener)
        GalnoToApplication.instance.liveManager?.removeSessionHandler(messageListener)
        val router = GalnoToApplication.instance.router
        router?.removeSessionHandler(faceListener)
        val tracker = GalnoToApplication.instance.feedManager
        tracker?.unregisterSession(revokeListener)
    }

    /**
     * Watches message status updates and forwards those for the target user's cached session to
     * MESSAGE_STATUS.
     */
    private class StatusDispatchListener(presenter: TheOneSessionPresenter) : LabeledText<ShsMessage>() {
        private val wr: WeakReference<TheOneSessionPresenter?>
        /**
         * accepts returns false for every message; all of this listener's work happens in matches.
         */
        override fun accepts(dataMessage: ShsMessage): Boolean {
            return false
        }

        /**
         * Returns false when the session id or toId is empty, the presenter is gone or the view is
         * finishing. A status for the target user's cached session is posted to the handler and
         * also returns false. Every other status returns true.
         */
        override fun matches(dataMessage: ShsMessage): Boolean {
            AppLog.debugFormat("sim_status", "msg %s status %d session dispatch request", dataMessage.sessionId, dataMessage.status)
            // handle only in session
            return if (TextUtils.isEmpty(dataMessage.sessionId)
                || TextUtils.isEmpty(dataMessage.toId)
                || wr.get() == null
                || wr.get()!!.mvpView!!.isFinish()
            ) {
                false
            } else {
                val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(dataMessage.toId)
                val targetUid = (wr.get()?.model as TheOneSessionModel?)?.targetUid
                if (dataMessage.toId == targetUid && sessionCacheBean != null) {
                    val msg = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_STATUS)
                    msg?.obj = dataMessage
                    msg?.sendToTarget()
                    false
                } else {
                    true
                }
            }
        }

        init {
            wr = WeakReference<TheOneSessionPresenter?>(presenter)
        }
    }

    /**
     * Watches incoming message batches. matches decides about vibration, and accepts posts cache
     * updates and handles invite, story tag, the one and soul messages.
     */
    private class MessageDispatchListener(presenter: TheOneSessionPresenter) : LabeledText<List<ShsMessage>>() {
        private val wr: WeakReference<TheOneSessionPresenter?>
        /**
         * Only the first message of the batch decides the outcome: an empty batch or one without a
         * session id returns true immediately.
         */
        override fun matches(messages: List<ShsMessage>): Boolean {
            var checkTimestamp = false
            if (CollectionUtils.isEmpty(messages) || TextUtils.isEmpty(messages[0].sessionId)) {
                return true
            }
            val appState = AppState.instance
            // Drops stale batches. With timestamp 1000000, a first message created at 969999 is
            // earlier than 970000, so it returns true; a timestamp of 0 means loadSession has not
            // run yet.
            if (appState.timestamp == 0L || messages[0].createTime < appState.timestamp - 30 * 1000) {
                return true
            }
            if (wr.get() == null) {
                return false
            }
            AppLog.debugFormat("message_notification", "message receive session handle:%b", (wr.get()!!.owner as TheOnePresenter).isEnabled)
            val cacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(messages[0].fromId)
            if (cacheBean != null) {
                // For a cached sender, an inactive owner makes this return false. An active owner
                // checks for vibration and then falls through to true.
                if ((wr.get()!!.owner as TheOnePresenter).isActive) {
                    if (GalnoToApplication.sessionManager.isVibrateEnabled() && !GalnoToApplication.getGalnoToData().isBanEnableVibrate) {
                        if (messages[0].direct == 1) {
                            if (cacheBean.session.down == 0) {
                                // at most one reminder every 500 ms
                                synchronized(wr.get()!!.lock) {
                                    if (System.currentTimeMillis() - wr.get()!!.lastCheckTime >= 500) {
                                        wr.get()!!.lastCheckTime = System.currentTimeMillis()
                                        checkTimestamp = true
                                    }
                                }
                            }
                        }
                    }
                    if (checkTimestamp) {
                        GalnoToApplication.instance.settings.vibrate()
                    }
                } else {
                    return false
                }
            }
            return true
        }

        /**
         * Returns false when the presenter is gone or its view is finishing. An empty or id-less
         * batch, or one older than the 60 second window, returns true. Every batch that gets
         * processed returns false unless the the one branch exits early.
         */
        override fun accepts(messages: List<ShsMessage>): Boolean {
            AppLog.debugFormat("sim_receive", "msg %d size receive session dispatch request ", messages.size)
            return if (wr.get() != null && !wr.get()!!.mvpView!!.isFinish()) {
                AppLog.debug("sim_receive", "session fragment is not finish")
                if (messages.isEmpty() || TextUtils.isEmpty(messages[0].sessionId) || TextUtils.isEmpty(messages[0].fromId)) {
                    return true
                }
                val appState = AppState.instance
                // Twice the 30 second window used by matches: with timestamp 1000000, a message at
                // 940000 is still processed, and one at 939999 is not.
                if (appState.timestamp == 0L || messages[0].createTime < appState.timestamp - 60 * 1000) {
                    return true
                }
                // One MESSAGE_CHANGE is posted per batch, carrying the first message and the batch
                // size; the loop below then looks at each message by its contentType.
                var message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_CHANGE)
                message?.arg1 = messages.size
                message?.obj = messages[0]
                message?.sendToTarget()
                for (data in messages) {
                    if (data.sessionId?.isNotEmpty() == true && data.fromId?.isNotEmpty() == true) {
                        // Content type 6 records the (sessionId, fromId) pair in pendingList under
                        // its lock; the faceState push later sends to these pairs and then clears
                        // them.
                        if (data.contentType == 6) {
                            // remember pending invites, one entry per session and sender
                            synchronized(GalnoToApplication.userSession.pendingList) {
                                if (!GalnoToApplication.userSession.pendingList.isEmpty()) {
                                    // Breaks on the first matching pair and appends only when the
                                    // last index is reached with no match. With [(s1,a),(s2,b)]
                                    // and data (s3,c), index 1 is the last one and the pair gets
                                    // added; with data (s1,a) the loop breaks at index 0.
                                    for (i in GalnoToApplication.userSession.pendingList.indices) {
                                        if (data.sessionId == GalnoToApplication.userSession.pendingList[i].first && data.fromId == GalnoToApplication.userSession.pendingList[i].second
                                        ) {
                                            break
                                        }
                                        if (i == GalnoToApplication.userSession.pendingList.size - 1) {
                                            GalnoToApplication.userSession.pendingList.add(Pair(data.sessionId, data.fromId))
                                        }
                                    }
                                } else {
                                    GalnoToApplication.userSession.pendingList.add(Pair(data.sessionId, data.fromId))
                                }
                            }
                            continue
                        }
                        // For type 10 with a "create" action, the handler receives the md5 of the
                        // sender id, which it uses to clear that sender's story tag cache.
                        if (data.contentType == 10) {
                            if (data is ShsMessageStoryTag) {
                                if ("create" == data.action) {
                                    message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_STORY_TAG_CREATE)
                                    message?.obj = HashUtil.md5(data.fromId)
                                    message?.sendToTarget()
                                }
                            }
                            continue
                        }
                        // Type 11 messages count only when they come from someone other than the
                        // signed-in user and carry "accept" or "quit"; they never get here for the
                        // user's own messages.
                        if (data.contentType == 11) {
                            if (data is ShsMessageTheOne) {
                                if (data.fromId?.isNotEmpty() == true && data.fromId != GalnoToApplication.sessionManager.getUserId()) {
                                    if ("accept" == data.action || "quit" == data.action) {
                                        // If a sessionUid is set and sessionKey is empty, the
                                        // sender becomes sessionKey and accepts returns false at
                                        // once, so the rest of the batch is not examined.
                                        if (!TextUtils.isEmpty(GalnoToApplication.userSession.sessionUid) && "" == GalnoToApplication.userSession.sessionKey) {
                                            GalnoToApplication.userSession.sessionKey = data.fromId
                                            return false
                                        }
                                        // A "quit" is posted as MESSAGE_THE_ONE_MATCHING, which
                                        // stops the countdown and closes the dialog; an "accept"
                                        // is posted as MESSAGE_THE_ONE_ACCEPT, which only closes
                                        // the dialog.
                                        if ("quit" == data.action) {
                                            AppLog.infoFormat("theone_message", "receive %s the one accept message", data.fromId)
                                            message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_THE_ONE_MATCHING)
                                            message?.sendToTarget()
                                            continue
                                        } else if ("accept" == data.action) {
                                            message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_THE_ONE_ACCEPT)
                                            message?.sendToTarget()
                                        }
                                    }
                                }
                            }
                            continue
                        }
                        // For type 12 with a "create" action, the raw sender id is posted; the
                        // handler hashes it itself.
                        if (data.contentType == 12) {
                            if (data is ShsMessageSoul) {
                                if ("create" == data.action) {
                                    message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_SOUL_CREATE)
                                    message?.obj = data.fromId
                                    message?.sendToTarget()
                                }
                            }
                            continue
                        }
                    }
                }
                false
            } else {
                false
            }
        }

        init {
            wr = WeakReference<TheOneSessionPresenter?>(presenter)
        }
    }

    /**
     * Watches revoke notifications. It updates the session preview, stores a revoke tip and
     * removes a revoked invite from pendingList.
     */
    private class RevokeDispatchListener(presenter: TheOneSessionPresenter) : LabeledText<MessageRevokeNotification>() {
        private val wr: WeakReference<TheOneSessionPresenter?>
        /**
         * An empty session id returns true and a missing presenter returns false; otherwise the
         * result is whether the owner is active.
         */
        override fun matches(notification: MessageRevokeNotification): Boolean {
            return if (TextUtils.isEmpty(notification.message.sessionId)) {
                true
            } else if (wr.get() == null) {
                false
            } else {
                AppLog.debugFormat("message_notification", "message revoke session handle:%b", (wr.get()!!.owner as TheOnePresenter).isActive)
                (wr.get()!!.owner as TheOnePresenter).isActive
            }
        }

        /**
         * Returns false when the presenter or view is gone or finishing, or when the notification
         * code is non-zero. An empty session id or a revoke outside the time window returns true.
         */
        override fun accepts(notification: MessageRevokeNotification): Boolean {
            AppLog.debug("sim_revoke", "msg revoke session dispatch request ")
            val view = wr.get()?.mvpView
            if (view == null || view.isFinish()) {
                return false
            }
            AppLog.debug("sim_revoke", "session fragment is not finish")
            if (TextUtils.isEmpty(notification.message.sessionId)) {
                return true
            }
            val appState = AppState.instance
            // The window here is 30 s plus 2 min, 150000 ms in all: with timestamp 1000000, a
            // revoked message created at 850000 is processed, and one at 849999 is skipped.
            if (appState.timestamp == 0L || notification.message.createTime < appState.timestamp - 30 * 1000 - 2 * 60 * 1000L) {
                return true
            }
            if (notification.code != 0) {
                return false
            }
            // The handler refreshes the preview only when this revoked message is the session's
            // latest one; the tip and pending cleanup below run either way.
            val message = wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_REVOKE)
            message?.obj = notification.message
            message?.sendToTarget()
            // add system message after revoke
            if (notification.message.fromId?.isNotEmpty() == true) {
                val tipSessionId = ChatHelper.getMessageSessionId(notification.message)
                val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(tipSessionId)
                if (sessionCacheBean != null) {
                    // The tip keeps the original text only when contentType is 0; every other type
                    // passes null. It takes the revoked message's create time and id, so it sits
                    // in the revoked message's place.
                    val revokeBean = MessageFactory.instance.newRevokeTip(sessionCacheBean.session.sid, tipSessionId, notification.message.fromId, 0, notification.message.direct, if (notification.message.contentType == 0) notification.message.content else null, null)
                    revokeBean.createTime = notification.message.createTime
                    revokeBean.id = notification.message.id
                    // add record
                    RevokeTipStore.getInstance().saveRevokeTip(GalnoToApplication.getInstance().database, sessionCacheBean.session.sid, revokeBean)
                    if (notification.message.id != null) {
                        // Keeps the revoked id in the shared revokedIds set of the session cache.
                        GalnoToApplication.userSession.dataHelper.revokedIds().add(notification.message.id!!)
                    }
                }
            }
            // drop the matching pending invite
            if (notification.message?.sessionId?.isNotEmpty() == true && notification.message?.fromId?.isNotEmpty() == true) {
                // A revoked invite (content type 6) removes the first pendingList entry with the
                // same session id and sender, so no certification notice is sent to that invitee
                // later.
                if (notification.message.contentType == 6) {
                    synchronized(GalnoToApplication.userSession.pendingList) {
                        if (!GalnoToApplication.userSession.pendingList.isEmpty()) {
                            if (GalnoToApplication.userSession.pendingList.size > 0) {
                                val index = GalnoToApplication.userSession.pendingList.indexOfFirst { notification.message.sessionId == it.first && notification.message.fromId == it.second }
                                if (index >= 0) {
                                    GalnoToApplication.userSession.pendingList.removeAt(index)
                                }
                            }
                        }
                    }
                }
            }
            return false
        }

        init {
            wr = WeakReference<TheOneSessionPresenter?>(presenter)
        }
    }

    /**
     * Watches push notifications: session deletions, input state, the user's own face state
     * changes and face certification notices from the other side.
     */
    private class SimNotificationListener(presenter: TheOneSessionPresenter) : LabeledText<PushMessage>() {
        private val wr: WeakReference<TheOneSessionPresenter?>
        override fun accepts(pushMessage: PushMessage): Boolean {
            return handleSessionNotification(pushMessage)
        }

        override fun matches(pushMessage: PushMessage): Boolean {
            return onNotificationCheck(pushMessage)
        }

        /**
         * 接收 消息推送 广播
         *
         */
        fun handleSessionNotification(pushMessage: PushMessage): Boolean {
            // channelId holds JSON with an "action" field, and channelName must be non-empty. An
            // empty channelName returns true, while a missing presenter, a finishing view or an
            // empty channelId returns false.
            AppLog.debugFormat("sim_notification", "notification receive session handle request. sessionId:%s-content:%s", pushMessage.channelName, pushMessage.channelId)
            if (TextUtils.isEmpty(pushMessage.channelName)) {
                return true
            }
            if (wr.get() == null || wr.get()!!.mvpView!!.isFinish()) {
                return false
            }
            if (TextUtils.isEmpty(pushMessage.channelId)) {
                return false
            }
            // Gson throws for malformed JSON or a non-object root, and a missing "action" gives a
            // null element whose asString throws; all of these are RuntimeExceptions, so they are
            // only logged and the method returns false.
            try {
                val channelJson: JsonElement? = JsonParser.parseString(pushMessage.channelId)
                if (channelJson == null || channelJson.asJsonObject == null) {
                    AppLog.info("sim_notification", "receive notification null")
                    return false
                }
                val action = channelJson.asJsonObject["action"].asString
                if (action != null) {
                    when (action) {
                        "delete" -> {
                            // Deletions older than the last loadSession timestamp are not
                            // processed and return true.
                            if (pushMessage.timestamp < AppState.instance.timestamp) {
                                return true
                            }
                            val simpJsonObject = channelJson.asJsonObject.getAsJsonObject("simpState")
                            if (simpJsonObject != null) {
                                val sessionJsonObject = simpJsonObject.getAsJsonObject("session")
                                if (sessionJsonObject != null && sessionJsonObject.has("sid")) {
                                    val sessionId = sessionJsonObject["sid"].asString
                                    // A missing status counts as 4. Only 4 or 6 is treated as a
                                    // deleted session; other statuses change nothing and fall
                                    // through to the isActive result.
                                    val state = if (sessionJsonObject.has("status")) sessionJsonObject["status"].asInt else 4
                                    if (state == 4 || state == 6) {
                                        // 会话已删除
                                        AppLog.debug("session_removed", "the one session receive notification delete status:$state sid:$sessionId")
                                        // Clears the message cache, marks the sid in primaryCache
                                        // with 1 and removes it from sessionTracker. When the
                                        // session is cached, its user's uid is also queued in
                                        // pendingIds.
                                        GalnoToApplication.userSession.clearMessageCache()
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            val appSessionState = AppSessionState.instance
                                            appSessionState.primaryCache.addMark(sessionId, 1)
                                            GalnoToApplication.userSession.sessionTracker.removeSid(sessionId)
                                            val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentBySid(sessionId)
                                            if (sessionCacheBean != null) {
                                                val uid = if (sessionCacheBean.user != null) sessionCacheBean.user!!.uid else null
                                                if (!uid.isNullOrBlank()) {
                                                    appSessionState.pendingIds.add(sessionCacheBean.user!!.uid)
                                                }
                                            }
                                            // If a sessionUid is set and sessionKey is still
                                            // empty, the deleted session's user becomes
                                            // sessionKey. Otherwise a deletion of the current the
                                            // one user's session is posted as
                                            // MESSAGE_THE_ONE_MATCHING.
                                            if (sessionCacheBean != null) {
                                                //  更新 转接 会话 uid
                                                if (!GalnoToApplication.userSession.sessionUid.isNullOrBlank()
                                                    && ("" == GalnoToApplication.userSession.sessionKey && sessionCacheBean.user != null)
                                                ) {
                                                    GalnoToApplication.userSession.sessionKey = sessionCacheBean.user!!.uid
                                                } else {
                                                    if ((sessionCacheBean.user?.uid) == RuntimeRegistry.instance.accountId.current().theoneId) {
                                                        wr.get()?.handler?.obtainMessage(SessionMessageHandler.MESSAGE_THE_ONE_MATCHING)?.sendToTarget()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Every "delete" push that was not stale returns whether the owner is
                            // active, whatever its status was.
                            return (wr.get()!!.owner as TheOnePresenter).isActive
                        }
                        "input" -> {
                            // A stale input push returns true; a current one falls through to the
                            // final false without any other effect.
                            if (pushMessage.timestamp < AppState.instance.timestamp) {
                                return true
                            }
                        }
                        "faceState" -> {
                            // A stale face state push returns false, unlike a stale delete or
                            // input push. "failType" is saved whenever present, even when the
                            // state itself is unchanged.
                            if (pushMessage.timestamp < AppState.instance.timestamp) {
                                return false
                            }
                            val dataObject = channelJson.asJsonObject.getAsJsonObject("data")
                            if (dataObject.has("failType")) {
                                PreferenceStoreProvider.getStore().putInt(AppStateStore.certifyResultFailType, dataObject["failType"].asInt)
                            }
                            // A missing faceState is taken as -1. A value equal to the stored one
                            // returns false with no event and no invites sent.
                            val faceState = if (dataObject.has("faceState")) dataObject["faceState"].asInt else -1
                            val registry = RuntimeRegistry.instance
                            if (registry.accountId.current().user.faceState == faceState) {
                                return false
                            }
                            registry.accountId.current().user.faceState = faceState
                            AppLog.debugFormat("user_face", "own face %d. send to invite user : %d", registry.accountId.current().user.faceState, GalnoToApplication.userSession.pendingList.size)
                            // 认证成功后，发送消息给被邀请人
                            if (registry.accountId.current().isFaceCertified && !GalnoToApplication.userSession.pendingList.isEmpty()) {
                                synchronized(GalnoToApplication.userSession.pendingList) {
                                    for (pair in GalnoToApplication.userSession.pendingList) {
                                        // Sessions for which isTypeOneBlocked is true are skipped,
                                        // but their entries are still removed by the clear below.
                                        if (!ChatHelper.isTypeOneBlocked(pair.first)) {
                                            AppLog.debugFormat("user_face", "send invite face to : %s", pair.second)
                                            val message = PushMessage()
                                            message.notifyId = 1
                                            message.channelName = pair.second
                                            val jsonObject = JSONObject()
                                            jsonObject["action"] = "faceCertified"
                                            message.channelId = jsonObject.toJSONString()
                                            message.isEnabled = false
                                            val push = GalnoToApplication.instance.configBean
                                            push?.sendMessage(message)
                                        }
                                    }
                                    GalnoToApplication.userSession.pendingList.clear()
                                }
                            }
                            // Sends the new state to other listeners as the event's count and
                            // stores it as certifyResultState.
                            val eventData = EventData(wr.get()!!.instanceId)
                            eventData.count = faceState
                            EventBus.shared.dispatchWithData("face_status", eventData)
                            PreferenceStoreProvider.getStore().putInt(AppStateStore.certifyResultState, faceState)
                            return false
                        }
                        "faceCertified" -> {
                            // 约聊 认证成功通知
                            val sessionCacheBean = GalnoToApplication.userSession.dataHelper.findContentByChatSessionId(pushMessage.title)
                            // The other side's certification notice: pushMessage.title is used as
                            // the chat session id, and that session's user gets faceState 3.
                            if (!TextUtils.isEmpty(pushMessage.title) && sessionCacheBean != null) {
                                sessionCacheBean.user?.faceState = 3
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: RuntimeException) {
                AppLog.info("sim_notification", "receive notification exception")
            }
            // Every action that does not return earlier, and every caught exception, ends here
            // with false.
            return false
        }

        /**
         * Returns false whether or not the presenter still exists.
         */
        fun onNotificationCheck(pushMessage: PushMessage): Boolean {
            return if (wr.get() == null) {
                false
            } else false
        }

        /**
         * Holds the presenter only weakly, the same way as the other three listeners.
         */
        init {
            wr = WeakReference<TheOneSessionPresenter?>(presenter)
        }
    }
}
