/*
 * Requests one team's profile from a fixed endpoint. buildBody supplies only the team id, and
 * parseResponse maps the JSON reply into GetTeamProfileResponse.
 */
package com.zendator.galnoto.ixlavo.recommend.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.recommend.model.request.GetTeamProfileRequest
import com.zendator.galnoto.ixlavo.recommend.model.response.GetTeamProfileResponse

/**
 * 获取队伍信息接口。
 */
class GetTeamProfileApi(
    tag: String,
    private val request: GetTeamProfileRequest
) : SuspendNetworkApi<GetTeamProfileResponse>(tag) {
    override val url: String = "https://api.app.example/aos/v2/getteamprofile"

    override fun parseResponse(json: String): GetTeamProfileResponse {
        // Deserializes with the shared network Gson instance; a malformed reply makes Gson throw
        // instead of returning a partial object.
        return getNetworkJsonGson().fromJson<GetTeamProfileResponse>(json, GetTeamProfileResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // teamId is the only field sent.
        body["teamId"] = request.teamId
    }
}
