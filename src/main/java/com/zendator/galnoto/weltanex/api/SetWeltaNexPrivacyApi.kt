/*
 * Sends the privacy setting to SET_SETTINGS. The body always holds isHide as false and
 * hideToWechat as enabled, and the response body is ignored.
 */
package com.zendator.galnoto.weltanex.api

import com.zendator.core.network.SuspendNetworkApi

/**
 * 设置隐私模式接口。
 */
class SetWeltaNexPrivacyApi(
    tag: String,
    private val enabled: Boolean,
) : SuspendNetworkApi<Unit>(tag) {
    override val url = WeltaNexAddress.SET_SETTINGS

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["isHide"] = false
        body["hideToWechat"] = enabled
    }

    override fun parseResponse(json: String) = Unit
}
