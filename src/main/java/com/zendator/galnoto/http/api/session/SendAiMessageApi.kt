/*
 * Sends either a message text or a nextId to the bot chat endpoint, on top of the base request
 * body, and parses the reply into a MessageAiSendContentList that is handed to httpListener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * className: SendAiMessageApi
 * description:和AI聊天
 * */
class SendAiMessageApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType:Int?,
    private val nextId: String?,

    ) :
    BaseRefreshTokenApi<MessageAiSendContentList>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/botchat"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // msg 只在没有 nextId 时发送
            if (!msg.isNullOrEmpty() && nextId.isNullOrEmpty()) it["msg"] = msg
            type?.let { type -> it["type"] = type  }
            // A non-empty nextId wins over msg. For example, msg "hi" with nextId "n1" sends only
            // nextId, while msg "hi" with a null nextId sends only msg.
            if (!nextId.isNullOrEmpty()) it["nextId"] = nextId
            it.tryPut("chatType", chatType)

        }
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean: MessageAiSendContentList? =
            if (data.isNotEmpty()) Gson().fromJson(data, MessageAiSendContentList::class.java) else null

        myHandler.post{ httpListener?.requestSuccess(bean) }
    }
}
