package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.CreatePelnoVelInviteResponse

class CreatePelnoVelInviteApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<CreatePelnoVelInviteResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.CREATE_BLIND_BOX_INVITE

    override fun parseResponse(json: String): CreatePelnoVelInviteResponse {
        return networkJsonGson.fromJson(json, CreatePelnoVelInviteResponse::class.java)
    }

    /**
     * The body holds only pelnoVelId, sent unchecked. An empty id is passed through instead of
     * failing before the request.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["pelnoVelId"] = pelnoVelId
    }
}
