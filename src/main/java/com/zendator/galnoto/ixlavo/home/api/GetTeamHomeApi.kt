/*
 * Requests the team home data and parses the JSON reply into GetTeamHomeResponse with the shared
 * network Gson. It adds no body fields of its own.
 */
package com.zendator.galnoto.ixlavo.home.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse

class GetTeamHomeApi(
    tag: String,
) : SuspendNetworkApi<GetTeamHomeResponse>(tag = tag) {

    override val url: String = "https://app-server.example/aos/v2/getteamhome"

    override fun parseResponse(json: String): GetTeamHomeResponse {
        return getNetworkJsonGson().fromJson(json, GetTeamHomeResponse::class.java)
    }
}
