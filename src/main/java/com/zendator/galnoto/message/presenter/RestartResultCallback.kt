/*
 * Applies the reply to a restart request for a FriendMessagePresenter's session, and both paths
 * first resume the view. On failure, known codes choose a title or the bottom-bar state. On
 * success the model's initial session is reopened and the chat list is rebuilt. A restart notice
 * is stored when a sessionId exists, and a session summary is dispatched on "session_remind".
 */
package com.zendator.galnoto.message.presenter

import app.event.bus.EventBus
import app.chat.view.ChatView
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessageRestart
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.tools.ChatHelper
import app.event.EventData

class RestartResultCallback(private val presenter: FriendMessagePresenter) : HttpCallback<Any?> {
    override fun onSuccess(any: Any?) {
        onRestartSuccess(any as Int?)
    }
    override fun onFailure(code: Int, msg: String) {
        presenter.mvpView?.resume()
        // Example: code 1007 shows "会话已过期" as the title, while an unlisted code such as 500 shows
        // the server's msg.
        when (code) {
            // Code 1004 disables the bottom bar, passing the user's gender, and leaves the title
            // unchanged.
            1004 -> (presenter.owner as ChatView?)?.setBottomBarState(false, presenter.getUserBean()?.gender)
            1007 -> presenter.mvpView?.setTitle3("会话已过期")
            401 -> presenter.mvpView?.setTitle3("已经被重启过")
            else -> presenter.mvpView?.setTitle3(msg)
        }
    }

    fun onRestartSuccess(result: Int?) {
        presenter.mvpView?.resume()
        val model: MessageModel = presenter.model
        // One timestamp feeds the session's updateAt, the notice's createTime and the summary's
        // updateAt and time, so all of them record the same instant.
        val timestamp = System.currentTimeMillis()
        // Sets status 1 and the restart time on the initial session; nothing is written if there
        // is none.
        model.getInitialSession()?.status = 1
        model.getInitialSession()?.updateAt = timestamp
        (presenter.owner as ChatView?)?.clearList()
        (presenter.owner as ChatView?)?.refreshTitle()
        presenter.mvpView?.setTitle3("已重启")
        (presenter.owner as ChatView?)?.showBeRepliedMessage()
        // The restart notice is built only when sessionId is non-blank, and sid must be non-null
        // here.
        if (!presenter.sessionId.isNullOrBlank()) {
            val msgNum = ShsMessageRestart(
                ChatHelper.generateMessageId(GalnoToApplication.sessionManager.getUserId(), presenter.sessionId!!),
                presenter.sid!!,
                presenter.sessionId!!,
                1,
                GalnoToApplication.sessionManager.getUserId(),
                presenter.sessionId!!,
            )
            msgNum.content = "你已重启了匹配"
            msgNum.createTime = timestamp
            // The notice goes into both the message list and the be-say remind list; the be-say
            // state is saved only when a bean and messageAssembler both exist.
            model.addShsMsg(msgNum)
            model.addBeSayRemindMessage(msgNum)
            if (model.getBeSayMessageBean() != null) {
                val renewService = presenter.messageAssembler
                if (renewService != null) {
                    renewService.saveBeSayState(presenter.sessionId!!, model.getBeSayMessageBean()!!)
                }
            }
        }
        (presenter.owner as ChatView?)?.refreshList()
        // Reports one new item to the presenter once the list has been refreshed.
        presenter.notifyNewItems(1)
        (presenter.owner as ChatView?)?.hideRefresh()
        // Builds the session summary sent on "session_remind". sid must be non-null, and the star
        // and down booleans become 1 or 0.
        val item = MessageSessionBean()
        item.sid = presenter.sid!!
        item.uLike = model.getYourLike()
        item.tLike = model.getTargetLike()
        item.star = (if (model.isStar()) 1 else 0)
        item.unread = false
        item.tagUnread = false
        item.remind = (1)
        item.updateAt = timestamp
        item.progress = model.data.matchTimeoutProgress
        item.qabranch = (model.getChatInfoBean()?.session?.qabranch)
        item.down = (if (model.isDown()) 1 else 0)
        item.type = ("start")
        item.draft = (model.getDraft())
        item.text = ("2")
        item.from = (0)
        item.time = timestamp
        item.messageNum = model.getMessageNum()
        // The summary is wrapped with the current user bean and tagged with the presenter's
        // instanceId.
        val un = MessageContent(presenter.getUserBean(), null, item)
        EventBus.dispatchWithData(
            "session_remind",
            EventData(presenter.instanceId).apply { payload = un }
        )
    }
}
