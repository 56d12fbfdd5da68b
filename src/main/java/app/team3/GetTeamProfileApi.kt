package app.team3

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.recommend.model.request.GetTeamProfileRequest
import com.zendator.galnoto.ixlavo.recommend.model.response.GetTeamProfileResponse

/**
 * Only teamId is added to the request body here. Any other fields come from the caller of
 * buildBody.
 */
class GetTeamProfileApi(
    tag: String,
    private val request: GetTeamProfileRequest
) : SuspendNetworkApi<GetTeamProfileResponse>(tag) {

    override val url = "https://api.example/aos/v2/getteamprofile"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = request.teamId
    }

    /**
     * Parsed with the shared JsonUtils.gson instance, so field naming follows that instance's
     * configuration.
     */
    override fun parseResponse(json: String): GetTeamProfileResponse =
        JsonUtils.gson.fromJson(json, GetTeamProfileResponse::class.java)

}
