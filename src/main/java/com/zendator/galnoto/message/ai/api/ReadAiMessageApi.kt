/*
 * Marks an AI message as read by sending its messageId; the reply body is ignored and the result
 * type is Unit.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi

/**
 * 读取 AI 消息接口
 */
class ReadAiMessageApi(
    tag: String,
    private val messageId: String?
) : SuspendNetworkApi<Unit>(tag) {

    override val url = MessageAiAddress.READ_MESSAGE

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A null or empty messageId sends a body without the key.
        messageId?.takeIf { it.isNotEmpty() }?.let { body["messageId"] = it }
    }

    override fun parseResponse(json: String) {
        // 读取消息不关心返回的具体内容
    }
}
