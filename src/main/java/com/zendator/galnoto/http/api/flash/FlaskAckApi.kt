/*
 * Sends the tid given at construction to the flash ack endpoint and posts the raw response string
 * to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.flash

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlaskAckApi(tag: String, private val tid: String) : BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // tid is written over the base body, replacing any tid key the base may supply.
        body["tid"] = tid
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashack"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
