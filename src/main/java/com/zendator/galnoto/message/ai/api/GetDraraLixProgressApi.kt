/*
 * Fetches AI BESTIE matchmaking progress for one matchmakingId and parses the reply into
 * GetDraraLixProgressResponse.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.message.ai.model.response.GetDraraLixProgressResponse

/**
 * 拉取 AI BESTIE 牵线进度接口
 */
class GetDraraLixProgressApi(
    tag: String,
    private val matchmakingId: String
) : SuspendNetworkApi<GetDraraLixProgressResponse>(tag) {

    override val url = MessageAiAddress.GET_AI_MATCHMAKING_PROGRESS

    /**
     * matchmakingId is non-null and always sent, even when empty, unlike the optional fields in
     * the other request classes.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["matchmakingId"] = matchmakingId
    }

    override fun parseResponse(json: String): GetDraraLixProgressResponse {
        return networkJsonGson.fromJson(json, GetDraraLixProgressResponse::class.java)
    }
}
