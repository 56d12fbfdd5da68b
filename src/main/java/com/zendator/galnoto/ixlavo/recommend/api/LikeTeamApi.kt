/*
 * Sends a like for one team to a fixed endpoint. The body carries only the team id, and the JSON
 * reply is mapped into LikeTeamResponse.
 */
package com.zendator.galnoto.ixlavo.recommend.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.recommend.model.request.LikeTeamRequest
import com.zendator.galnoto.ixlavo.recommend.model.response.LikeTeamResponse

/**
 * 喜欢队伍接口。
 */
class LikeTeamApi(
    tag: String,
    private val request: LikeTeamRequest
) : SuspendNetworkApi<LikeTeamResponse>(tag) {
    override val url: String = "https://api.app.example/aos/v2/liketeam"

    override fun parseResponse(json: String): LikeTeamResponse {
        // Uses the same shared Gson parsing as GetTeamProfileApi, so a malformed reply throws here
        // too.
        return getNetworkJsonGson().fromJson<LikeTeamResponse>(json, LikeTeamResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = request.teamId
    }
}
