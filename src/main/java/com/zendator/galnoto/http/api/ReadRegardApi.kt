/*
 * Marks one regard as read by sending its regardId in the body, and passes the raw response string
 * to the listener.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class ReadRegardApi(tag: String,private val regardId:String) : BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()

        body["regardId"] = regardId
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/readregard"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            // No parsing is done: the listener gets the response text unchanged, even when it is
            // empty.
            httpListener?.requestSuccess(data)
        }
    }
}
