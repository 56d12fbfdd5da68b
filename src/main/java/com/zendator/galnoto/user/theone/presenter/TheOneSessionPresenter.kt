/*
 * Keeps the session list of the one-chat screen in step with incoming IM traffic and app events
 * while the view is attached. Construction starts a countdown when theOneStatus is 1, subscribes
 * to five app-wide event actions and hooks four handler objects into the status, receive,
 * notification and revoke dispatchers; detachView undoes all three. The handlers run on worker
 * threads and hold the presenter only weakly. They pass cache and view updates as what-codes to
 * MyHandler, whose handleMessage edits the shared sessionCache and calls iView.
 * loadMessageAgreeList resets the session cache and stamps SimStatus.sessionListUpdate, the
 * reference time the handlers compare message timestamps against to drop older traffic.
 */
package com.zendator.galnoto.user.theone.presenter

import app.crypto.HashUtil as Md5Util

import android.database.sqlite.SQLiteDatabase
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.util.Pair

import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.im.notification.ShsNotification
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.library.controller.CountdownController
import com.zendator.library.design.DesignHandler
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.db.provider.ShsMessageRevokeProvider
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.theone.QuitTheOne
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.SimStatus
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.ShsMessageConvert
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.push.send.NotificationSendDispatcher
import com.zendator.galnoto.im.single.ReceiveMsgSingleDispatcher
import com.zendator.galnoto.im.single.ReceiveNotificationSingleDispatcher
import com.zendator.galnoto.im.single.RevokeMsgSingleDispatcher
import com.zendator.galnoto.im.single.SendMsgSingleDispatcher
import com.zendator.galnoto.message.event.SessionMessageMuteEvent
import com.zendator.galnoto.message.handler.session.MainSessionReceiveMessageHandlerImp
import com.zendator.galnoto.tools.MemoryCacheUtils
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.theone.model.TheOneSessionModel
import com.zendator.galnoto.user.theone.view.ITheOneSessionView

import app.util.CollectionUtils

import java.lang.ref.WeakReference

/**
 * The model supplies targetUid and the loaded messageContent. The view receives session changes,
 * countdown completion, user status, and the quit, forbidden and retry pages.
 */
class TheOneSessionPresenter(baseView: IBaseView, iView: ITheOneSessionView) :
    BaseMvpPresenter<TheOneSessionModel, ITheOneSessionView>(
        baseView, iView,
        TheOneSessionModel()
    ), IPageLoadingPresenter, GalnoToEventReceiveListener {
    /**
     * Each tick reads the profile store again instead of caching values, so a profile change made
     * elsewhere stops or completes the countdown on the next tick.
     */
    private val countdownController: CountdownController = CountdownController(object :
        CountdownController.OnCountdownListener {
        override fun onCountdown(isResume: Boolean) {
            Logger.d("theone_status", "the one session countdown time")
            val runtimeServices = AccountRuntimeServices
            // An empty profile leaves nothing to count down for, so the controller stops itself
            // from inside its own callback.
            if (runtimeServices.myProfileStore.get().isEmpty) {
                countdownController.stop()
                return
            }
            // A theoneRemain of -1 is treated like a missing theoneId: the ticker stops without
            // reporting completion to the view.
            if (runtimeServices.myProfileStore.get().theoneId == null
                || runtimeServices.myProfileStore.get().theoneRemain == -1L
            ) {
                Logger.d("theone_status", "the one session countdown stop")
                countdownController.stop()
                return
            }
            // theOneTargetTime is compared with SystemClock.elapsedRealtime, so it has to be
            // stored on that same boot-relative clock for the difference to mean anything.
            val targetTimestamp: Long = runtimeServices.myProfileStore.get().theOneTargetTime
            val remainStr = targetTimestamp - SystemClock.elapsedRealtime()
            // Anything within one second counts as finished. For example, target 10000 and
            // elapsedRealtime 9200 leave 800, so the view is told, the_one_day_end is posted with
            // this instanceId as sender, and the ticking stops; at 8900 (1100 left) it keeps
            // running.
            if (remainStr <= 1000) {
                Logger.d("theone_status", "the one session countdown done")
                iView.theOneCountdownComplete()
                OneToMoreEventServices.postEmptyEvent("the_one_day_end", instanceId)
                countdownController.stop()
            }
        }
    })
    /**
     * The target of every what-code posted by the worker-thread handlers below; the cache edits
     * and view calls for those codes happen in its handleMessage.
     */
    private val myHandler: MyHandler = MyHandler(this)
    /**
     * Uid of the chat the user has open. SESSION_RECEIVE keeps a session read, with tagUnread
     * cleared, when the incoming message's fromId equals this value.
     */
    var foregroundMessageUid: String? = null
    /**
     * Wall-clock time of the last vibration. ReceiveMsgHandlerImp.handleRequest reads and writes
     * it only under vibrateLock to space vibrations out.
     */
    private var vibrateTime: Long = 0
    private val vibrateLock = Any()
    /**
     * Each handler is created once and kept, so unregisterDispatcher can hand the same objects
     * back to the dispatchers they were registered with.
     */
    private var statusHandlerImp: StatusHandlerImp? = null
    private var receiveMsgHandlerImp: ReceiveMsgHandlerImp? = null
    private var notificationHandlerImp: NotificationHandlerImp? = null
    private var revokeNotificationHandlerImp: RevokeNotificationHandlerImp? = null

    init {
        // Only status 1 starts the ticker at construction; startCountdown repeats the same check
        // for later starts.
        if (AccountRuntimeServices
                .myProfileStore.get().theOneStatus == 1
        ) {
            countdownController.start()
            Logger.d("theone_status", "the one session countdown start")
        }
        // All five actions arrive in eventReceive until detachView removes the registration.
        OneToMoreEventServices.register(
            arrayOf(
                "session_message_mute",
                "session_message_unmute",
                "the_one_quit", "session_remove", "message_draft"
            ), this
        )
        registerDispatcher()
    }

    /**
     * Handlers are created lazily, so a second call reuses the same objects. The status,
     * notification and revoke handlers are added with registerSession. The receive handler is
     * installed by assigning the single designHandler slot of the dispatcher's
     * MainSessionReceiveMessageHandlerImp, which replaces whatever handler was there. If
     * sessionHandler is of another type, no receive handler is installed.
     */
    private fun registerDispatcher() {
        if (statusHandlerImp == null) {
            statusHandlerImp = StatusHandlerImp(this)
        }
        // Any dispatcher that services does not provide (null) is skipped, and only its
        // registration is missed.
        val statusMsgDispatcher = GalnoToApplication.services.statusMsgDispatcher
        if (statusMsgDispatcher != null) {
            statusMsgDispatcher.registerSession(statusHandlerImp!!)
        }
        if (receiveMsgHandlerImp == null) {
            receiveMsgHandlerImp = ReceiveMsgHandlerImp(this)
        }
        val receiveMsgDispatcher: ReceiveMsgSingleDispatcher? =
            GalnoToApplication.services.receiveMsgDispatcher
        val handler = receiveMsgDispatcher?.sessionHandler
        if (handler is MainSessionReceiveMessageHandlerImp) {
            handler.designHandler = receiveMsgHandlerImp!!
        }
        if (notificationHandlerImp == null) {
            notificationHandlerImp = NotificationHandlerImp(this)
        }
        val notificationDispatcher: ReceiveNotificationSingleDispatcher? =
            GalnoToApplication.services.receiveNotificationDispatcher
        notificationDispatcher?.registerSession(notificationHandlerImp!!)
        if (revokeNotificationHandlerImp == null) {
            revokeNotificationHandlerImp = RevokeNotificationHandlerImp(this)
        }
        val revokeMsgDispatcher: RevokeMsgSingleDispatcher? =
            GalnoToApplication.services.revokeMsgDispatcher
        if (revokeMsgDispatcher != null) {
            revokeMsgDispatcher.registerSession(revokeNotificationHandlerImp!!)
        }
    }

    /**
     * Reverses registerDispatcher, passing back the handler objects kept in the fields. The
     * receive slot is cleared only when it still holds this presenter's receiveMsgHandlerImp.
     */
    private fun unregisterDispatcher() {
        val statusMsgDispatcher = GalnoToApplication.services.statusMsgDispatcher
        if (statusMsgDispatcher != null) {
            statusMsgDispatcher.unregisterSession(statusHandlerImp)
        }
        val receiveMsgDispatcher: ReceiveMsgSingleDispatcher? =
            GalnoToApplication.services.receiveMsgDispatcher
        val handler = receiveMsgDispatcher?.sessionHandler
        if (handler is MainSessionReceiveMessageHandlerImp && handler.designHandler != null) {
            val dispatcher: ReceiveMsgSingleDispatcher? =
                GalnoToApplication.services.receiveMsgDispatcher
            val handler2 = dispatcher?.sessionHandler
            // The identity check against receiveMsgHandlerImp leaves in place a handler that
            // another presenter installed after this one.
            if (handler2 is MainSessionReceiveMessageHandlerImp && handler2.designHandler == receiveMsgHandlerImp) {
                val receiveMsgDispatcher1: ReceiveMsgSingleDispatcher? =
                    GalnoToApplication.services.receiveMsgDispatcher
                val handler21 = receiveMsgDispatcher1?.sessionHandler
                if (handler21 is MainSessionReceiveMessageHandlerImp) {
                    handler21.designHandler = null
                }
            }
        }
        val notificationDispatcher: ReceiveNotificationSingleDispatcher? =
            GalnoToApplication.services.receiveNotificationDispatcher
        notificationDispatcher?.unregisterSession(notificationHandlerImp)

        val revokeMsgDispatcher: RevokeMsgSingleDispatcher? =
            GalnoToApplication.services.revokeMsgDispatcher
        if (revokeMsgDispatcher != null) {
            revokeMsgDispatcher.unregisterSession(revokeNotificationHandlerImp)
        }
    }

    /**
     * Stops the ticker, then drops the event and dispatcher registrations, so later events and
     * dispatcher traffic no longer reach this presenter.
     */
    override fun detachView() {
        super.detachView()
        countdownController.stop()
        OneToMoreEventServices.unregister(this)
        unregisterDispatcher()
    }

    /**
     * Branches on the action string; an action not matched by any branch has no effect.
     */
    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        when (action) {
            "message_draft" -> {
                // The entity must be a Pair whose first element is a non-empty session uid. A
                // second element that is not a DraftMessageInput sets the draft to null rather
                // than keeping the old one.
                val draft: Any? = galnoToEventData.entity
                if (draft is Pair<*, *>) {
                    if (draft.first is String) {
                        val draftSid: String = draft.first as String
                        var input: DraftMessageInput? = null
                        if (draft.second is DraftMessageInput) {
                            input = draft.second as DraftMessageInput
                        }
                        if (!TextUtils.isEmpty(draftSid)) {
                            val sessionContentByUid: MessageContent? =
                                GalnoToApplication.getAppRunCache().sessionCache.
                                getSessionContentByUid(draftSid)
                            // Only sessions already in the cache get the draft, and the view
                            // refresh passes false.
                            if (sessionContentByUid != null) {
                                sessionContentByUid.session.draft = input
                                iView?.sessionChange(false)
                            }
                        }
                    }
                }
            }
            "the_one_quit" -> {
                // Stops the countdown and, while a theoneId is still set, passes it to
                // setTheOneCheckUid with false.
                countdownController.stop()
                if (!TextUtils.isEmpty(AccountRuntimeServices.myProfileStore.get().theoneId)) {
                    GalnoToApplication.getAppRunCache().setTheOneCheckUid(AccountRuntimeServices
                        .myProfileStore.get().theoneId!!, false)
                }
            }
            "session_message_mute" -> {
                // Finds the session by chat session id and sets down to 1.
                // ReceiveMsgHandlerImp.handleRequest only vibrates for sessions whose down is 0.
                val mSessionUid: String? = SessionMessageMuteEvent.parseSessionKey(galnoToEventData)
                if (!mSessionUid.isNullOrEmpty()) {
                    val sessionContent: MessageContent? =
                        GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                            mSessionUid
                        )
                    if (sessionContent != null && sessionContent.session != null) {
                        sessionContent.session.down = 1
                    }
                }
            }
            "session_message_unmute" -> {
                // Finds the session by uid and sets down back to 0, which lets vibration fire for
                // it again.
                val mSessionUid: String? = SessionMessageMuteEvent.parseSessionKey(galnoToEventData)
                if (!mSessionUid.isNullOrEmpty()) {
                    val sessionContent: MessageContent? =
                        GalnoToApplication.getAppRunCache().sessionCache.
                        getSessionContentByUid(mSessionUid)
                    if (sessionContent != null && sessionContent.session != null) {
                        sessionContent.session.down = 0
                    }
                }
            }
            "session_remove" -> {
                // Events posted by this same instance are ignored. The entity must be an Array
                // whose first two elements are Strings, the uid and then the session id; anything
                // else returns silently.
                if (galnoToEventData.from != this.instanceId) {
                    if (galnoToEventData.entity !is Array<*>) return
                    val entity: Array<*> = galnoToEventData.entity as Array<*>
                    if (entity.size < 2) return
                    if (entity[0] !is String) return
                    if (entity[1] !is String) return
                    val uid: String = entity[0] as String
                    val sessionId: String = entity[1] as String
                    Logger.d(
                        "theone_status",
                        "remove session uid:$uid session:$sessionId"
                    )
                    val theOneStatus: Int = AccountRuntimeServices
                        .myProfileStore.get().theOneStatus
                    // Only theOneStatus 1 or 2 together with a uid equal to theoneId goes on. For
                    // example, status 3, or another user's uid, skips the quit message entirely.
                    if (theOneStatus >= 1 && theOneStatus < 3 && uid == AccountRuntimeServices
                            .myProfileStore.get().theoneId
                    ) {
                        // The quit message for the removed session is sent before the view decides
                        // how to react.
                        val builder: ShsMessageBuildFactory.ShsMessageTheOneFirstBuilder =
                            ShsMessageBuildFactory.ShsMessageTheOneFirstBuilder(
                                sessionId,
                                uid, 1, "quit"
                            )
                        val dispatcher: SendMsgSingleDispatcher? =
                            GalnoToApplication.services.sendMsgDispatcher
                        dispatcher?.send(builder)
                        // When the main activity is on top, the view performs the quit itself and
                        // the check-uid update below is skipped; otherwise setTheOneCheckUid(uid,
                        // false) runs.
                        if (iView?.mainActivityTop() == true) {
                            iView?.quitTheOne()
                            return
                        }
                        GalnoToApplication.getAppRunCache().setTheOneCheckUid(uid, false)
                    }
                }
            }
        }
    }

    fun getMessageContent(): MessageContent {
        return model.messageContent
    }

    /**
     * Clears the shared session cache and stamps SimStatus.sessionListUpdate with the current
     * wall-clock time before requesting. The receive, notification and revoke handlers drop
     * messages timed before that stamp, so the stamp is set even if the request later fails.
     */
    fun loadMessageAgreeList() {
        showPageLoading(iView)
        GalnoToApplication.getAppRunCache().sessionCache.reset()
        SimStatus.sessionListUpdate = System.currentTimeMillis()
        // A blank targetUid leaves nothing to load, so the view quits instead.
        if (!model.targetUid.isBlank()) {
            model.loadSessionForNet(model.targetUid, object : HttpListener<MessageContent> {
                @MainThread
                override fun requestSuccess(t: MessageContent?) {
                    // A success callback with null content is handled like a network failure, with
                    // a retry page that calls this method again.
                    if (t != null) {
                        Logger.d(
                            "message_session_handle",
                            "the one %s message content net add", model.targetUid
                        )
                        // The loaded content goes into the session list holder that was just
                        // reset; the view then refreshes user status and gets the session's unread
                        // flag.
                        GalnoToApplication.getAppRunCache().sessionCache.getSessionListHolder()
                            .addSession(t)
                        hidePageLoading(iView)
                        iView?.updateUserStatus()
                        iView?.sessionChange(t.session.unread)
                    } else {
                        showPageRetry(iView) { _: View -> loadMessageAgreeList() }
                        baseView?.showToast("网络失败")
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Codes -1 and -2 get a retry page. Codes 300, 301 and 302 each hide loading
                    // and pass the code to showForbiddenPage. Any other code hides loading and
                    // only shows a toast, using msg when it is non-empty.
                    if (code == -2 || code == -1) {
                        showPageRetry(iView) { _: View -> loadMessageAgreeList() }
                        baseView!!.showToast(if (TextUtils.isEmpty(msg)) "网络失败" else msg)
                    } else if (code == 300) {
                        hidePageLoading(iView)
                        iView?.showForbiddenPage(code)
                    } else if (code == 301) {
                        hidePageLoading(iView)
                        iView?.showForbiddenPage(code)
                    } else if (code == 302) {
                        hidePageLoading(iView)
                        iView?.showForbiddenPage(code)
                    } else {
                        hidePageLoading(iView)
                        baseView!!.showToast(if (TextUtils.isEmpty(msg)) "网络失败" else msg)
                    }
                }
            })
        } else {
            iView?.quitTheOne()
        }
    }

    fun readSession(uid: String) {
        model.readSession(uid)
    }

    /**
     * Nothing is requested unless the account is logged in and theoneId maps to a cached chat
     * session. A successful QuitTheOne call sends a quit message into that session before the view
     * quits.
     */
    fun requestQuitTheOne() {
        if (!GalnoToApplication.services.accountManager.isLogin()) {
            baseView?.showToast("哎呀，网络貌似有点差~")
            return
        }
        if (AccountRuntimeServices
                .myProfileStore.get().theoneId != null
            && GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                AccountRuntimeServices
                    .myProfileStore.get().theoneId
            ) != null
        ) {
            val api: QuitTheOne = QuitTheOne(
                httpTag,
                AccountRuntimeServices.myProfileStore.get().theoneId!!
            )
            api.requestPostJson(object : HttpListener<String?> {
                override fun requestSuccess(data: String?) {
                    // Success reads theoneId and the session again rather than reusing the values
                    // checked before the request; a null theoneId ends the callback with no view
                    // change at all.
                    if (AccountRuntimeServices
                            .myProfileStore.get().theoneId != null
                    ) {
                        val sessionContent: MessageContent? =
                            GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                                AccountRuntimeServices.myProfileStore.get().theoneId
                            )
                        // If the session has left the cache, the view still quits, but no quit
                        // message is sent.
                        if (sessionContent == null) {
                            iView?.quitTheOne()
                            return
                        }
                        val builder: ShsMessageBuildFactory.ShsMessageTheOneFirstBuilder =
                            ShsMessageBuildFactory.ShsMessageTheOneFirstBuilder(sessionContent.session.sid,
                                AccountRuntimeServices.myProfileStore.get().theoneId!!, 1, "quit"
                            )
                        val dispatcher: SendMsgSingleDispatcher? =
                            GalnoToApplication.services.sendMsgDispatcher
                        dispatcher?.send(builder)
                        iView?.quitTheOne()
                    }
                }

                // Failure only shows the server message; no view method is called.
                override fun requestFailed(code: Int, msg: String) {
                    baseView?.showToast(msg)
                }
            })
        }
    }

    /**
     * Lets the view restart the ticker after it was stopped, under the same theOneStatus == 1
     * guard as init.
     */
    fun startCountdown() {
        if (AccountRuntimeServices
                .myProfileStore.get().theOneStatus == 1
        ) {
            countdownController.start()
            Logger.d("theone_status", "the one session countdown start")
        }
    }

    /**
     * Applies the what-codes from the worker handlers to sessionCache and iView. Each branch looks
     * the session up in the cache again at handling time, so a session that left the cache between
     * posting and handling is skipped.
     */
    private class MyHandler(theOneSessionPresenter: TheOneSessionPresenter) :
        UiHandler<TheOneSessionPresenter?>(theOneSessionPresenter) {
        override fun handleMessage(msg: Message) {
            // A presenter reference that has been cleared drops the message.
            if (getWRef() == null) {
                return
            }
            when (msg.what) {
                // A delivery-status update from StatusHandlerImp, keyed by the recipient toId.
                SESSION_STATUS -> {
                    if (msg.obj is ShsMessage) {
                        val message: ShsMessage = msg.obj as ShsMessage
                        val sessionContent: MessageContent? =
                            GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                                message.toId
                            )
                        if (sessionContent != null) {
                            val slimMessage: ShsSlimMessage? =
                                ShsMessageConvert.toSlimMessage(message, false)
                            // Only a message at least as new as session.time replaces the preview,
                            // and from == 0 also clears unread. For example, session.time 5000
                            // with createTime 4999 leaves the session untouched.
                            if (message.createTime >= sessionContent.session.time) {
                                sessionContent.session.slimMessage = slimMessage
                                if (sessionContent.session.from == 0) {
                                    sessionContent.session.unread = false
                                }
                                getWRef()?.iView?.sessionChange(false)
                            }
                        }
                    }
                }

                // obj carries only the first message of the batch, and arg1 carries the batch
                // size.
                SESSION_RECEIVE -> {
                    if (msg.obj is ShsMessage) {
                        val message: ShsMessage = msg.obj as ShsMessage
                        val sessionContent: MessageContent? =
                            GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                                message.fromId
                            )
                        // Sessions whose sender is in strangerSessionUidList are skipped.
                        if (sessionContent != null && !GalnoToApplication.getAppRunCache().strangerSessionUidList.contains(
                                message.fromId
                            )
                        ) {
                            Logger.d(
                                "message_session_handle",
                                "%s message change", message.fromId
                            )
                            // For direct == 1, messageNum grows by the whole batch size. A batch
                            // of 3 adds 3 even though only the first message is inspected here.
                            if (message.direct == 1) {
                                sessionContent.session.messageNum =
                                    sessionContent.session.messageNum + msg.arg1
                            }
                            val slimMessage: ShsSlimMessage? =
                                ShsMessageConvert.toSlimMessage(message, false)
                            if (message.createTime >= sessionContent.session.time) {
                                sessionContent.session.slimMessage = slimMessage
                                // A message for the chat currently in the foreground stays read.
                                // Other chats are marked unread, and tagUnread is set only for the
                                // checkTags, theone and privaTra session types.
                                if (getWRef()?.foregroundMessageUid == message.fromId) {
                                    sessionContent.session.unread = false
                                    sessionContent.session.tagUnread = false
                                } else {
                                    sessionContent.session.unread = true
                                    if (sessionContent.session.type == "checkTags" || sessionContent.session.type == "theone" || sessionContent.session.type == "privaTra") {
                                        sessionContent.session.tagUnread = true
                                    }
                                }
                                // The view always gets sessionChange(true) here, even when the
                                // foreground chat kept the session read.
                                getWRef()?.iView?.sessionChange(true)
                            }
                        }
                    }
                }

                // The session is found through MessageUtils.getTargetChatSessionId rather than
                // fromId, and toSlimMessage gets true here instead of false.
                SESSION_REVOKE -> {
                    if (msg.obj is ShsMessage) {
                        val message: ShsMessage = msg.obj as ShsMessage
                        val sessionContent: MessageContent? =
                            GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(
                                MessageUtils.getTargetChatSessionId(message)
                            )
                        if (sessionContent != null && !GalnoToApplication.getAppRunCache().strangerSessionUidList.contains(
                                message.fromId
                            )
                        ) {
                            Logger.d(
                                "message_session_handle",
                                "%s message revoke", message.fromId
                            )
                            // The preview changes only when the revoked message id equals
                            // session.mid; revoking any other message leaves the list unchanged.
                            if (message.id == sessionContent.session.mid) {
                                val slimMessage: ShsSlimMessage? =
                                    ShsMessageConvert.toSlimMessage(message, true)
                                sessionContent.session.slimMessage = slimMessage
                                getWRef()?.iView?.sessionChange(message.direct == 1)
                            }
                        }
                    }
                }

                // obj is already hashed by ReceiveMsgHandlerImp, so it is used as is. Both the
                // per-user relation entry and the self entry are evicted.
                STORY_TAG_CLEAR_CACHE -> {
                    val userId: String = msg.obj as? String ?: return
                    MemoryCacheUtils.remove(LoginSettingKey.STORY_TAG_RELATION + userId)
                    MemoryCacheUtils.remove(LoginSettingKey.STORY_TAG_SELF)
                }

                // Quit stops the countdown as well as notifying the view; accept only notifies the
                // view.
                THE_ONE_QUIT -> {
                    getWRef()?.countdownController?.stop()
                    getWRef()?.iView?.receiveChangeTheOne()
                }

                THE_ONE_ACCEPT -> getWRef()?.iView?.receiveChangeTheOne()
                // Unlike STORY_TAG_CLEAR_CACHE, obj here is the raw fromId. It is hashed for the
                // cache key but passed unhashed to removeProfile.
                SOUL_TEST_CLEAR_CACHE -> {
                    val userId: String = msg.obj as? String ?: return
                    val md5Id: String = Md5Util.md5(userId)
                    MemoryCacheUtils.remove(LoginSettingKey.SOUL_TEST_CACHE + md5Id)
                    GalnoToApplication.getAppRunCache().otherProfileListCache.removeProfile(userId)
                }
            }
        }

        /**
         * What-codes shared between the worker handlers that post them and handleMessage that
         * applies them.
         */
        companion object {
            const val SESSION_STATUS = 1
            const val SESSION_RECEIVE = 2
            const val SESSION_REVOKE = 3
            const val STORY_TAG_CLEAR_CACHE = 4
            const val THE_ONE_QUIT = 5
            const val THE_ONE_ACCEPT = 6
            const val SOUL_TEST_CLEAR_CACHE = 7
        }
    }

    /**
     * Holds the presenter through a WeakReference, so the dispatcher's reference to this handler
     * does not keep a detached presenter reachable.
     */
    private class StatusHandlerImp(theOneSessionPresenter: TheOneSessionPresenter) :
        DesignHandler<ShsMessage>() {
        private val weakReference: WeakReference<TheOneSessionPresenter>

        init {
            weakReference = WeakReference<TheOneSessionPresenter>(theOneSessionPresenter)
        }

        /**
         * Returns false for every message; all the work is in dispatchRequest.
         */
        @WorkerThread
        override fun handleRequest(shsMessage: ShsMessage): Boolean {
            return false
        }

        /**
         * Returns false when either id is empty or the presenter is gone or finishing. It also
         * returns false after posting SESSION_STATUS for the presenter's own targetUid when that
         * session is cached. Every other recipient gets true.
         */
        @WorkerThread
        override fun dispatchRequest(message: ShsMessage): Boolean {
            Logger.d(
                "sim_status",
                "msg %s status %d session dispatch request", message.sessionId,
                message.status
            )
            if (TextUtils.isEmpty(message.sessionId) || TextUtils.isEmpty(message.toId)
                || weakReference.get() == null || (weakReference.get()!!.baseView!!.isFinish())
            ) {
                return false
            }
            val sessionContent = GalnoToApplication.getAppRunCache().sessionCache
                .getSessionContentByUid(message.toId)
            if (message.toId == weakReference.get()?.model?.targetUid && sessionContent != null) {
                weakReference.get()?.myHandler?.obtainMessage(MyHandler.SESSION_STATUS)
                    ?.apply {
                        this.obj = message
                    }
                    ?.sendToTarget()
                return false
            } else {
                return true
            }
        }
    }

    /**
     * dispatchRequest forwards the batch to MyHandler and applies side effects by content type;
     * handleRequest decides on vibration.
     */
    private class ReceiveMsgHandlerImp(theOneSessionPresenter: TheOneSessionPresenter) :
        DesignHandler<List<ShsMessage>>() {
        private val weakReference: WeakReference<TheOneSessionPresenter>

        init {
            weakReference = WeakReference<TheOneSessionPresenter>(theOneSessionPresenter)
        }

        @WorkerThread
        override fun dispatchRequest(messages: List<ShsMessage>): Boolean {
            Logger.d(
                "sim_receive",
                "msg %d size receive session dispatch request ", messages.size
            )
            // The presenter check comes first, so a finishing screen returns false even for an
            // otherwise valid batch.
            if (weakReference.get() == null || (weakReference.get()!!.baseView!!.isFinish())) {
                return false
            }
            Logger.d("sim_receive", "session fragment is not finish")
            // The batch is judged by its first message. An empty batch, missing ids, no load stamp
            // yet, or a first message more than 60 s older than sessionListUpdate returns true
            // without posting. For example, with stamp 1000000, createTime 930000 is below 940000,
            // so nothing happens.
            if (messages.isEmpty() || TextUtils.isEmpty(messages[0].sessionId)
                || TextUtils.isEmpty(
                    messages[0].fromId
                ) || SimStatus.sessionListUpdate == 0L || messages[0].createTime
                < SimStatus.sessionListUpdate - 60 * 1000
            ) {
                return true
            }
            weakReference.get()?.myHandler?.obtainMessage(MyHandler.SESSION_RECEIVE)?.let {
                it.arg1 = messages.size
                it.obj = messages[0]
                it.sendToTarget()
            }

            // Every message in the batch is then inspected by contentType, not just the first: 6
            // records face inviters, 10 and 12 clear caches on create, and 11 handles the one
            // accept and quit.
            for (message: ShsMessage in messages) {
                if (message.sessionId.isNotEmpty() && message.fromId.isNotEmpty()) {
                    if (message.contentType == 6) {
                        // Remember each session/sender pair that asked for face certification once
                        synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {
                            val faceInviterUidList =
                                GalnoToApplication.getAppRunCache().faceInviterUidList
                            // The scan adds the pair only when the last index is reached without a
                            // match. With [(s1,a)], a message (s2,b) is added at i = 0, while
                            // (s1,a) breaks at once. size is fixed before the loop, so the
                            // appended pair is not visited again.
                            if (faceInviterUidList.isNotEmpty()) {
                                val size = faceInviterUidList.size
                                for (i in 0 until size) {
                                    if (message.sessionId == faceInviterUidList[i].first
                                        && message.fromId == faceInviterUidList[i].second
                                    ) {
                                        break
                                    }
                                    if (i == faceInviterUidList.size - 1) {
                                        faceInviterUidList.add(
                                            Pair(
                                                message.sessionId,
                                                message.fromId
                                            )
                                        )
                                    }
                                }
                            } else {
                                faceInviterUidList.add(Pair(message.sessionId, message.fromId))
                            }
                        }
                    } else if (message.contentType == 10) {
                        if (message is ShsMessageStoryTag) {
                            if ("create" == message.action) {
                                weakReference.get()?.myHandler?.obtainMessage(MyHandler.STORY_TAG_CLEAR_CACHE)
                                    ?.apply {
                                        // The sender id is hashed here, before posting, because
                                        // MyHandler uses obj directly for this code.
                                        obj = Md5Util.md5(message.fromId)
                                    }
                                    ?.sendToTarget()
                            }
                        }
                    } else if (message.contentType == 11) {
                        if (message is ShsMessageTheOne) {
                            // Own messages and any action other than accept or quit are ignored.
                            if (message.fromId.isNotEmpty() && message.fromId != GalnoToApplication.getGalnoToData().userId && ("accept" == message.action || "quit" == message.action)) {
                                // While a check uid is pending and theOneCheckReadyUid is still
                                // the empty string, the sender is stored as the ready uid. The
                                // method then returns false immediately, skipping the rest of the
                                // batch and any view notification.
                                if (!TextUtils.isEmpty(GalnoToApplication.getAppRunCache().theOneCheckUid)) {
                                    if ("" == GalnoToApplication.getAppRunCache().theOneCheckReadyUid) {
                                        GalnoToApplication.getAppRunCache().theOneCheckReadyUid =
                                            message.fromId
                                        return false
                                    }
                                }
                                // Quit and accept map to THE_ONE_QUIT and THE_ONE_ACCEPT; neither
                                // carries data in obj.
                                if ("quit" == message.action) {
                                    Logger.i(
                                        "theone_message",
                                        "receive %s the one accept message",
                                        message.fromId
                                    )
                                    weakReference.get()?.myHandler?.obtainMessage(MyHandler.THE_ONE_QUIT)
                                        ?.sendToTarget()
                                } else if ("accept" == message.action) {
                                    weakReference.get()?.myHandler?.obtainMessage(MyHandler.THE_ONE_ACCEPT)
                                        ?.sendToTarget()
                                }
                            }
                        }
                    } else if (message.contentType == 12) {
                        // The raw fromId is posted; MyHandler hashes it for this code.
                        if (message is ShsMessageSoul) {
                            if ("create" == message.action) {
                                weakReference.get()?.myHandler?.obtainMessage(MyHandler.SOUL_TEST_CLEAR_CACHE)
                                    ?.apply {
                                        obj = message.fromId
                                    }
                                    ?.sendToTarget()
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Uses a 30 s window, tighter than dispatch's 60 s. With stamp 1000000, a first message at
         * 960000 passes dispatchRequest but is below 970000, so it returns true here without
         * vibrating.
         */
        @WorkerThread
        public override fun handleRequest(messages: List<ShsMessage>): Boolean {
            var vibrate: Boolean = false
            if (CollectionUtils.isEmpty(messages) || TextUtils.isEmpty(messages[0].sessionId)
                || SimStatus.sessionListUpdate == 0L || messages[0].createTime
                < SimStatus.sessionListUpdate - 30 * 1000
            ) {
                return true
            }
            // A missing presenter gives false, and a sender without a cached session gives true;
            // this lookup runs before the showFullTop check.
            if (weakReference.get() == null) {
                return false
            }
            Logger.d(
                "message_notification",
                "message receive session handle:%b", weakReference.get()!!.iView!!.mainActivityTop()
            )
            val sessionContent = GalnoToApplication.getAppRunCache().sessionCache
                .getSessionContentByUid(messages[0].fromId) ?: return true
            // When the view is not showFullTop the result is false and no vibration is considered.
            if (!weakReference.get()!!.iView!!.showFullTop()) {
                return false
            }
            // Vibration needs the app setting on, no ban, direct == 1 and an unmuted session,
            // meaning down is 0.
            if (GalnoToApplication.getGalnoToData().isEnableVibrate() && !GalnoToApplication.getGalnoToData().isBanEnableVibrate && messages[0].direct == 1 && sessionContent.session.down == 0) {
                // Vibrate at most once every 500 ms
                synchronized(weakReference.get()!!.vibrateLock) {
                    // The check and the update of vibrateTime happen together under the lock, so
                    // two worker threads cannot both pass. For example, with the last vibration at
                    // 10000, a message at 10300 is skipped (300 < 500), while one at 10500
                    // vibrates and stores 10500.
                    if (System.currentTimeMillis() - weakReference.get()!!.vibrateTime >= 500) {
                        weakReference.get()!!.vibrateTime = System.currentTimeMillis()
                        vibrate = true
                    }
                }
            }
            // The vibrator is called after the lock is released, so the lock covers only the
            // check-and-set.
            if (vibrate) {
                GalnoToApplication.services.vibrator.vibrate()
            }
            return true
        }
    }

    /**
     * All the work happens in handleRequest; dispatchRequest returns false for every notification.
     */
    private class NotificationHandlerImp(theOneSessionPresenter: TheOneSessionPresenter) :
        DesignHandler<ShsNotification>() {
        private val weakReference: WeakReference<TheOneSessionPresenter>

        init {
            weakReference = WeakReference<TheOneSessionPresenter>(theOneSessionPresenter)
        }

        @WorkerThread
        override fun dispatchRequest(t: ShsNotification): Boolean {
            weakReference.get()
            return false
        }

        /**
         * An empty sessionId gives true; a missing presenter, a finishing base view or empty
         * content gives false. The content is parsed with Gson and branched on its action field.
         * Any RuntimeException while reading it, such as a missing action or JSON that is not an
         * object, is logged and ends in false.
         */
        @WorkerThread
        override fun handleRequest(t: ShsNotification): Boolean {
            Logger.d(
                "sim_notification","notification receive session handle request. sessionId:%s-content:%s",
                t.sessionId, t.content
            )
            if (TextUtils.isEmpty(t.sessionId)) {
                return true
            }
            if (weakReference.get() == null || (weakReference.get()!!
                    .baseView!!.isFinish()) || TextUtils.isEmpty(t.content)
            ) {
                return false
            }
            try {
                val value: JsonElement? = JsonParser.parseString(t.content)
                if (value == null || value.asJsonObject == null) {
                    Logger.i("sim_notification", "receive notification null")
                    return false
                }
                val action: String? = value.asJsonObject["action"].asString
                if (action == null) return false
                when (action) {
                    "delete" -> {
                        // Delete notifications timed before the last session-list load return true
                        // with nothing changed.
                        if (t.createTime < SimStatus.sessionListUpdate) return true
                        if (value.asJsonObject.getAsJsonObject("simpState") != null) {
                            val sessionObject: JsonObject? =
                                value.asJsonObject.getAsJsonObject("simpState").getAsJsonObject(
                                    "session"
                                )
                            if (sessionObject != null && sessionObject.has("sid")) {
                                val sid: String? = sessionObject["sid"].asString
                                // status defaults to 4 when absent, and only 4 and 6 remove the
                                // session. For example, a session object with a sid and no status
                                // is removed, while one with status 5 is not.
                                var status: Int = 4
                                if (sessionObject.has("status")) {
                                    status = sessionObject["status"].asInt
                                }
                                if (status == 4 || status == 6) {
                                    Logger.d(
                                        "session_removed","the one session receive notification delete status:$status sid:$sid"
                                    )
                                    // sessionRemove runs even when sid is empty; the per-sid
                                    // bookkeeping below runs only for a non-empty sid.
                                    GalnoToApplication.getAppRunCache().sessionRemove()
                                    if (!sid.isNullOrEmpty()) {
                                        // The sid, and the user's uid when the session is known,
                                        // go into the removed-session caches.
                                        RunCacheServices.sessionRemovedCache.add(sid, 1)
                                        var containsTheOne: Boolean = false
                                        val sessionContent: MessageContent? =
                                            GalnoToApplication.getAppRunCache().sessionCache.findContentBySid(
                                                sid
                                            )
                                        if (sessionContent != null && !sessionContent.user?.uid.isNullOrBlank()) {
                                            RunCacheServices.sessionRemovedUidList.add(
                                                sessionContent.user!!.uid
                                            )
                                        }
                                        // While a check uid is pending and no ready uid is stored,
                                        // the removed user's uid becomes the ready uid. The method
                                        // then returns early, before the THE_ONE_QUIT check.
                                        if (sessionContent != null && !GalnoToApplication.getAppRunCache().theOneCheckUid.isNullOrBlank() && "" == GalnoToApplication.getAppRunCache().theOneCheckReadyUid && sessionContent.user != null) {
                                            GalnoToApplication.getAppRunCache().theOneCheckReadyUid =
                                                sessionContent.user!!.uid
                                            return weakReference.get()!!.iView!!.showFullTop()
                                        }
                                        // Removing the session whose user is the current theoneId
                                        // posts THE_ONE_QUIT, which also stops the countdown in
                                        // MyHandler.
                                        if (sessionContent != null && sessionContent.user?.uid == AccountRuntimeServices
                                                .myProfileStore.get().theoneId
                                        ) {
                                            containsTheOne = true
                                        }
                                        if (containsTheOne) {
                                            weakReference.get()?.myHandler?.obtainMessage(MyHandler.THE_ONE_QUIT)
                                                ?.sendToTarget()
                                        }
                                    }
                                }
                            }
                        }
                        // A delete returns showFullTop whether or not anything was removed.
                        return weakReference.get()!!.iView!!.showFullTop()
                    }

                    "faceCertified" -> {
                        // Sets the sender's cached user faceState to 3; the branch then falls
                        // through to the final false.
                        val inviterSessionContent: MessageContent? =
                            GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(t.fromId)
                        if (!t.fromId.isNullOrEmpty() && inviterSessionContent != null) {
                            inviterSessionContent.user?.faceState = 3
                        }
                    }

                    "input" -> if (t.createTime < SimStatus.sessionListUpdate) return true
                    "faceState" -> {
                        // Stale faceState notifications return false, whereas stale input
                        // notifications return true and fresh ones fall through to false. A
                        // missing data object makes the has call below throw, which ends in the
                        // catch.
                        if (t.createTime < SimStatus.sessionListUpdate) return false
                        val dataObject: JsonObject = value.asJsonObject.getAsJsonObject("data")
                        // A failType, when present, is persisted regardless of whether faceState
                        // changes.
                        if (dataObject.has("failType")) {
                            PreferenceServices.getStore().put(
                                LoginSettingKey.CERTIFY_RESULT_FAIL_TYPE, dataObject["failType"].asInt
                            )
                        }
                        // faceState defaults to -1, and nothing below runs unless it differs from
                        // the profile's current value.
                        var faceState: Int = -1
                        if (dataObject.has("faceState")) {
                            faceState = dataObject["faceState"].asInt
                        }
                        if (AccountRuntimeServices
                                .myProfileStore.get().user.faceState != faceState
                        ) {
                            AccountRuntimeServices
                                .myProfileStore.get().user.faceState = faceState
                            Logger.d(
                                "user_face", "own face %d. send to invite user : %d",
                                AccountRuntimeServices
                                    .myProfileStore.get().user.faceState,
                                GalnoToApplication.getAppRunCache().faceInviterUidList.size
                            )
                            // When the profile now counts as certified, each recorded inviter
                            // whose session is not removed gets a faceCertified notification sent
                            // to pair.second, the sender id. The whole list is cleared afterwards,
                            // skipped pairs included. The lock is the list object itself, the same
                            // one ReceiveMsgHandlerImp and RevokeNotificationHandlerImp
                            // synchronize on.
                            if (AccountRuntimeServices
                                    .myProfileStore.get().isFaceCertified && GalnoToApplication.getAppRunCache().faceInviterUidList.isNotEmpty()
                            ) {
                                var jsonObject: JSONObject
                                var notification: ShsNotification
                                synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {
                                    val inviterList: MutableList<Pair<String, String>> =
                                        GalnoToApplication.getAppRunCache().faceInviterUidList
                                    for (pair: Pair<String, String> in inviterList) {
                                        if (!MessageUtils.isSessionRemoved(pair.first)) {
                                            Logger.d(
                                                "user_face",
                                                "send invite face to : %s", pair.second
                                            )
                                            notification = ShsNotification()
                                            notification.notificationType = 1
                                            notification.sessionId = pair.second
                                            jsonObject = JSONObject()
                                            jsonObject["action"] = "faceCertified"
                                            notification.content = jsonObject.toJSONString()
                                            notification.setSendToOnlineUserOnly(false)
                                            val dispatcher: NotificationSendDispatcher? =
                                                GalnoToApplication.services.notificationSend
                                            dispatcher?.send(notification)
                                        }
                                    }
                                    GalnoToApplication.getAppRunCache().faceInviterUidList.clear()
                                }
                            }
                            // face_status is posted with the new state as arg and this presenter's
                            // instanceId, and the state is persisted as CERTIFY_RESULT_STATE.
                            val eventFace: GalnoToEventData = GalnoToEventData(weakReference.get()!!.instanceId)
                            eventFace.arg = faceState
                            OneToMoreEventServices.postEvent("face_status", eventFace)
                            PreferenceServices.getStore().put(
                                LoginSettingKey.CERTIFY_RESULT_STATE, faceState
                            )
                        }
                    }

                    else -> {}
                }
            } catch (e: RuntimeException) {
                Logger.i("sim_notification", "receive notification exception")
            }
            return false
        }
    }

    /**
     * Handles message revocations: dispatchRequest updates the list and stores a revoke tip, and
     * handleRequest reports whether the full view is on top.
     */
    private class RevokeNotificationHandlerImp(theOneSessionPresenter: TheOneSessionPresenter) :
        DesignHandler<MessageRevokeNotification>() {
        private val weakReference: WeakReference<TheOneSessionPresenter>

        init {
            weakReference = WeakReference<TheOneSessionPresenter>(theOneSessionPresenter)
        }

        /**
         * Returns false for a gone or finishing presenter. It returns true for an empty session
         * id, no load stamp, or a message more than 150 s (30 s plus 2 min) older than the stamp,
         * and false for a non-zero code. For example, with stamp 1000000, createTime 840000 is
         * below 850000, so it returns true.
         */
        override fun dispatchRequest(t: MessageRevokeNotification): Boolean {
            Logger.d("sim_revoke", "msg revoke session dispatch request ")
            if (weakReference.get() == null || (weakReference.get()!!
                    .baseView == null) || weakReference.get()!!.baseView!!.isFinish()
            ) {
                return false
            }
            Logger.d("sim_revoke", "session fragment is not finish")
            // 不是新消息
            if (t.message.sessionId.isEmpty() || SimStatus.sessionListUpdate == 0L || t.message.createTime < SimStatus.sessionListUpdate - 30 * 1000 - 2 * 60 * 1000) {
                return true
            }
            if (t.code != 0) {
                return false
            }
            // SESSION_REVOKE is posted before the tip row is written, so the list update does not
            // wait on the database insert.
            weakReference.get()?.myHandler?.obtainMessage(MyHandler.SESSION_REVOKE)
                ?.let {
                    it.obj = t.message
                    it.sendToTarget()
                }

            if (t.message.fromId.isNotEmpty()) {
                val sessionId: String = MessageUtils.getTargetChatSessionId(t.message)
                val sessionContent: MessageContent? =
                    GalnoToApplication.getAppRunCache().sessionCache.findContentByChatSessionId(sessionId)
                if (sessionContent != null) {
                    // The tip takes over the revoked message's createTime and id, and carries text
                    // content only when contentType is 0. After the insert, the id is added to the
                    // session cache's revoke id list.
                    val tip: ShsMessageRevokeTip =
                        ShsMessageBuildFactory.buildRevokeTipMsg(sessionContent.session.sid,
                            sessionId,
                            t.message.fromId,
                            0,
                            t.message.direct,
                            if (t.message.contentType == 0) t.message.content else null,
                            null
                        )
                    tip.createTime = t.message.createTime
                    tip.id = t.message.id
                    val database: SQLiteDatabase = GalnoToApplication.getInstance().database
                    ShsMessageRevokeProvider.getShsMessageRevokeProvider
                        .insert(database,
                            sessionContent.session.sid, tip)
                    t.message.id?.let {
                        GalnoToApplication.getAppRunCache().sessionCache.getRevokeMessageIdList()
                            .add(it)
                    }
                }
            }
            // A revoked face-certification request (contentType 6) removes the first recorded
            // inviter only if that first pair matches its session and sender; pairs further down
            // the list are not checked.
            if (t.message.sessionId.isNotEmpty() && t.message.fromId.isNotEmpty() && t.message.contentType == 6) {
                synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {
                    if (GalnoToApplication.getAppRunCache().faceInviterUidList.isNotEmpty() && GalnoToApplication.getAppRunCache().faceInviterUidList.size > 0 && t.message.sessionId == GalnoToApplication.getAppRunCache().faceInviterUidList[0].first && t.message.fromId == GalnoToApplication.getAppRunCache().faceInviterUidList[0].second) {
                        GalnoToApplication.getAppRunCache().faceInviterUidList.removeAt(0)
                    }
                }
            }
            return false
        }

        /**
         * An empty session id gives true and a missing presenter false; otherwise the result is
         * whether the view is showFullTop.
         */
        public override fun handleRequest(t: MessageRevokeNotification): Boolean {
            if (t.message.sessionId.isNullOrEmpty()) {
                return true
            }
            if (weakReference.get() == null) {
                return false
            }
            Logger.d(
                "message_notification", "message revoke session handle:%b",
                weakReference.get()!!.iView!!.showFullTop()
            )
            return weakReference.get()!!.iView!!.showFullTop()
        }
    }
}
