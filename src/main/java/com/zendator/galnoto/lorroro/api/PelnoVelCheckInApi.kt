package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.request.PelnoVelCheckInRequest
import com.zendator.galnoto.lorroro.model.response.PelnoVelCheckInResponse

/**
 * Sends pelnoVelId together with lng and lat, all copied from the request unchanged. No range or
 * null check is made on the coordinates here.
 */
class PelnoVelCheckInApi(
    tag: String,
    private val request: PelnoVelCheckInRequest,
) : SuspendNetworkApi<PelnoVelCheckInResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_CHECK_IN

    override fun parseResponse(json: String): PelnoVelCheckInResponse {
        return networkJsonGson.fromJson(json, PelnoVelCheckInResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = request.pelnoVelId
        body["lng"] = request.lng
        body["lat"] = request.lat
    }
}
