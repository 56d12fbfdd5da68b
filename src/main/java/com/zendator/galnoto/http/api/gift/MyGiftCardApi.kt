/*
 * Fetches the gift card list using the base body. The Gson-parsed MyGiftCardBean is posted to the
 * listener through myHandler.
 */
package com.zendator.galnoto.http.api.gift

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.gift.bean.MyGiftCardBean

/**
 * 我的礼品卡列表
 */
class MyGiftCardApi(tag : String)  : BaseApi<MyGiftCardBean>(tag){

    override fun getUrl(): String {
        return "https://api.example/aos/v2/mygiftcard"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Left null when data is empty, and the listener is then called with null.
        var bean: MyGiftCardBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, MyGiftCardBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
