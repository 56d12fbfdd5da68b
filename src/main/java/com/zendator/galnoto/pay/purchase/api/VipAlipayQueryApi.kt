/*
 * Queries subscription status for one agreement: buildBody sends only the agreementId, and
 * parseResponse deserializes the JSON reply into VipSubscriptionResult through the shared
 * networkJsonGson instance.
 */
package com.zendator.galnoto.pay.purchase.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.pay.purchase.model.response.VipSubscriptionResult

class VipAlipayQueryApi(
    tag: String,
    private val agreementId: String
) : SuspendNetworkApi<VipSubscriptionResult>(tag) {
    override val url: String = VipPurchaseAddress.QUERY

    override fun parseResponse(json: String): VipSubscriptionResult {
        return networkJsonGson.fromJson(json, VipSubscriptionResult::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["agreementId"] = agreementId
    }
}
