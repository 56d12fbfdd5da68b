/*
 * Forwards session and agree events to a weakly held SessionPresenter by posting handler messages
 * whose what code selects the event. The payload goes in obj, with an optional int in arg1. Every
 * event first passes through getActivePresenter, so nothing is posted once the presenter has been
 * collected, its base view is missing or finishing, or its iView is null. Methods that return
 * Boolean pass on notifyPresenter's result. remindSession also loads the session's stored draft
 * before posting.
 */
package com.zendator.galnoto.message.handler.session

import android.database.sqlite.SQLiteException
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.db.provider.ShsMessageDraftProvider
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class SessionNotificationController(sessionPresenter: SessionPresenter) {
    private val weakReference: WeakReference<SessionPresenter?> =
        WeakReference(sessionPresenter)
    
    /**
     * Returns null in three cases: the presenter has been collected, its base view is absent or
     * finishing, or it has no iView.
     */
    private fun getActivePresenter(): SessionPresenter? {
        val presenter = weakReference.get() ?: return null
        if (presenter.baseView == null || presenter.baseView!!.isFinish()) {
            return null
        }
        return if (presenter.iView == null) {
            null
        } else presenter
    }
    
    /**
     * Returns true only when the message was sent and iView.isAgreeLoading() is true. Returns false
     * when no presenter is active.
     */
    private fun notifyPresenter(
        what: Int, obj: Any? = null, arg1: Int? = null,
    ): Boolean {
        val presenter = getActivePresenter() ?: return false
        // obtainMessage gives a message bound to the presenter's handler, so sendToTarget delivers
        // it on that handler's thread.
        val message = presenter.getHandler().obtainMessage(what)
        // If no arg1 is passed, the message keeps its default arg1 of 0.
        if (arg1 != null) {
            message.arg1 = arg1
        }
        message.obj = obj
        message.sendToTarget()
        val iView = presenter.iView
        // iView is read after the message is queued, so the result reflects state at send time,
        // not after the message is handled.
        return iView != null && iView.isAgreeLoading()
    }
    
    /**
     * Used by events whose callers need no result; the Boolean from notifyPresenter is dropped.
     */
    private fun sendPresenterMessage(
        what: Int, obj: Any? = null, arg1: Int? = null,
    ) {
        notifyPresenter(what, obj, arg1)
    }
    
    
    fun receiveSessionRenewCanceled(messageContent: MessageContent): Boolean {
        return notifyPresenter(
            10,
            messageContent
        )
    }
    
    fun remindSession(messageContent: MessageContent): Boolean {
        // Returns before the database query when no presenter could receive the message.
        if (getActivePresenter() == null) {
            return false
        }
        val sessionId = messageContent.chatSessionId()
        // A null chat session id leaves the session's draft unchanged and only the message is
        // posted.
        if (sessionId != null) {
            try {
                val draft = ShsMessageDraftProvider.getShsMessageDraftProvider.queryDraft(
                    GalnoToApplication.getInstance().database,
                    sessionId
                )
                messageContent.session.draft = draft
            } catch (ex: SQLiteException) {
                Logger.e("db_insert", "query : \n", ex)
            }
        }
        return notifyPresenter(11, messageContent)
    }
    
    fun newSession(messageContent: MessageContent): Boolean {
        return notifyPresenter(4, messageContent)
    }
    
    fun newQuestion(agreeContent: AgreeContent): Boolean {
        return notifyPresenter(5, agreeContent)
    }
    
    fun newAnswer(agreeContent: AgreeContent): Boolean {
        return notifyPresenter(6, agreeContent)
    }
    
    fun newReview(agreeContent: AgreeContent): Boolean {
        return notifyPresenter(7, agreeContent)
    }
    
    fun removeAgree(sid: String): Boolean {
        return notifyPresenter(13, sid)
    }
    
    fun removeSession(sid: String): Boolean {
        return notifyPresenter(14, sid)
    }
    
    /**
     * The type is carried in arg1 and the content in obj.
     */
    fun remindAgree(type: Int, agreeContent: AgreeContent): Boolean {
        return notifyPresenter(
            12,
            agreeContent, type
        )
    }
    
    fun flashMatch(uid: String) {
        sendPresenterMessage(25, uid)
    }
    
    fun receiveFaceDetectInviteCertified(uid: String) {
        sendPresenterMessage(8, uid)
    }
    
    /**
     * The type goes into arg1, as in remindAgree, but no result is returned.
     */
    fun receiveGreet(type: Int, agreeContent: AgreeContent) {
        sendPresenterMessage(37, agreeContent, type)
    }
    
    fun receiveExtend(type: Int, agreeContent: AgreeContent) {
        sendPresenterMessage(
            34,
            agreeContent, type
        )
    }
    
    
    /**
     * Posts message 50 with a null obj and arg1 left at its default.
     */
    fun receiveRegard() {
        sendPresenterMessage(50)
    }
}
