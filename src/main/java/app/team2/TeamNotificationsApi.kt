/*
 * Fetches team notifications and parses the reply into a GetTeamNotificationsResponse with
 * JsonUtils.gson. buildBody adds merge only when it is non-null.
 */
package app.team2

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamNotificationsResponse

class TeamNotificationsApi(tag: String, private val merge: Int?) : SuspendNetworkApi<GetTeamNotificationsResponse?>(tag) {
    override val url: String
        get() = "https://api.app.example/aos/v2/getteamnotifications"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A null merge leaves the key out entirely rather than sending null.
        merge?.let { body["merge"] = it }
    }

    override fun parseResponse(json: String): GetTeamNotificationsResponse? {
        return JsonUtils.gson.fromJson(json, GetTeamNotificationsResponse::class.java)
    }
}
