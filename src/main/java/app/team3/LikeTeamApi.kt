/*
 * Sends a like for one team to the like-team endpoint, with only the request's teamId in the body,
 * and parses the reply into a LikeTeamResponse.
 */
package app.team3

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.recommend.model.request.LikeTeamRequest
import com.zendator.galnoto.ixlavo.recommend.model.response.LikeTeamResponse

class LikeTeamApi(
    tag: String,
    private val request: LikeTeamRequest
) : SuspendNetworkApi<LikeTeamResponse>(tag) {

    override val url = "https://api.example/aos/v2/liketeam"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = request.teamId
    }

    override fun parseResponse(json: String): LikeTeamResponse =
        JsonUtils.gson.fromJson(json, LikeTeamResponse::class.java)

}
