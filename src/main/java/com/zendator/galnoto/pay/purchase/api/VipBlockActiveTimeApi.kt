/*
 * Sends one boolean activeTime flag to its endpoint and ignores the reply body, so a successful
 * call yields only Unit.
 */
package com.zendator.galnoto.pay.purchase.api

import com.zendator.core.network.SuspendNetworkApi

class VipBlockActiveTimeApi(
    tag: String,
    private val activeTime: Boolean
) : SuspendNetworkApi<Unit>(tag) {
    override val url: String = VipPurchaseAddress.ACTIVE_TIME

    override fun parseResponse(json: String) = Unit

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["activeTime"] = activeTime
    }
}
