/*
 * Joins a team through an invite. The constructor's inviteId goes into the request body, and the
 * reply is parsed into JoinTeamResponse with the shared network Gson.
 */
package com.zendator.galnoto.ixlavo.home.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.ixlavo.home.model.response.JoinTeamResponse

class JoinTeamApi(
    tag: String,
    private val inviteId: String,
) : SuspendNetworkApi<JoinTeamResponse>(tag = tag) {

    override val url: String = "https://app-server.example/aos/v2/jointeam"

    override fun parseResponse(json: String): JoinTeamResponse {
        return getNetworkJsonGson().fromJson(json, JoinTeamResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Unlike merge in the notifications request, inviteId is non-null, so this key is always
        // set.
        body["inviteId"] = inviteId
    }
}
