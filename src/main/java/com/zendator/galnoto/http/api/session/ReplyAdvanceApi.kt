/*
 * Posts a uid to reply to a chat in advance and turns the reply into a MessageContent that is
 * posted to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 提前回复聊天
 *
 */
class ReplyAdvanceApi (tag: String, private val uid: String) : BaseRefreshTokenApi<MessageContent>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody["uid"] = uid
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/replychat"

    override fun onThreadRequestSuccess(data: String) {

        // An empty reply gives null without parsing, so the listener must accept a null content;
        // non-empty text that is not valid JSON makes Gson throw here.
        val content : MessageContent? = if (data.isNotEmpty()) Gson().fromJson<MessageContent>(data, MessageContent::class.java) else null

        myHandler.post { httpListener?.run { requestSuccess(content) } }
    }
}
