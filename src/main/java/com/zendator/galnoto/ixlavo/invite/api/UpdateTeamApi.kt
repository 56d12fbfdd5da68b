/*
 * Sends a team's id and activity to the team update endpoint; the reply text is ignored, so a
 * parsed response is always Unit.
 */
package com.zendator.galnoto.ixlavo.invite.api

import com.zendator.core.network.SuspendNetworkApi

class UpdateTeamApi(
    tag: String,
    private val teamId: String,
    private val activity: String
) : SuspendNetworkApi<Unit>(tag) {
    override val url get() = "https://app-server.example/aos/v2/teamupdate"
    override fun parseResponse(json: String): Unit = Unit
    /**
     * Both keys are written on every request, with no check on the values.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = teamId
        body["activity"] = activity
    }
}
