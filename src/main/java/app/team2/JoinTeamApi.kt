/*
 * Joins a team by invite. buildBody adds inviteId to the request body, and parseResponse turns the
 * JSON reply into a JoinTeamResponse with JsonUtils.gson.
 */
package app.team2

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.home.model.response.JoinTeamResponse

class JoinTeamApi(tag: String, private val inviteId: String) : SuspendNetworkApi<JoinTeamResponse?>(tag) {
    override val url: String
        get() = "https://api.app.example/aos/v2/jointeam"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["inviteId"] = inviteId
    }

    override fun parseResponse(json: String): JoinTeamResponse? {
        return JsonUtils.gson.fromJson(json, JoinTeamResponse::class.java)
    }
}
