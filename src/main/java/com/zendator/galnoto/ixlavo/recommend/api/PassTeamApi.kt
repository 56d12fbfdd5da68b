/*
 * Sends a pass on one team, with an optional reason, report entity and image. parseResponse
 * returns Unit without reading the reply.
 */
package com.zendator.galnoto.ixlavo.recommend.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.recommend.model.request.PassTeamRequest

/**
 * 不喜欢队伍接口。
 */
class PassTeamApi(
    tag: String,
    private val request: PassTeamRequest
) : SuspendNetworkApi<Unit>(tag) {
    override val url: String = "https://api.app.example/aos/v2/passteam"

    override fun parseResponse(json: String) = Unit

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = request.teamId
        // Null or empty reason and image are left out of the body rather than sent as blanks.
        // reportEntity gets only a null check, so any non-null value is sent.
        request.reason
            ?.takeIf { it.isNotEmpty() }
            ?.let { body["reason"] = it }
        request.reportEntity?.let { body["reportEntity"] = it }
        request.image
            ?.takeIf { it.isNotEmpty() }
            ?.let { body["image"] = it }
    }
}
