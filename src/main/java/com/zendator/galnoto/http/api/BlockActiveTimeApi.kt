/*
 * Sends the activeTime flag to the block-active-time endpoint and passes the raw response string
 * to the listener through the handler.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class BlockActiveTimeApi(tag: String, private val activeTime: Boolean) :
    BaseRefreshTokenApi<String>(tag = tag) {
    override fun getBody(): MutableMap<String, Any> {
        // Keeps every field from the base body and adds only the flag.
        return super.getBody().also {
            it["activeTime"] = activeTime
        }
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/blockactivetime"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }

}
