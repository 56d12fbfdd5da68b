/*
 * Refuses a match with the user uid and sends the given reason text with it, then posts the raw
 * response string to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class XiaoTa1V1RefuseApi(tag: String, private val uid: String, private val reason: String): BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["uid"] = uid
        map["reason"] = reason
        return map
    }
    override fun getUrl(): String = "https://api.example/aos/v2/refusematch"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
