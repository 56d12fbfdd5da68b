/*
 * Requests the list, optionally filtered by city, which buildBody adds as the only body key.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.lorroro.model.response.PelnoVelListResponse

class PelnoVelListApi(
    tag: String,
    private val city: String? = null,
) : SuspendNetworkApi<PelnoVelListResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_LIST

    override fun parseResponse(json: String): PelnoVelListResponse {
        return networkJsonGson.fromJson(json, PelnoVelListResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Both null and "" leave the key out, so an unfiltered request goes out. A whitespace-only
        // city such as " " is still sent.
        if (!city.isNullOrEmpty()) {
            body["city"] = city
        }
    }
}
