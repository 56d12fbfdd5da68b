/*
 * Requests unlocking of one search result for a user id, with an optional city, and maps the reply
 * JSON to AiSearchUnlockUserResponse with the shared Gson instance.
 */
package app.search.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse

class UnlockSearchResultApi(
    tag: String,
    private val request: AiSearchUnlockUserRequest
) : SuspendNetworkApi<AiSearchUnlockUserResponse>(tag) {

    override val url = "https://api.example/aos/v2/unlocksearchresult"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["uid"] = request.uid
        // The city is left out when it is null, empty or whitespace-only; for example " " is not
        // sent, while "Paris" is.
        request.city?.takeIf { it.isNotBlank() }?.let { body["city"] = it }
    }

    override fun parseResponse(json: String): AiSearchUnlockUserResponse {
        return JsonUtils.gson.fromJson(json, AiSearchUnlockUserResponse::class.java)
    }
}
