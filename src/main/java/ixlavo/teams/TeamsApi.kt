/*
 * Defines the team-list request for SuspendNetworkApi: a fixed endpoint URL, plus Gson parsing of
 * the whole JSON body into GetTeamsResponse under the caller's requestTag.
 */
package ixlavo.teams

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.common.model.response.GetTeamsResponse

class TeamsApi(
    requestTag: String
) : SuspendNetworkApi<GetTeamsResponse>(requestTag) {

    override val url: String
        get() = "https://app.example/aos/v2/getteams"

    override fun parseResponse(json: String): GetTeamsResponse {
        return JsonUtils.getGson().fromJson(json, GetTeamsResponse::class.java)
    }
}
