/*
 * Requests that the server dissolve one team, sending its id to a fixed URL and yielding Unit
 * whatever the response text holds.
 */
package com.zendator.galnoto.ixlavo.manage.api

import com.zendator.core.network.SuspendNetworkApi

/**
 * 解散团队的接口。
 */
class DissolveTeamApi(
    tag: String,
    private val teamId: String,
) : SuspendNetworkApi<Unit>(tag) {

    override val url: String
        get() = "https://api.example/aos/v2/teamdissolve"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = teamId
    }

    override fun parseResponse(json: String) = Unit
}
