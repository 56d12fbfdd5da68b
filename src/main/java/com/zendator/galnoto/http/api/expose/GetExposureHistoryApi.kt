/*
 * Fetches exposure history: the response string is parsed with Gson into an ExposeHistoryBean,
 * then posted to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.expose

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.expose.ExposeHistoryBean
import com.zendator.galnoto.http.api.base.BaseApi

class GetExposureHistoryApi(tag: String): BaseApi<ExposeHistoryBean>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getexposehistory"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: ExposeHistoryBean? = null
        // Empty data skips Gson and delivers null; non-empty text that Gson cannot parse throws
        // here because nothing catches it.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, ExposeHistoryBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
