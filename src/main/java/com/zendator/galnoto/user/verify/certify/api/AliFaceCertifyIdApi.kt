/*
 * Sends the caller's metaInfo to a fixed certify-id endpoint and turns the JSON reply into
 * AliFaceCertifyIdResponse with the shared networkJsonGson. Callers get the response through the
 * base class's await.
 */
package com.zendator.galnoto.user.verify.certify.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.user.verify.certify.model.response.AliFaceCertifyIdResponse

class AliFaceCertifyIdApi(
    tag: String,
    private val metaInfo: String
) : SuspendNetworkApi<AliFaceCertifyIdResponse>(tag) {
    override val url: String
        get() = "https://api.service.example/aos/v2/aliFaceCertifyId"

    /**
     * Only adds metaInfo to the map that the base class supplies.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["metaInfo"] = metaInfo
    }

    override fun parseResponse(json: String): AliFaceCertifyIdResponse {
        return networkJsonGson.fromJson(json, AliFaceCertifyIdResponse::class.java)
    }
}
