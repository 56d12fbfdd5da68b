package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelSignupConfirmResponse

class PelnoVelSignupConfirmApi(
    tag: String,
    private val pelnoVelId: String,
    private val pelnovelInviteId: String? = null,
) : SuspendNetworkApi<PelnoVelSignupConfirmResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_SIGNUP_CONFIRM

    override fun parseResponse(json: String): PelnoVelSignupConfirmResponse {
        return networkJsonGson.fromJson(json, PelnoVelSignupConfirmResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = pelnoVelId
        // The invite id is added only when non-null and non-empty, while pelnoVelId is always
        // sent. Whitespace-only invite ids still go out, unlike the isNullOrBlank check in
        // PelnoVelDetailApi.
        pelnovelInviteId?.takeIf { it.isNotEmpty() }?.let { body["pelnovelInviteId"] = it }
    }
}
