/*
 * Request that updates the preset-question guide. It sends the request's type in the body and
 * discards the response.
 */
package app.telridex.network

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexGuideRequest

/**
 * 更新预设问题引导
 */
class SetTelriDexGuideApi(
    tag: String,
    private val request: SetTelriDexGuideRequest,
) : SuspendNetworkApi<Unit>(tag) {
    override val url = "https://api.example/aos/v2/setpresetquestionguide"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["type"] = request.type
    }

    fun validateJson(json: String) {
        // 响应内容无需解析
    }

    /**
     * validateJson does nothing, so any response text, even an empty one, parses to Unit.
     */
    override fun parseResponse(json: String): Unit {
        validateJson(json)
        return Unit
    }
}
