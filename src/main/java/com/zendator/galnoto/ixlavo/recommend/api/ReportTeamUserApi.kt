/*
 * Reports a user to a fixed endpoint, optionally within a team. uid, reason and reportEntity are
 * written on every call, teamId and image only when non-empty, and the reply is discarded.
 */
package com.zendator.galnoto.ixlavo.recommend.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.recommend.model.request.ReportTeamUserRequest

/**
 * 队伍用户举报接口；teamId 非空时一并上传。
 */
class ReportTeamUserApi(
    tag: String,
    private val request: ReportTeamUserRequest
) : SuspendNetworkApi<Unit>(tag) {
    override val url: String = "https://api.app.example/aos/v2/reportuser"

    override fun parseResponse(json: String) = Unit

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["uid"] = request.uid
        body["reason"] = request.reason
        body["reportEntity"] = request.reportEntity
        // The isNullOrEmpty check is what skips an empty id; the let after it only unwraps the
        // nullable value.
        if (!request.teamId.isNullOrEmpty()) request.teamId?.let { body["teamId"] = it }
        request.image
            ?.takeIf { it.isNotEmpty() }
            ?.let { body["image"] = it }
    }
}
