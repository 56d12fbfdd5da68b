/*
 * Posts Android Messages to the SessionPresenter's handler, with one public method per message
 * code, putting the payload in obj and, for some codes, a value in arg1. Every send first goes
 * through activePresenter, which needs a live weak reference, a view whose onResume2() is false,
 * and an owner; if any is missing, nothing is posted. The Boolean methods return whether the owner
 * is agree-loading after posting, while the Unit ones drop that result. sendMessageWithDraft also
 * attaches the session's stored draft before posting.
 */
package app.notify

import android.database.sqlite.SQLiteException
import android.os.Message
import app.log.AppLog
import app.messagestore.DraftMessageStore
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

/**
 * 向 SessionPresenter 递交消息（UI 层）
 */
class SessionMessageSender(sessionPresenter: SessionPresenter) {

    private val presenterRef: WeakReference<SessionPresenter> = WeakReference(sessionPresenter)

    /**
     * Recomputed on every access, so a send after the view or owner goes away silently does
     * nothing.
     */
    private val activePresenter: SessionPresenter?
        get() {
            val presenter: SessionPresenter? = presenterRef.get()
            if (presenter == null) return null
            val mvpView = presenter!!.mvpView
            // A missing view, or one whose onResume2() is true, blocks sending just as a cleared
            // reference does.
            if (mvpView == null || mvpView.onResume2()) return null
            if (presenter!!.owner == null) return null
            return presenter
        }

    /**
     * The result is the owner's loading state after posting, not delivery success; it is false
     * both when nothing was sent and when the owner is not loading.
     */
    private fun sendMessage(what: Int, obj: Any?, arg1: Int?): Boolean {
        val presenter: SessionPresenter? = activePresenter
        if (presenter == null) return false
        val msg: Message = presenter.getHandler().obtainMessage(what)
        // arg1 keeps the Message default unless arg1 is given.
        if (arg1 != null) {
            msg.arg1 = arg1
        }
        msg.obj = obj
        msg.sendToTarget()
        val pager = presenter.owner
        if (pager != null && pager.isAgreeLoading()) {
            return true
        }
        return false
    }

    /**
     * Used by the Unit senders; the loading-state result is discarded.
     */
    private fun postMessage(what: Int, obj: Any?, arg1: Int?) {
        sendMessage(what, obj, arg1)
    }

    fun sendUidUpdate(uid: String) {
        postMessage(25, uid, null)
    }

    fun sendAgreeRequest(agreeContent: AgreeContent): Boolean {
        return sendMessage(6, agreeContent, null)
    }

    fun sendAgreeReject(agreeContent: AgreeContent): Boolean {
        return sendMessage(5, agreeContent, null)
    }

    fun sendAgreeCancel(agreeContent: AgreeContent): Boolean {
        return sendMessage(7, agreeContent, null)
    }

    fun sendMessageContent(messageContent: MessageContent): Boolean {
        return sendMessage(4, messageContent, null)
    }

    fun sendAgreeStatus(agreeStatus: Int, agreeContent: AgreeContent) {
        // The status travels in arg1 and the content in obj; sendAgreeProgress does the same with
        // code 37.
        postMessage(34, agreeContent, agreeStatus)
    }

    fun sendSidUpdate(uid: String) {
        postMessage(8, uid, null)
    }

    fun sendAgreeProgress(agreeStatus: Int, agreeContent: AgreeContent) {
        postMessage(37, agreeContent, agreeStatus)
    }

    fun sendClearAll() {
        postMessage(50, null, null)
    }

    fun sendMessageNotice(messageContent: MessageContent): Boolean {
        return sendMessage(10, messageContent, null)
    }

    fun sendAgreeWithResult(type: Int, agreeContent: AgreeContent): Boolean {
        // type travels in arg1 alongside the content in obj.
        return sendMessage(12, agreeContent, type)
    }

    /**
     * 发送前从数据库读取会话草稿，写入 session 的 draft 字段
     */
    fun sendMessageWithDraft(messageContent: MessageContent): Boolean {
        // Checked before the database read, so no draft is loaded when the send could not happen
        // anyway.
        val presenter: SessionPresenter? = activePresenter
        if (presenter == null) return false
        val sessionId: String? = messageContent.chatSessionId()
        // Without a chat session id, no draft is loaded and the message goes out unchanged.
        if (sessionId != null) {
            try {
                val draftInput: DraftMessageInput? = DraftMessageStore.getInstance().loadDraft(GalnoToApplication.getInstance().database, sessionId)
                // A null result still overwrites any draft already on the session.
                messageContent.session.draft = draftInput
            } catch (e: SQLiteException) {
                // On a database error the message is still sent, with session.draft left as it
                // was.
                AppLog.errorWithThrowable("db_insert", "query : \n", e)
            }
        }
        return sendMessage(11, messageContent, null)
    }

    fun sendSessionCheck(sid: String): Boolean {
        return sendMessage(13, sid, null)
    }

    fun sendSessionDelete(sid: String): Boolean {
        return sendMessage(14, sid, null)
    }

    /**
     * 推送会话到会话列表
     */
    fun sendPushedSession(pushedSession: MessageSessionBean): Boolean {
        return sendMessage(51, pushedSession, null)
    }
}
