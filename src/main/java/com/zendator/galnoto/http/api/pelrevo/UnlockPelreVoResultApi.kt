/*
 * Unlocks a test result for a user id and an sid, sending both ids as given.
 */
package com.zendator.galnoto.http.api.pelrevo

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [心理测试] [解锁] 接口
 **/
class UnlockPelreVoResultApi(
    tag:String,
    private val uid: String,
    private val sid: String
) : BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/unlocklovetestresult"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["uid"] = uid
        body["sid"] = sid
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            // The raw response string goes to the listener unparsed, and an empty body is
            // delivered as an empty string rather than null.
            httpListener?.requestSuccess(data)
        }
    }

}
