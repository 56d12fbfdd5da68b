/*
 * Unlocks one search result by posting the target uid, plus an optional city, to the unlock
 * address and parsing the reply into AiSearchUnlockUserResponse.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse

class AiSearchUnlockUserApi(
    tag: String,
    private val request: AiSearchUnlockUserRequest
) : SuspendNetworkApi<AiSearchUnlockUserResponse>(tag) {

    override val url: String = AiSearchUserAddress.UNLOCK_SEARCH_RESULT

    override fun parseResponse(json: String): AiSearchUnlockUserResponse {
        return networkJsonGson.fromJson(json, AiSearchUnlockUserResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // The uid key is always put into the body, unlike city below, which is written only for a
        // non-null value such as "Paris".
        body["uid"] = request.uid
        // A blank city is left out of the body
        request.city?.takeIf { it.isNotBlank() }?.let { body["city"] = it }
    }
}
