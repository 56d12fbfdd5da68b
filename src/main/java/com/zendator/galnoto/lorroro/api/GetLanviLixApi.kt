/*
 * Fetches a blind box's table chat for one pelnoVelId: buildBody sends the id, and parseResponse
 * turns the answer's JSON into a LanviLixResponse with the shared Gson instance.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.LanviLixResponse

/**
 * 获取盲盒桌聊：the table chat of a blind box (its group, table number and tablemates).
 */
class GetLanviLixApi(
    tag: String,
    private val pelnoVelId: String,
) : SuspendNetworkApi<LanviLixResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.GET_BLIND_BOX_CHAT

    override fun parseResponse(json: String): LanviLixResponse {
        return networkJsonGson.fromJson(json, LanviLixResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // The id is sent as given under the key pelnoVelId, with no check for an empty value.
        body["pelnoVelId"] = pelnoVelId
    }
}
