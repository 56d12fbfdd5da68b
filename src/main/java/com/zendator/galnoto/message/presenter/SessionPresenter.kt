package com.zendator.galnoto.message.presenter

import android.os.Handler
import android.os.Message
import app.cancel.CancelPresenter
import app.chat.view.AgreeRegardView
import app.chat2.SessionShsMessageHandleAdapter
import app.di.AppState
import app.notify.MessageReceiveHandler
import app.notify.MessageRevokeHandler
import app.notify.SessionMessageDispatcher
import app.notify.SessionMessageSender
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.model.SessionModel
import com.zendator.library.handler.UiHandler
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageListBean
import com.zendator.shared.data.message.MessageSessionBean

/**
 * The main tab's session list: the sessions stand in the user session's list holder, the agree
 * requests in the model. The IM dispatchers and the session pushes reach it through its handlers
 * (SessionMessageDispatcher for sent messages, MessageReceiveHandler, MessageRevokeHandler, and
 * SessionMessageSender for the pushes), which post to [getHandler] from their worker threads.
 */
class SessionPresenter(baseView: IBaseView?, view: AgreeRegardView) :
    BaseMvpPresenter<SessionModel, AgreeRegardView>(baseView, view, SessionModel()), CancelPresenter {

    override val cancelProxy: CancelPresenter.CancelProxy by lazy {
        CancelMatchHandler(mvpView!!, this, owner, model)
    }

    val pager = SessionShsMessageHandleAdapter()

    /** Hands the session pushes to this list; the page passes it to the push handlers. */
    val sessionSender = SessionMessageSender(this)

    private val handler = SessionHandler(this)
    private val statusHandler = SessionMessageDispatcher(this)
    private val receiveHandler = MessageReceiveHandler(this)
    private val revokeHandler = MessageRevokeHandler(this)

    private val holder
        get() = GalnoToApplication.getUserSession().dataHelper.sessionListHolder

    fun getHandler(): Handler = handler

    /** The list takes the IM events from its creation until its page is destroyed. */
    init {
        val app = GalnoToApplication.getInstance()
        app.imageLoader?.replaceHandler(statusHandler)
        app.liveManager?.registerSession(receiveHandler)
        app.feedManager?.registerSession(revokeHandler)
        GalnoToApplication.getUserSession().attachSessionList(this)
    }

    override fun detachView() {
        val app = GalnoToApplication.getInstance()
        app.imageLoader?.resetIfCurrentB(statusHandler)
        app.liveManager?.unregisterSession(receiveHandler)
        app.feedManager?.unregisterSession(revokeHandler)
        GalnoToApplication.getUserSession().attachSessionList(null)
        handler.removeCallbacksAndMessages(null)
        super.detachView()
    }

    /** count messages arrived in the session of message. */
    fun postMessageUpdate(count: Int, message: ShsMessage) {
        pager.onMessageAdded(count, message, false)
    }

    /** The one-to-one session of content is read: its row and the tab lose its unread mark, and the server hears it. */
    fun readSession(content: MessageContent) {
        val uid = content.user?.uid ?: return
        val position = holder.readSession(uid)
        if (position >= 0) pager.adapter?.notifyItemChanged(position)
        model.readQuestForNet(uid, object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {}
        })
    }

    /** The session list is loaded again from the server. */
    fun postRefresh() {
        handler.post { refreshSessions() }
    }

    /** A message to uid is being sent: that session no longer waits for a reply. */
    fun postTargetUid(uid: String) {
        handler.post {
            val content = holder.sessionContentList.find { it.user?.uid == uid } ?: return@post
            content.session.unreplyType = null
            val position = holder.sessionContentList.indexOf(content)
            if (position >= 0) pager.adapter?.notifyItemChanged(position)
        }
    }

    /** After a cancelled match the list is loaded again, so the session shows its new state. */
    fun refreshSession(chatSessionId: String, sid: String) {
        refreshSessions()
    }

    fun refreshSessions() {
        // As the one-session page's load does: IM messages from 30 s before this load on update the list.
        AppState.instance.timestamp = System.currentTimeMillis()
        model.loadSessionDefault(null, object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                val list = (data as? MessageListBean)?.data ?: return
                holder.setSessionList(list)
                model.loadSessionSuccess = true
                pager.adapter?.notifyDataSetChanged()
            }
        })
    }

    /** A session that stands in the list moves as its bean says; a new one is added. */
    private fun showSession(content: MessageContent) {
        if (holder.sessionContentList.any { it.session.sid == content.session.sid }) {
            moveSession(holder.sessionRemind(content.session))
        } else if (holder.addNewSession(content) >= 0) {
            pager.adapter?.notifyDataSetChanged()
        }
    }

    private fun moveSession(move: IntArray?) {
        if (move == null || move[0] < 0) return
        if (move[0] != move[1]) pager.adapter?.notifyItemMoved(move[0], move[1])
        pager.adapter?.notifyItemChanged(move[1])
    }

    private fun removeSession(sid: String) {
        val position = holder.removeSession(sid)
        if (position >= 0) pager.adapter?.notifyItemRemoved(position)
    }

    /** A new agree request goes first in the list. */
    private fun addAgree(agree: AgreeContent) {
        model.addFirstAgreeContent(agree)
        owner.setAgreeCount(model.agreeSize)
        owner.refreshAgreeList()
    }

    /** An agree request that stands in the list is replaced; else it is added. */
    private fun updateAgree(agree: AgreeContent) {
        val list = model.getData(0)
        val index = list.indexOfFirst { it.session.sid == agree.session.sid }
        if (index >= 0) {
            list[index] = agree
            owner.updateAgree(index, agree)
        } else {
            addAgree(agree)
        }
    }

    private fun removeAgree(sid: String) {
        val agree = model.getData(0).find { it.session.sid == sid } ?: return
        if (model.removeAgreeContent(agree)) {
            owner.setAgreeCount(model.agreeSize)
            owner.refreshAgreeList()
        }
    }

    /** AgreeCallback: the answered request's user and like states stand in the session's content. */
    fun bindAgreeMessage(agree: AgreeContent, content: MessageContent) {
        content.user = agree.user
        content.session.uLike = agree.session.uLike
        content.session.tLike = agree.session.tLike
        content.session.status = agree.session.status
        showSession(content)
    }

    /** An agreed request leaves the agree list; a refused one stays there with its new state. */
    fun applyAgreeState(agree: AgreeContent, isAgree: Boolean) {
        if (isAgree) removeAgree(agree.session.sid) else updateAgree(agree)
    }

    /** An automatic agree tells the owner that the request went through. */
    fun applyAgreeFlags(agree: AgreeContent, isAutoAgree: Boolean) {
        if (isAutoAgree) owner.onAgreeSuccess()
    }

    /** Without an answered request, only this side's like in the session follows the answer. */
    fun setMessageContentState(content: MessageContent, isAgree: Boolean) {
        content.session.uLike = if (isAgree) 1 else 0
        showSession(content)
    }

    /**
     * The codes that SessionMessageSender and MessageReceiveHandler post: 4 a new session, 10 a
     * session back in the list, 11 a reminded session (with its draft), 51 a pushed session
     * bean, 14 a removed session; 5, 6, 7 a new question, answer or review, 12, 34, 37 an agree
     * request's new state, 13 a removed agree request; 50 a regard; 8, 25, 29, 30, 46, 48 a
     * user's or a session's state changed on the server, so the list is loaded again.
     */
    class SessionHandler(presenter: SessionPresenter) : UiHandler<SessionPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            val presenter = getWRef() ?: return
            if (presenter.mvpView?.onResume2() != false) return
            when (msg.what) {
                4, 10, 11 -> (msg.obj as? MessageContent)?.let { presenter.showSession(it) }
                51 -> (msg.obj as? MessageSessionBean)?.let { presenter.moveSession(presenter.holder.sessionRenew(it)) }
                14 -> (msg.obj as? String)?.let { presenter.removeSession(it) }
                5, 6, 7 -> (msg.obj as? AgreeContent)?.let { presenter.addAgree(it) }
                12, 34, 37 -> (msg.obj as? AgreeContent)?.let { presenter.updateAgree(it) }
                13 -> (msg.obj as? String)?.let { presenter.removeAgree(it) }
                50 -> presenter.owner.refreshRegardList()
                8, 25, 29, 30, 46, 48 -> presenter.refreshSessions()
            }
        }
    }
}
