/*
 * Fetches flash records: the response string is parsed with Gson into a FlashRecordBean and posted
 * to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashRecordBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashRecordApi(tag: String): BaseRefreshTokenApi<FlashRecordBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashrecord"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: FlashRecordBean? = null
        // Empty data delivers null to the listener; parse errors in non-empty data are not caught
        // here.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, FlashRecordBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
