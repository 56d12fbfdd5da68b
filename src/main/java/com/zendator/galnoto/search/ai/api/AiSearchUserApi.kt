/*
 * Runs the free-text AI user search by copying the query and search id into the body when present.
 * It sends them to the AI search address and parses the reply into AiSearchUserResponse.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

class AiSearchUserApi(
    tag: String,
    private val request: AiSearchUserRequest
) : SuspendNetworkApi<AiSearchUserResponse>(tag) {

    override val url: String = AiSearchUserAddress.AI_SEARCH_USER

    override fun parseResponse(json: String): AiSearchUserResponse {
        return networkJsonGson.fromJson(json, AiSearchUserResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Null fields are skipped rather than sent, so a body may carry only a query, only a
        // searchId, both or neither.
        request.query?.let { body["query"] = it }
        request.searchId?.let { body["searchId"] = it }
    }
}
