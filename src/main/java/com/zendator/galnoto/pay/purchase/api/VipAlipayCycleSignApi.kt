/*
 * Requests Alipay cycle-sign parameters: buildBody puts the content and an optional track id into
 * the body, and parseResponse maps the JSON reply to AliPaySignParams.
 */
package com.zendator.galnoto.pay.purchase.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.data.pay.AliPaySignParams

class VipAlipayCycleSignApi(
    tag: String,
    private val content: String,
    private val trackId: String?
) : SuspendNetworkApi<AliPaySignParams>(tag) {
    override val url: String = VipPurchaseAddress.SIGN

    override fun parseResponse(json: String): AliPaySignParams {
        return networkJsonGson.fromJson(json, AliPaySignParams::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["content"] = content
        // A null or empty trackId leaves the key out of the body instead of sending a blank value.
        trackId?.takeIf { it.isNotEmpty() }?.let { body["trackId"] = it }
    }
}
