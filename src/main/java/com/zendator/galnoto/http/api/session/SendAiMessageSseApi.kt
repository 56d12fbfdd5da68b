/*
 * Opens a server-sent event stream for an AI text message and turns each event's data into a
 * MessageAiSseContent for the listener's onEvent. getBody chooses between starting with msg and
 * continuing from nextId. Each event is parsed with Gson on the thread that calls
 * onThreadRequestEvent and then posted through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseSseApi

/**
 * 发送 AI 文本消息
 *
 */
class SendAiMessageSseApi(
    tag: String,
    private val msg: String?, // 文本消息
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?,
    private val tid: String? = null,
    private val sid: String? = null,
) : BaseSseApi<MessageAiSseContent>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        // msg is sent only when no nextId is given: with msg "hi" and nextId "n1" the body carries
        // nextId and no msg, while with nextId null it carries msg.
        if (!msg.isNullOrEmpty() && nextId.isNullOrEmpty()) jsonBody["msg"] = msg
        if (type != null) jsonBody["type"] = type
        if (!nextId.isNullOrEmpty()) jsonBody["nextId"] = nextId
        jsonBody.tryPut("chatType", chatType)
        jsonBody.tryPut("tid", tid)
        jsonBody.tryPut("sid", sid)
        return jsonBody
    }



    override fun getUrl(): String = "https://api.app.example/aos/v2/ssechat"


    override fun onThreadRequestEvent(data: String) {
        // Empty event data is dropped without parsing, and a null parse result is not passed on.
        if (data.isNotEmpty()) {
            val content : MessageAiSseContent? = if (data.isNotEmpty()) Gson().fromJson<MessageAiSseContent>(data, MessageAiSseContent::class.java) else null
            myHandler.post {
                content?.let { httpListener?.onEvent(it) }
            }
        }
    }

}
