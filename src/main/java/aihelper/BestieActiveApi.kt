/*
 * Fetches the bestie-active state from its endpoint. The caller's cache duration goes into the
 * request policy, and the JSON reply is parsed by the shared Gson.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.ai.model.response.GetBestieActiveResponse

class BestieActiveApi(
    tag: String,
    cacheDuration: Long = 0L,
) : SuspendNetworkApi<GetBestieActiveResponse>(tag) {

    override val url = "https://api.example/aos/v2/getbestieactive"
    /**
     * Built once per instance, so the requestPolicy getter returns this same object on every
     * access.
     */
    private val policy = NetworkRequestPolicy(
        cacheDuration,
    )

    override val requestPolicy: NetworkRequestPolicy get() = policy

    override fun parseResponse(json: String): GetBestieActiveResponse =
        JsonUtils.gson.fromJson(json, GetBestieActiveResponse::class.java)

}
