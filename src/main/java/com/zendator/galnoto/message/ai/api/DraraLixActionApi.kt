/*
 * Posts one action on a message for a user to the AI matchmaking action endpoint and parses the
 * JSON reply with the shared Gson instance into a DraraLixActionResponse.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.message.ai.model.response.DraraLixActionResponse

/**
 * AI 牵线动作指令接口
 * 支持两种动作：调用求助（ACTION_HELP）和不感兴趣（ACTION_NO_INTEREST）
 */
class DraraLixActionApi(
    tag: String,
    private val messageId: String,
    private val uid: String,
    private val action: Int
) : SuspendNetworkApi<DraraLixActionResponse>(tag) {

    override val url = MessageAiAddress.AI_MATCHMAKING_ACTION

    companion object {
        const val ACTION_HELP = 1
        const val ACTION_NO_INTEREST = 2
        const val CODE_INSUFFICIENT_COUNT = 1004
    }

    /**
     * All three fields are always written, even when a string is empty; action is meant to be
     * ACTION_HELP (1) or ACTION_NO_INTEREST (2), but any Int is sent as given.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["messageId"] = messageId
        body["uid"] = uid
        body["action"] = action
    }

    override fun parseResponse(json: String): DraraLixActionResponse {
        return networkJsonGson.fromJson(json, DraraLixActionResponse::class.java)
    }
}
