/*
 * Declares the network call that fetches teams, pointing at the GET_TEAMS address and turning the
 * raw JSON body into a GetTeamsResponse.
 */
package com.zendator.galnoto.ixlavo.common.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.common.model.response.GetTeamsResponse

// ==================== API 声明 ====================

class GetTeamsApi(tag: String) : SuspendNetworkApi<GetTeamsResponse>(tag) {
    override val url = IxlaVoAddress.GET_TEAMS

    override fun parseResponse(json: String): GetTeamsResponse {
        // Parsing uses the shared network Gson, so field mapping follows that instance's
        // configuration.
        return getNetworkJsonGson().fromJson(json, GetTeamsResponse::class.java)
    }

}
