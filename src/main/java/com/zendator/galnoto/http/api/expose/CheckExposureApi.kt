/*
 * Calls the check-exposure endpoint and posts the raw, unparsed response string to httpListener
 * through myHandler, dropping it when no listener is set.
 */
package com.zendator.galnoto.http.api.expose

import com.zendator.galnoto.http.api.base.BaseApi

class CheckExposureApi(tag:String): BaseApi<String>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/checkexposure"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
