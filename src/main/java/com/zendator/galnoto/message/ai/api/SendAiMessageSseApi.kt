/*
 * Sends a chat message over the streaming chat endpoint and turns each received event's JSON into
 * a MessageAiSseContent. The body follows the same rules as SendAiMessageApi, plus a uids list for
 * one chat type.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendSseApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.data.message.bean.MessageAiSseContent

class SendAiMessageSseApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?,
    private val uids: List<String>? = null
) : SuspendSseApi<MessageAiSseContent>(tag) {

    override val url = MessageAiAddress.SSE_CHAT

    override fun buildBody(body: MutableMap<String, Any?>) {
        msg?.takeIf { it.isNotEmpty() }?.let { if (nextId.isNullOrEmpty()) body["msg"] = it }
        type?.let { body["type"] = it }
        nextId?.takeIf { it.isNotEmpty() }?.let { body["nextId"] = it }
        chatType?.let { body["chatType"] = it }
        // uids is added only when chatType is 8 and the list is non-empty; with any other chatType
        // a supplied list is dropped from the body.
        if (chatType == 8) {
            uids?.takeIf { it.isNotEmpty() }?.let { body["uids"] = it }
        }
    }

    override fun parseEvent(json: String): MessageAiSseContent {
        return networkJsonGson.fromJson(json, MessageAiSseContent::class.java)
    }
}
