/*
 * Calls the exposure-check endpoint and discards the reply: parseResponse hands it to an empty
 * handler and returns the shared UnitValue.INSTANCE.
 */
package app.network.api

import app.core.UnitValue
import com.zendator.core.network.SuspendNetworkApi

/**
 * 检查曝光状态。
 */
class CheckExposureApi(tag: String) : SuspendNetworkApi<UnitValue>(tag) {
    override val url: String = "https://api.example/aos/v2/checkexposure"

    override fun parseResponse(json: String): UnitValue {
        handleResponse(json)
        return UnitValue.INSTANCE
    }

    /** 响应内容不做处理。 */
    fun handleResponse(json: String) {}
}
