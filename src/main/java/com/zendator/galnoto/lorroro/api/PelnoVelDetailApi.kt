package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse

class PelnoVelDetailApi(
    tag: String,
    private val pelnoVelId: String = "",
    private val pelnovelInviteId: String? = null,
) : SuspendNetworkApi<PelnoVelDetailResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_DETAIL

    init {
        // Exactly one id must be non-blank. A blank pelnoVelId with no invite id fails, and so
        // does passing both.
        require(pelnoVelId.isNotBlank().xor(!pelnovelInviteId.isNullOrBlank())) {
            "Exactly one of pelnoVelId and pelnovelInviteId is required"
        }
    }

    override fun parseResponse(json: String): PelnoVelDetailResponse {
        return networkJsonGson.fromJson(json, PelnoVelDetailResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // The invite id takes precedence. The init check guarantees pelnoVelId is blank whenever
        // it is set.
        if (!pelnovelInviteId.isNullOrBlank()) {
            body["pelnovelInviteId"] = pelnovelInviteId
        } else {
            body["pelnoVelId"] = pelnoVelId
        }
    }
}
