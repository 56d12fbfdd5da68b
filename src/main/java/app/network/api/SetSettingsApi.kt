/*
 * The request body holds a single key. The reply text goes to an empty handler, and the call
 * yields UnitValue.INSTANCE.
 */
package app.network.api

import app.core.UnitValue
import com.zendator.core.network.SuspendNetworkApi

/**
 * 更新设置，将 hideToWechat 置为 false。
 */
class SetSettingsApi(tag: String) : SuspendNetworkApi<UnitValue>(tag) {
    override val url: String = "https://api.example/aos/v2/setsettings"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["hideToWechat"] = false
    }

    override fun parseResponse(json: String): UnitValue {
        handleResponse(json)
        return UnitValue.INSTANCE
    }

    fun handleResponse(json: String) {}
}
