package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakResponse

class GetPelnoVelIceBreakApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<PelnoVelIceBreakResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.GET_BLIND_BOX_ICE_BREAK

    override fun parseResponse(json: String): PelnoVelIceBreakResponse {
        return networkJsonGson.fromJson(json, PelnoVelIceBreakResponse::class.java)
    }

    /**
     * pelnoVelId is the only key. It is sent unchecked, so an empty string reaches the server
     * instead of failing here.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = pelnoVelId
    }
}
