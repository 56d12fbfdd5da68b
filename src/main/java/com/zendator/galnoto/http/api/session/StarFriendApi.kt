/*
 * Sends a star setting of the given type for the user uid, which goes under the key tid, and
 * passes the raw response to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class StarFriendApi(tag: String, private val uid: String,private val type:Int) :
    BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val bodyParams = super.getBody()
        bodyParams["tid"] = uid
        bodyParams["type"] = type
        return bodyParams
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/setstar"
    }

    override fun onThreadRequestSuccess(data: String) {
        // When no listener is set at this moment, nothing is posted at all.
        if (httpListener != null) {
            myHandler.post { httpListener?.requestSuccess(data) }
        }
    }
}
