/*
 * Runs a filtered user search from an AiSearchConditionUserRequest, copying each of its filter
 * fields and the page number into the request body. The reply is parsed into the same
 * AiSearchUserResponse type as the free-text search.
 */
package app.search.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

class SearchUserConditionApi(
    tag: String,
    private val request: AiSearchConditionUserRequest
) : SuspendNetworkApi<AiSearchUserResponse>(tag) {

    override val url = "https://api.example/aos/v2/searchuser"

    /**
     * Each field is written unconditionally, so a null value goes into the map as a null entry
     * rather than being skipped as in AiSearchUserApi.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["minAge"] = request.minAge
        body["maxAge"] = request.maxAge
        body["sameCity"] = request.sameCity
        body["minHeight"] = request.minHeight
        body["maxHeight"] = request.maxHeight
        body["faceVerify"] = request.faceVerify
        body["aim"] = request.aim
        body["eduType"] = request.eduType
        body["region"] = request.region
        body["mbti"] = request.mbti
        body["page"] = request.page
    }

    override fun parseResponse(json: String): AiSearchUserResponse {
        return JsonUtils.gson.fromJson(json, AiSearchUserResponse::class.java)
    }
}
