/*
 * Queries a WeChat Pay order's result by order id and parses the reply into a PayResultBean, or
 * gives null when the response is empty.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [支付系统] [查询微信支付结果] 接口
 **/
class PayWeChatResultApi(
    tag: String,
    private val orderId: String
) : BaseRefreshTokenApi<PayResultBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/querywechatorder"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // Unlike the Alipay query, orderId is non-null here and is always sent, even when it is an
        // empty string.
        body["orderId"] = orderId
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
