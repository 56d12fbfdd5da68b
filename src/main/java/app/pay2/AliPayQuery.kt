/*
 * Requests Alipay payment status for one order or agreement, parses the JSON reply into a
 * PayResultBean and posts it to the callback through handler.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class AliPayQuery(
    tag: String,
    private val orderId: String?,
    private val agreementId: String?
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: PayResultBean? = null
        // An empty body skips parsing, so the callback receives null.
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, PayResultBean::class.java)
        }

        handler.post {
            // 检测回调接口是否实现
            callback?.onSuccess(result)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/alipayquery"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        // orderId wins; agreementId is sent only when orderId is null or empty, and neither is
        // sent when both are.
        if (!orderId.isNullOrEmpty()) {
            params["orderId"] = orderId
        } else if (!agreementId.isNullOrEmpty()) {
            params["agreementId"] = agreementId
        }
        return params
    }
}
