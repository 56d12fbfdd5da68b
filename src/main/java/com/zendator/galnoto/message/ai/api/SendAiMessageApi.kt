/*
 * Sends a chat message to the bot in one request and parses the reply into
 * MessageAiSendContentList.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.data.message.bean.MessageAiSendContentList

class SendAiMessageApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?
) : SuspendNetworkApi<MessageAiSendContentList>(tag) {

    override val url = MessageAiAddress.BOT_CHAT

    override fun buildBody(body: MutableMap<String, Any?>) {
        // msg is sent only when it is non-empty and nextId is null or empty; for example msg = hi
        // with nextId = abc sends nextId, type and chatType but no msg.
        msg?.takeIf { it.isNotEmpty() }?.let { if (nextId.isNullOrEmpty()) body["msg"] = it }
        type?.let { body["type"] = it }
        nextId?.takeIf { it.isNotEmpty() }?.let { body["nextId"] = it }
        chatType?.let { body["chatType"] = it }
    }

    override fun parseResponse(json: String): MessageAiSendContentList {
        return networkJsonGson.fromJson(json, MessageAiSendContentList::class.java)
    }
}
