/*
 * Queries the result of an Alipay payment by order id or agreement id and parses the reply into a
 * PayResultBean.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [支付系统] [查询支付宝支付结果] 接口
 **/
class PayAliPayResultApi(
    tag: String,
    private val orderId: String? = null,
    private val agreementId: String? = null
) : BaseRefreshTokenApi<PayResultBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/alipayquery"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // Only one id is sent. orderId wins when it is non-empty, so orderId "A1" with agreementId
        // "G2" sends just orderId; if both are null or empty, neither key is added.
        if (!orderId.isNullOrEmpty()) {
            body["orderId"] = orderId
        } else if (!agreementId.isNullOrEmpty()) {
            body["agreementId"] = agreementId
        }
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
                if (data.isNotEmpty()) Gson().fromJson(data, PayResultBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

}
