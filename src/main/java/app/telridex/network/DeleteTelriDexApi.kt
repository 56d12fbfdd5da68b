/*
 * Request that deletes a preset question and overrides no body fields. parseResponse reduces any
 * response to Unit.
 */
package app.telridex.network

import com.zendator.core.network.SuspendNetworkApi

/**
 * 删除预设问题
 */
class DeleteTelriDexApi(
    tag: String,
) : SuspendNetworkApi<Unit>(tag) {
    override val url = "https://api.example/aos/v2/deletepresetquestion"

    fun validateJson(json: String) {
        // 响应内容无需解析
    }

    override fun parseResponse(json: String): Unit {
        validateJson(json)
        return Unit
    }
}
