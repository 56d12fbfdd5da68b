/*
 * Fetches the gift card purchase list, with the request body marked as platform "AOS". The
 * Gson-parsed GiftCardPayListBean, or null for an empty response, is posted to the listener via
 * myHandler.
 */
package com.zendator.galnoto.http.api.gift

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean

/**
 * 获得礼品卡购买列表
 */
class GiftCardPayListApi(tag:String) : BaseApi<GiftCardPayListBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // This is set after the base fields are filled in, so it replaces any "platform" entry
            // the base body already holds.
            it["platform"] = "AOS"
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/giftcardpaylist"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Left null when the response is empty, and the listener receives that null.
        var bean:GiftCardPayListBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, GiftCardPayListBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
