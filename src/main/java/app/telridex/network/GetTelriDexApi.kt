/*
 * Request for preset questions. Gson parses its JSON response into a TelriDexResponse.
 */
package app.telridex.network

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.telridex.model.response.TelriDexResponse

/**
 * 获取预设问题
 */
class GetTelriDexApi(
    tag: String,
) : SuspendNetworkApi<TelriDexResponse>(tag) {
    override val url = "https://api.example/aos/v2/getpresetquestion"

    /**
     * Malformed JSON makes Gson throw here rather than return a partial object.
     */
    override fun parseResponse(json: String): TelriDexResponse {
        return JsonUtils.getGson().fromJson(json, TelriDexResponse::class.java)
    }
}
