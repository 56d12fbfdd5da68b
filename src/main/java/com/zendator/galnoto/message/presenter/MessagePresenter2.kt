/*
 * Presents a match chat whose session runs on a time window: isDeleting, isEnabled and input
 * locking pass MessageModel's updateTime to SessionMatchTimeoutUtils, and only messageCount values
 * 1 and 2 make isVisible true. Server calls go through MessageModel with HttpCallback objects:
 * onInputStateChanged loads question/answer pairs into a ShsMessageQa, submitReview switches the
 * model to CHAT, and the restart dialog from refresh calls remind through RemindCallback. Progress
 * updates pass through MessageHandler before touching the model. EventBus links other screens, and
 * events are tagged with a hashCode string so eventReceive can drop the presenter's own.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.event.bus.EventBus
import app.chat.view.ChatView
import com.zendator.galnoto.message.utils.SessionMatchTimeoutUtils
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.bean.NoNotificationEventBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQa
import com.zendator.galnoto.message.beans.MatchQaBean
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.ImageDialog
import app.event.EventData
import executor.BackgroundExecutor
import text.filter.SensitiveTextChecker
import app.format.TimeFormatter
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import chat.storage.JsonCacheStore
import stats.blindtable.PlayerPlugin
import weakhandler.WeakMainHandler
import java.io.IOException
import java.util.ArrayList

class MessagePresenter2(
    private val context: Context,
    iBaseView: PlayerPlugin,
    messageView: ChatView
) : AbstractMessagePresenter(context, iBaseView, messageView), MessagePresenterActions {
    /**
     * MessageHandler reads the presenter back with get() and skips each step when that returns
     * null.
     */
    private val messageHandler4 = MessageHandler(this)

    init {
        // session_remove events arrive in eventReceive; the payload's second element is compared
        // with sid.
        EventBus.register(arrayOf("session_remove"), this)
    }

    override fun onResume2() {
        super.onResume2()
        updateInputState()
    }

    /**
     * outTime decides whether the session has run out from visibility, progress and the model's
     * updateTime; isInputLocked and updateInputState both depend on this result.
     */
    override fun isDeleting(): Boolean = SessionMatchTimeoutUtils.outTime(
        isVisible(),
        getUnreadCount(),
        (this.model as MessageModel).data.updateTime
    )

    override fun isDirtyWordAllowed(): Boolean = false


    /**
     * The percent is dropped and only the timestamp is boxed into msg.obj as what=1, so the model
     * changes happen later in MessageHandler.handleMessage and not here.
     */
    override fun onProgressUpdate(percent: Int, timestamp: Long) {
        val message = messageHandler4.obtainMessage(1)
        message.obj = timestamp
        message.sendToTarget()
    }

    override fun onTimeUpdate(timestamp: Long) {

    }

    override fun isInputLocked(): Boolean = isDeleting()

    /**
     * A constant 0 is always what SessionMatchTimeoutUtils receives as the progress.
     */
    override fun getUnreadCount(): Int = 0

    /**
     * Unlike isDeleting, inTime is given no visibility flag, only progress 0 and updateTime.
     */
    override fun isEnabled(): Boolean = SessionMatchTimeoutUtils.inTime(
        getUnreadCount(),
        (this.model as MessageModel).data.updateTime
    )

    override fun eventReceive(action: String, galnoToEventData: EventData) {
        super.eventReceive(action, galnoToEventData)
        // Events whose source is this presenter's hashCode string come from this presenter itself
        // (comment_cancel, the no-notification window); qa_remind carries RemindCallback's own
        // hash and so is not filtered by this check.
        if (galnoToEventData.source == this.hashCode().toString()) {
            AppLog.debugFormat(
                "event_receive",
                "message presenter receive event %s is from own",
                action
            )
            return
        }

        val payload = galnoToEventData.payload
        // Only an array of exactly two elements whose second element is a String passes the check;
        // any other payload shape is ignored silently.
        if ("session_remove" == action && payload is Array<*>) {
            if (payload.size == 2) {
                val removedSid = payload[1]
                if (removedSid is String) {
                    if (removedSid == getSid2()) {
                        val chatView = owner as ChatView?
                        if (chatView != null) chatView.showNewMsgTip()
                    }
                }
            }
        }
    }


    override fun getTimestamp(): Long = (this.model as MessageModel).data.updateTime

    override fun requestTypingStatus() {
    }

    override fun getMessageCount(): Int? = (this.model as MessageModel).data.messageCount

    override fun isInputEnabled(): Boolean = true

    override fun isSelected(): Boolean = true

    override fun refresh() {
        val peerUid =
            this.getPeerUid()
        if (peerUid == null || peerUid.isBlank()) {
            return
        }
        // Refresh shows a restart dialog instead of reloading, and only when a peer uid exists;
        // the action button goes to handleRestartClick.
        val imageDialog = ImageDialog(this.context)
        imageDialog.setTitleText(
            "确认重启当前匹配吗？"
        ).setMessage("这是VIP特权哦").setActionText("立即重启")
            .setActionListener({ v: View -> handleRestartClick(this, v) })
        imageDialog.show()
    }

    /**
     * Handles the result of the remind request made in handleRestartClick; both outcomes first
     * call resume() to undo the release() made before the request.
     */
    class RemindCallback(private val presenter: MessagePresenter2) : HttpCallback<Any?> {
        override fun onFailure(code: Int, msg: String) {
            presenter.mvpView?.resume()
            // 401 and 1007 get fixed titles, 1004 shows the bottom bar for the user's gender
            // instead of a title, and any other code shows the server's msg.
            when (code) {
                401 -> presenter.mvpView?.setTitle3(
                    "已经被重启过"
                )

                1007 -> presenter.mvpView?.setTitle3(
                    "会话已过期"
                )

                1004 -> {
                    val bean = presenter.getUserBean()
                    // Without a user bean, the 1004 case shows nothing at all.
                    if (bean == null) {
                        return
                    }

                    val view = presenter.owner as ChatView?
                    if (view != null) view.setBottomBarState(true, bean.gender)
                }

                else -> presenter.mvpView?.setTitle3(msg)
            }
        }

        override fun onSuccess(obj: Any?) {
            onRemindSuccess(obj as Int?)
        }

        private fun onRemindSuccess(integer: Int?) {
            presenter.mvpView?.resume()
            val model: MessageModel = presenter.model as MessageModel

            // 1 is one of the two messageCount values for which isVisible is true; the
            // updateInputState call below re-checks isDeleting with it.
            model.data.setMessageCount(1)
            model.data.setLastTimestamp(System.currentTimeMillis())
            val view = presenter.owner as ChatView?
            if (view != null) view.showRetry()
            presenter.mvpView?.setTitle3(
                "已成功重启问答"
            )
            presenter.updateInputState()

            // The qa_remind bean carries remind=1, the model's updateTime and both like counts for
            // other EventBus listeners.
            val bean = AgreeSessionBean(
            )
            bean.unread = false
            // Throws if sid is null at this point.
            bean.sid = presenter.sid2!!
            bean.remind = 1
            bean.updateAt = model.data.updateTime
            bean.setTLike(model.getTargetLike())
            bean.setULike(model.getYourLike())

            // the event source is this callback, not the presenter
            val eventData = EventData(hashCode().toString())
            eventData.payload = bean
            EventBus.dispatch("qa_remind", eventData)

            presenter.adapter.notifyItemRangeChanged(
                0,
                presenter.adapter.getItemCount(),
                "remind_qa"
            )
        }
    }

    /**
     * Voice mode is on only while isDeleting() is true and notifications are disabled; every other
     * case sets it off. Example: deleting with notifications enabled gives setVoiceMode(false).
     */
    fun updateInputState() {
        val notificationsEnabled = NotificationManagerCompat.from(this.context).areNotificationsEnabled()
        if (isDeleting()) {
            val view = this.owner as ChatView?
            if (view != null) view.setVoiceMode(!notificationsEnabled)
        } else {
            val view = this.owner as ChatView?
            if (view != null) view.setVoiceMode(false)
        }
    }

    fun getTargetLikeCount(): Int = (this.model as MessageModel).getTargetLike()

    fun getYourLikeCount(): Int = (this.model as MessageModel).getYourLike()

    /**
     * Performs the model side of onProgressUpdate: messageCount 2, the last timestamp, showRetry,
     * then updateInputState, in that order.
     */
    class MessageHandler(messagePresenter: MessagePresenter2) : WeakMainHandler(
        messagePresenter
    ) {
        override fun handleMessage(msg: Message) {
            // what == 1 carries the remind timestamp
            if (msg.what == 1) {
                val obj = msg.obj
                var timestamp: Long
                // If obj is not a Long, the current time is used as the timestamp.
                if (obj is Long) timestamp = obj


                else timestamp = System.currentTimeMillis()

                // get() is read again before each step, and each step is skipped when it returns
                // null, so the steps after a null result do nothing.
                var presenter = this.get() as MessagePresenter2?
                if (presenter != null) {
                    val model = presenter.model as MessageModel?
                    if (model != null) {
                        val data = model.data
                        if (data != null) {
                            // 2 is the other messageCount value for which isVisible is true.
                            data.setMessageCount(2)
                        }
                    }
                }

                presenter = this.get() as MessagePresenter2?
                if (presenter != null) {
                    val model = presenter.model as MessageModel?
                    if (model != null) {
                        val data = model.data
                        if (data != null) {
                            data.setLastTimestamp(timestamp)
                        }
                    }
                }

                presenter = this.get() as MessagePresenter2?
                if (presenter != null) {
                    val view = presenter.owner as ChatView?
                    if (view != null) {
                        view.showRetry()
                    }
                }
                presenter = this.get() as MessagePresenter2?
                if (presenter != null) {
                    presenter.updateInputState()
                }

                return
            }

            // Any other what value goes to the WeakMainHandler base.
            super.handleMessage(msg)
        }
    }

    /**
     * Returns early when notifications are enabled or when the int stored under the key equals
     * today's dayOfYearAdjusted value, e.g. both 120; the default -1 lets a first run continue.
     * The key itself travels on in the event bean, and the session-list read runs on
     * BackgroundExecutor.
     */
    override fun dismiss() {
        val notificationsEnabled = NotificationManagerCompat.from(this.context).areNotificationsEnabled()
        if (notificationsEnabled) {
            return
        }
        val key: String = AppStateStore.getKeyPrefix() + "no_notification_chat_overtime"
        val timeUtil = TimeFormatter.dayOfYearAdjusted()
        val lastDay: Int = PreferenceStoreProvider.getStore().getInt(key, -1)
        if (timeUtil == lastDay) {
            return
        }
        BackgroundExecutor.getInstance().execute({ showNoNotificationWindow(this, key) })
    }

    override fun reload() {
        // Reload goes through onInputStateChanged, which fetches the review questions and answers.
        onInputStateChanged(false)
    }

    override fun onPeerInfoChanged(uid: String, sid: String?) {
        // Cancels the current comment in the user session, then tells other screens through
        // comment_cancel with this.sid as the payload.
        GalnoToApplication.getUserSession().cancelComment()
        val eventData = EventData(this.hashCode().toString())
        eventData.payload = this.sid
        EventBus.dispatch("comment_cancel", eventData)
    }


    /**
     * messageCount 1 is set after a successful remind and 2 by MessageHandler; submitReview resets
     * it to 0, which makes this false.
     */
    override fun isVisible(): Boolean = (this.model as MessageModel).data.messageCount == 1 || (this.model as MessageModel).data.messageCount == 2

    override fun onInputStateChanged(isEmpty: Boolean) {
        // Without a peer uid, no review request is made.
        val peerUid: String = getPeerUid() ?: return

        (this.model as MessageModel).getReviewForNet(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                if (mvpView != null) mvpView!!.setTitle3(msg)
            }

            override fun onSuccess(body: Any?) {
                handleQaAgree(body as AgreeQaBean?)
            }

            private fun handleQaAgree(agreeQaBean: AgreeQaBean?) {
                // A null bean, or an empty question or answer list, leaves the chat unchanged.
                if (agreeQaBean == null || agreeQaBean.questions.isEmpty() || agreeQaBean.answers.isEmpty()) {
                    return
                }
                // keep questions and answers the same length
                if (agreeQaBean.questions.size > agreeQaBean.answers.size) {
                    // Example: 3 questions and 2 answers become 2 and 2; the extra items are
                    // dropped from the end.
                    agreeQaBean.questions = agreeQaBean.questions.subList(0, agreeQaBean.answers.size)
                } else if (agreeQaBean.questions.size < agreeQaBean.answers.size) {
                    agreeQaBean.answers = agreeQaBean.answers.subList(0, agreeQaBean.questions.size)
                }
                if (agreeQaBean.questions.isEmpty() || agreeQaBean.answers.isEmpty()) {
                    return
                }
                val sid = this@MessagePresenter2.sid
                if (sid == null || sid.isEmpty()) {
                    return
                }
                // The bean is stored as the model's Qa and also wrapped in a ShsMessageQa dated
                // with the model's updateTime. That message is passed to setShsMsgList as a
                // one-item list.
                val bean = MatchQaBean(
                    agreeQaBean.questions.toTypedArray(),
                    agreeQaBean.answers.toTypedArray()
                )
                (this@MessagePresenter2.model as MessageModel).setQa(bean)

                val mid = ChatHelper.generateMessageId(
                    GalnoToApplication.getSessionManager().getUserId(),
                    peerUid
                )
                val shsMessage: ShsMessage = ShsMessageQa(
                    mid, sid, peerUid, 1,
                    GalnoToApplication.getSessionManager().getUserId(),
                    peerUid, bean
                )
                shsMessage.createTime = (this@MessagePresenter2.model as MessageModel).data.updateTime
                val shsMsgList: MutableList<ShsMessage> = ArrayList<ShsMessage>()
                shsMsgList.add(shsMessage)

                (this@MessagePresenter2.model as MessageModel)
                    .setShsMsgList(shsMsgList)
                this@MessagePresenter2.adapter.notifyItemInserted(
                    0
                )

                // If SensitiveTextChecker flags any answer, the page is finished through
                // finishPage2 and voice mode is switched off.
                if (hasBlockedAnswer(this@MessagePresenter2, agreeQaBean.answers)) {
                    val chatView = this@MessagePresenter2.owner as ChatView?
                    if (chatView != null) chatView.finishPage2()
                    val view = this@MessagePresenter2.owner as ChatView?
                    if (view != null) view.setVoiceMode(false)
                }
            }
        })
    }

    fun submitReview() {
        val peerUid: String = getPeerUid() ?: return
        // release() here is matched by resume() in both the failure and the success path.
        mvpView?.release()

        (this.model as MessageModel).review(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                if (mvpView != null) mvpView!!.setTitle3(msg)
                if (mvpView != null) mvpView!!.resume()
            }

            override fun onSuccess(body: Any?) {
                handleReviewSuccess(body as String?)
            }

            private fun handleReviewSuccess(result: String?) {
                // On success, the review is recorded, the QA items are rebound with the "match_qa"
                // payload, and the model is set to CHAT with input unbanned, review state -1,
                // messageCount 0 and timestamp 0, so isVisible becomes false.
                UserUtils.markReviewed(
                    this@MessagePresenter2.instanceId,
                    peerUid,
                    this@MessagePresenter2.sid
                )

                this@MessagePresenter2.adapter.notifyItemRangeChanged(
                    0,
                    this@MessagePresenter2.adapter.getItemCount(),
                    "match_qa"
                )
                if (mvpView != null) mvpView!!.resume()
                val model = this@MessagePresenter2.model as MessageModel

                model.setMessageType(MessageModel.MessageType.CHAT)
                model.setBanInput(false)
                model.data.setReviewState(-1)
                model.data.setMessageCount(0)
                model.data.setLastTimestamp(0L)

                val view = this@MessagePresenter2.owner as ChatView?
                if (view != null) view.hideMenu()
            }
        })
    }

    override fun onMessageAction(type: String, view: View, msgId: Int, data: Any?) {
    }

    override fun onOtherContentClick(flag: Int, message: ShsMessage) {
    }

    companion object {
        /**
         * Returns true at the first answer that contains banned words; an empty list gives false.
         */
        private fun hasBlockedAnswer(presenter: MessagePresenter2, answers: List<String>): Boolean {
            for (answer in answers) {
                if (SensitiveTextChecker.containsBannedWords(answer)) {
                    return true
                }
            }
            return false
        }

        /**
         * Nothing is dispatched if sid is already in the cached session list; on IOException the
         * list stays null and the window is still dispatched.
         */
        private fun showNoNotificationWindow(presenter: MessagePresenter2, spKey: String) {
            // sessionListJson is parsed by JsonCacheStore as a list of String values.
            val session = GalnoToApplication.getInstance().mediaManager.sessionListJson
            var list: List<String>? = null
            try {
                list = JsonCacheStore.readList(
                    session,
                    String::class.java
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (list != null && list.isNotEmpty() && list.contains(presenter.sid)) {
                return
            }
            var eventBean = NoNotificationEventBean()
            eventBean.setContent(
                GalnoToApplication.getInstance().getString(2131822987)
            )
            eventBean.setSpKey(spKey)
            eventBean.setSession(presenter.sid)
            eventBean.setStatisticsValue(
                "女生进审阅页不审题点返回时"
            )
            // The event source is the presenter's hashCode, so this presenter's own eventReceive
            // ignores the event.
            var eventData = EventData(presenter.hashCode().toString())
            eventData.payload = eventBean
            EventBus.dispatch(
                "main_no_notification_window",
                eventData
            )
        }

        private fun handleRestartClick(presenter: MessagePresenter2, v: View) {
            // Super-privilege users send remind with the peer uid and 3 through RemindCallback;
            // other users get the bottom bar for their gender, or nothing if there is no user
            // bean. The peer uid was non-blank when refresh built the dialog, and the !! throws if
            // it is null by now.
            if (RuntimeRegistry.getLazyAccountId().getUser().inSuperPrivilege()) {
                presenter.mvpView?.release()
                (presenter.model as MessageModel).remind(
                    presenter.getPeerUid()!!,
                    3,
                    RemindCallback((presenter))
                )
            } else {
                val bean = presenter.getUserBean() ?: return
                val view = presenter.owner as ChatView?
                if (view != null) view.setBottomBarState(
                    true,
                    bean.gender
                )
            }
        }
    }
}
