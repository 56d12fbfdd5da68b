/*
 * Sends the content string and an optional track id to the Alipay cycle-sign endpoint, then reads
 * the JSON reply into AliPaySignParams with the shared Gson.
 */
package app.pay.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.framework.data.pay.AliPaySignParams

internal class AliPayCycleSignApi(
    tag: String,
    private val content: String,
    private val trackId: String?
) : SuspendNetworkApi<AliPaySignParams>(tag) {
    override val url: String = "https://api.service.example/aos/v2/alipaycyclesign"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["content"] = content
        // A null or empty trackId is left out of the body entirely.
        trackId?.takeIf { it.isNotEmpty() }?.let { body["trackId"] = it }
    }

    override fun parseResponse(json: String): AliPaySignParams {
        return JsonUtils.getGson().fromJson(json, AliPaySignParams::class.java)
    }
}
