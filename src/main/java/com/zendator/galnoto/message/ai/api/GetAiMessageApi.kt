/*
 * Requests the AI chat list, sending only the filters that were given, and parses the reply into a
 * MessageAiContentList.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.data.message.bean.MessageAiContentList

/**
 * 获取 AI 聊天列表接口
 */
class GetAiMessageApi(
    tag: String,
    private val timeline: Long? = null,
    private val chatType: Int? = null,
    private val activeId: String? = null,
    minDelayMillis: Long = 0
) : SuspendNetworkApi<MessageAiContentList>(tag) {

    override val url = MessageAiAddress.GET_BOT_CHAT_LIST
    /**
     * Built once per instance, so the requestPolicy getter returns the same object on every
     * access; the default passes 0 as minDelayMillis.
     */
    private val policy = NetworkRequestPolicy(minDelayMillis)

    override val requestPolicy: NetworkRequestPolicy get() = policy

    /**
     * Null arguments are left out of the body, and an empty activeId is dropped just like a null
     * one, so both produce the same request.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        timeline?.let { body["timeline"] = it }
        chatType?.let { body["chatType"] = it }
        activeId?.takeIf { it.isNotEmpty() }?.let { body["activeId"] = it }
    }

    override fun parseResponse(json: String): MessageAiContentList {
        return networkJsonGson.fromJson(json, MessageAiContentList::class.java)
    }
}
