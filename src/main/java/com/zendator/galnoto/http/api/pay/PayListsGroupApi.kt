/*
 * Fetches the product list groups for the AOS platform and parses the reply into a
 * PayListGroupBean, passing null to the listener when the response is empty.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [支付系统] [查询商品] 接口
 **/
class PayListsGroupApi(
    tag: String
) : BaseRefreshTokenApi<PayListGroupBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/paylistsgroup"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // The platform is the only field added on top of the base body.
        body["platform"] = "AOS"
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
                if (data.isNotEmpty()) Gson().fromJson(data, PayListGroupBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
