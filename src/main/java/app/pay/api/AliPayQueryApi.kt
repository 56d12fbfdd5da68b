/*
 * Queries the Alipay endpoint by agreement id and reads the JSON reply into a
 * VipSubscriptionResult with the shared Gson instance.
 */
package app.pay.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.pay.purchase.model.response.VipSubscriptionResult

/**
 * 支付宝查询API
 */
internal class AliPayQueryApi(
    tag: String,
    private val agreementId: String
) : SuspendNetworkApi<VipSubscriptionResult>(tag) {
    override val url: String = "https://api.service.example/aos/v2/alipayquery"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // The agreement id is sent as given, with no empty check, unlike the optional track id in
        // the sign request.
        body["agreementId"] = agreementId
    }

    override fun parseResponse(json: String): VipSubscriptionResult {
        return JsonUtils.getGson().fromJson(json, VipSubscriptionResult::class.java)
    }
}
