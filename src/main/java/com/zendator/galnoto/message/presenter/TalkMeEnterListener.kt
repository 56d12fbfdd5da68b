package com.zendator.galnoto.message.presenter

import com.zendator.galnoto.http.HttpCallback
import app.di.MessageFactory

/**
 * 说我进入事件监听器
 */
class TalkMeEnterListener(
    private val eventName: String,
    private val presenter: FriendMessagePresenter
) : HttpCallback<Any?> {

    override fun onSuccess(any: Any?) {
        sendEnterMessage(any as String?)
    }

    override fun onFailure(code: Int, msg: String) {}

    /**
     * Only the "talk_me_enter" event sends anything, and the result string plays no part in the
     * reminder.
     */
    fun sendEnterMessage(result: String?) {
        if (eventName == "talk_me_enter") {
            // 检查 sessionId，如果为空或空字符串，跳过发送消息
            if (presenter.sessionId.isNullOrBlank()) {
                return
            }

            // The blank check above makes sessionId's !! hold here, and a missing sid is sent as
            // an empty string.
            presenter.sendMessageInternal(
                MessageFactory.ReminderBuilder(
                    sid = presenter.sid ?: "",
                    toUid = presenter.sessionId!!,
                    sessionType = presenter.sendSource
                )
            )
        }
    }
}
