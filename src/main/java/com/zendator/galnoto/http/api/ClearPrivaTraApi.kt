/*
 * Posts clearNew set to true to the setsoultestresult endpoint and passes the raw response string
 * to the listener unparsed, through myHandler.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 重新进行灵魂测试
 */
class ClearPrivaTraApi(tag: String) : BaseRefreshTokenApi<String?>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["clearNew"] = true
        return body
    }

    override fun getUrl(): String = "https://api.example/aos/v2/setsoultestresult"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
