/*
 * Posts a review for one item to a fixed endpoint and maps the JSON reply into a
 * PelnoVelReviewResponse. All six request fields are copied under their own names, with no checks
 * on range or emptiness. Any limits on ratings or comment text must therefore be enforced before
 * the request is built.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewRequest
import com.zendator.galnoto.lorroro.model.response.PelnoVelReviewResponse

/**
 * 用户点评-提交后端
 */
class SavePelnoVelReviewApi(
    tag: String,
    private val request: PelnoVelReviewRequest
) : SuspendNetworkApi<PelnoVelReviewResponse>(tag) {
    override val url = "https://api.example/aos/v2/saveblindboxreview"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = request.pelnoVelId
        body["overall"] = request.overall
        // Scores and likedUids go in as the objects the request holds, so their JSON shape depends
        // on how the body map is serialized.
        body["scores"] = request.scores
        body["nps"] = request.nps
        body["likedUids"] = request.likedUids
        body["comment"] = request.comment
    }

    override fun parseResponse(json: String): PelnoVelReviewResponse {
        return JsonUtils.getGson().fromJson(json, PelnoVelReviewResponse::class.java)
    }
}
