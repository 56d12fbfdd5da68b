/*
 * Sends one boolean flag to the block-active-time endpoint; the reply body is never read.
 */
package app.pay.api

import app.core.UnitValue
import com.zendator.core.network.SuspendNetworkApi

internal class BlockActiveTimeApi(
    tag: String,
    private val activeTime: Boolean
) : SuspendNetworkApi<Any>(tag) {
    override val url: String = "https://api.service.example/aos/v2/blockactivetime"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["activeTime"] = activeTime
    }

    /**
     * The declared result type is Any, so the shared UnitValue instance stands for a completed
     * call.
     */
    override fun parseResponse(json: String): Any {
        validateResponse(json)
        return UnitValue.INSTANCE
    }

    /**
     * 响应内容无需解析，不做任何处理。
     */
    fun validateResponse(json: String) {
    }
}
