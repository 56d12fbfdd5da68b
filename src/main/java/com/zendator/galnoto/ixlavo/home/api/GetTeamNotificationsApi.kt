/*
 * Requests team notifications and parses the reply into GetTeamNotificationsResponse with the
 * shared network Gson. The optional merge value is the only request field this class adds.
 */
package com.zendator.galnoto.ixlavo.home.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamNotificationsResponse

class GetTeamNotificationsApi(
    tag: String,
    private val merge: Int? = null,
) : SuspendNetworkApi<GetTeamNotificationsResponse>(tag = tag) {

    override val url: String = "https://app-server.example/aos/v2/getteamnotifications"

    override fun parseResponse(json: String): GetTeamNotificationsResponse {
        return getNetworkJsonGson().fromJson(json, GetTeamNotificationsResponse::class.java)
    }

    /**
     * When merge is null, the key is left out of the body entirely rather than sent as null.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        merge?.let { body["merge"] = it }
    }
}
