/*
 * Builds an Alipay order-signing request with a fixed AOS platform, the required content and up to
 * three optional ids, and parses the reply into an AliPayOrderBean that is handed to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.AliPayOrderBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [支付系统] [支付宝下单] 接口
 **/
class PayAliPayOrderApi(
    tag: String,
    private val content: String,
    private val productId: String? = null,
    private val trackId: String? = null,
    private val pelnovelInviteId: String? = null
) : BaseRefreshTokenApi<AliPayOrderBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/alipaysign"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // The platform is hard-coded, so the caller cannot set it; content is always sent, even
        // when it is empty.
        body["platform"] = "AOS"
        body["content"] = content
        // productId, trackId and pelnovelInviteId are sent only when non-null and non-empty, so an
        // empty string counts as absent.
        if (!productId.isNullOrEmpty()) {
            body["productId"] = productId
        }
        trackId?.takeIf { it.isNotEmpty() }?.apply {
            body["trackId"] = this
        }
        pelnovelInviteId?.takeIf { it.isNotEmpty() }?.apply {
            body["pelnovelInviteId"] = this
        }
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        // Empty data yields null for the listener; otherwise Gson maps the JSON onto
        // AliPayOrderBean, and a malformed body throws here before anything is posted.
        val bean =
                if (data.isNotEmpty()) Gson().fromJson(data, AliPayOrderBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
