/*
 * Requests the my-page data with no body fields of its own, overriding only url and parseResponse,
 * like the city list call.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelMyPageResponse

class PelnoVelMyPageApi(
    tag: String,
) : SuspendNetworkApi<PelnoVelMyPageResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_MY_PAGE

    override fun parseResponse(json: String): PelnoVelMyPageResponse {
        return networkJsonGson.fromJson(json, PelnoVelMyPageResponse::class.java)
    }
}
