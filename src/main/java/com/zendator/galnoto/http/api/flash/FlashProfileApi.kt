/*
 * Fetches the flash profile: the response string is parsed with Gson into a FlashProfileInfoBean
 * and posted to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashProfileApi(tag: String): BaseRefreshTokenApi<FlashProfileInfoBean>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashprofile"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: FlashProfileInfoBean? = null
        // Empty data delivers null to the listener; parse errors in non-empty data are not caught
        // here.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, FlashProfileInfoBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
