/*
 * Sends an AI user search query, adding query and searchId to the body only when each is non-null,
 * so absent fields are left out instead of being sent as null. The reply JSON is mapped to
 * AiSearchUserResponse with the shared Gson instance.
 */
package app.search.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

class AiSearchUserApi(
    tag: String,
    private val request: AiSearchUserRequest
) : SuspendNetworkApi<AiSearchUserResponse>(tag) {

    override val url = "https://api.example/aos/v2/aisearchuser"

    override fun buildBody(body: MutableMap<String, Any?>) {
        request.query?.let { body["query"] = it }
        request.searchId?.let { body["searchId"] = it }
    }

    override fun parseResponse(json: String): AiSearchUserResponse {
        return JsonUtils.gson.fromJson(json, AiSearchUserResponse::class.java)
    }
}
