/*
 * Binds a gift card by adding its code and card type to the base body. The response is then
 * reported to the listener as a Boolean via myHandler.
 */
package com.zendator.galnoto.http.api.gift

import com.zendator.galnoto.http.api.base.BaseApi

/**
 * 请求：礼品卡绑定
 */
class GiftBindApi(tag: String, private val code: String, private val cardType: Int) :
    BaseApi<Boolean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/bindgiftcard"
    }

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["cardId"] = code
        body["cardType"] = cardType
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            // String.toBoolean returns true only for "true", ignoring case. Any other response,
            // including an empty one, becomes false.
            httpListener?.requestSuccess(data.toBoolean())
        }
    }
}
