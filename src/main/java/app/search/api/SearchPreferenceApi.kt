/*
 * Fetches the AI search preference data without adding any body fields of its own, and maps the
 * returned JSON to AiSearchPreferenceResponse with the shared Gson instance.
 */
package app.search.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

class SearchPreferenceApi(
    tag: String
) : SuspendNetworkApi<AiSearchPreferenceResponse>(tag) {

    override val url = "https://api.example/aos/v2/searchpreference"

    override fun parseResponse(json: String): AiSearchPreferenceResponse {
        return JsonUtils.gson.fromJson(json, AiSearchPreferenceResponse::class.java)
    }
}
