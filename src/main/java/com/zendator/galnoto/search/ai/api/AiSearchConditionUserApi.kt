/*
 * Sends a filter-based user search by copying the request's age, height, city, verification, aim,
 * education, region, MBTI and page values into the body. It posts them to the condition search
 * address and parses the reply into the same response type the free-text search uses.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

class AiSearchConditionUserApi(
    tag: String,
    private val request: AiSearchConditionUserRequest
) : SuspendNetworkApi<AiSearchUserResponse>(tag) {

    override val url: String = AiSearchUserAddress.CONDITION_SEARCH_USER

    override fun parseResponse(json: String): AiSearchUserResponse {
        return networkJsonGson.fromJson(json, AiSearchUserResponse::class.java)
    }

    /**
     * Every key is put into the map even when its request value is null, unlike the free-text and
     * unlock bodies, which skip absent values.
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
}
