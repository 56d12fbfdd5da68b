/*
 * Requests bot chat recommendations, optionally passing nextid, and parses the reply into
 * GetBotChatRecommendResponse.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.message.ai.model.response.GetBotChatRecommendResponse

class GetBotChatRecommendApi(
    tag: String,
    private val nextid: String? = null
) : SuspendNetworkApi<GetBotChatRecommendResponse>(tag) {

    override val url = MessageAiAddress.GET_BOT_CHAT_RECOMMEND

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A null or empty nextid leaves the key out, so a request without nextid and one with an
        // empty nextid send the same body.
        nextid?.takeIf { it.isNotEmpty() }?.let { body["nextid"] = it }
    }

    override fun parseResponse(json: String): GetBotChatRecommendResponse {
        return networkJsonGson.fromJson(json, GetBotChatRecommendResponse::class.java)
    }
}
