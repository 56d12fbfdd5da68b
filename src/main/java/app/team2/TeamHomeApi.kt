/*
 * Loads team home data with no extra body fields and parses the JSON reply into a
 * GetTeamHomeResponse with JsonUtils.gson.
 */
package app.team2

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse

class TeamHomeApi(tag: String) : SuspendNetworkApi<GetTeamHomeResponse>(tag) {
    override val url: String
        get() = "https://api.app.example/aos/v2/getteamhome"

    override fun parseResponse(json: String): GetTeamHomeResponse {
        return JsonUtils.gson.fromJson(json, GetTeamHomeResponse::class.java)
    }
}
