/*
 * Sends tid and sid to the flash game endpoint and turns the reply into a FlashGameResultListBean
 * with Gson before posting it to httpListener through myHandler. The request body is the
 * BaseRefreshTokenApi body with these two keys added.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.Gson
import com.zendator.framework.data.flash.FlashGameResultListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashGameApi(tag: String, private val tid: String, private val sid: String) : BaseRefreshTokenApi<FlashGameResultListBean>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["tid"] = tid
        body["sid"] = sid
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashgame"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: FlashGameResultListBean? = null
        // Empty data yields a null bean; non-empty text that Gson cannot parse throws here, since
        // no exception is caught.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, FlashGameResultListBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
