/*
 * Queries the AI BESTIE active mode with no body fields of its own and parses the reply into
 * GetBestieActiveResponse.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.message.ai.model.response.GetBestieActiveResponse

/**
 * 查询 AI BESTIE 的主动模式接口
 */
class GetBestieActiveApi(
    tag: String,
    minDelayMillis: Long = 0
) : SuspendNetworkApi<GetBestieActiveResponse>(tag) {

    override val url = MessageAiAddress.GET_BESTIE_ACTIVE

    /**
     * Created once from minDelayMillis; the requestPolicy getter returns this same instance on
     * each call instead of building a new one.
     */
    private val policy = NetworkRequestPolicy(minDelayMillis)


    override val requestPolicy: NetworkRequestPolicy get() {
        return policy
    }

    override fun parseResponse(json: String): GetBestieActiveResponse {
        return networkJsonGson.fromJson(json, GetBestieActiveResponse::class.java)
    }
}
