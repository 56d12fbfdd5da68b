package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelCancelSignupResponse

class CancelPelnoVelSignupApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<PelnoVelCancelSignupResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.CANCEL_BLIND_BOX_SIGNUP

    override fun parseResponse(json: String): PelnoVelCancelSignupResponse {
        return networkJsonGson.fromJson(json, PelnoVelCancelSignupResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Only pelnoVelId is sent, with no non-blank check. An empty id goes to the server as is.
        body["pelnoVelId"] = pelnoVelId
    }
}
