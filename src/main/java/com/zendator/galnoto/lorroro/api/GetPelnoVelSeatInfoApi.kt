package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelSeatInfoResponse

class GetPelnoVelSeatInfoApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<PelnoVelSeatInfoResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.GET_BLIND_BOX_SEAT_INFO

    override fun parseResponse(json: String): PelnoVelSeatInfoResponse {
        return networkJsonGson.fromJson(json, PelnoVelSeatInfoResponse::class.java)
    }

    /**
     * Only pelnoVelId is sent, with no validation. A blank value is forwarded to the server
     * unchanged.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = pelnoVelId
    }
}
