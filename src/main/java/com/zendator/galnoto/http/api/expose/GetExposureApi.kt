/*
 * Fetches exposure data: the response string is parsed with Gson into an ExposeBean, then posted
 * to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.expose

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.expose.ExposeBean
import com.zendator.galnoto.http.api.base.BaseApi

class GetExposureApi(tag: String) : BaseApi<ExposeBean>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getexposure"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: ExposeBean? = null
        // An empty response skips parsing, so the listener receives null rather than a bean.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, ExposeBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
