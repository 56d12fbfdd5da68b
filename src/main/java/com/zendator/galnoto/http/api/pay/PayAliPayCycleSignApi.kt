/*
 * Requests Alipay cycle-sign parameters, sending the content and an optional track id in the body.
 * A successful response is parsed with Gson into AliPaySignParams and posted to the listener
 * through the handler.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.AliPaySignParams
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class PayAliPayCycleSignApi(
    tag: String,
    private val content: String,
    private val trackId: String? = null,
) : BaseRefreshTokenApi<AliPaySignParams>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            it["content"] = content
            // A null or empty track id is left out of the body.
            trackId?.takeIf { id -> id.isNotEmpty() }?.let { id ->
                it["trackId"] = id
            }
        }
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/alipaycyclesign"

    override fun onThreadRequestSuccess(data: String) {
        // An empty response reaches the listener as null and is never passed to Gson.
        val realData = if (data.isNotEmpty()) {
            Gson().fromJson(data, AliPaySignParams::class.java)
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(realData)
        }
    }
}
