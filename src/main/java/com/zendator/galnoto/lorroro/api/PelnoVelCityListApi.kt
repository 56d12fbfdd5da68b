/*
 * Requests the city list and sends no body fields of its own. Only url and parseResponse are
 * overridden, so buildBody stays as the base class defines it.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelCityListResponse

class PelnoVelCityListApi(
    tag: String,
) : SuspendNetworkApi<PelnoVelCityListResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_CITY_LIST

    override fun parseResponse(json: String): PelnoVelCityListResponse {
        // Gson throws on malformed JSON here instead of returning a partial object.
        return networkJsonGson.fromJson(json, PelnoVelCityListResponse::class.java)
    }
}
