/*
 * Uploads a push platform and push token for the given loginId, authorizing with the supplied
 * loginToken. The login body is merged last, so its keys override accessId, pushPlatform or
 * pushToken if they collide. A success result is passed to the listener directly on the request
 * thread, without a handler post.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi

class SignUpPushTokenApi(
    tag:String,
    private val loginId: String,
    private val loginToken: String,
    private val pushPlatform:String,
    private val pushToken:String
):BaseApi<String>(tag) {
    override fun getAccessToken(): String? {
        return loginToken
    }


    override fun getUrl(): String {
        return "https://server.example/aos/v2/uploadpushtoken"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["accessId"] = loginId
        map["pushPlatform"] = pushPlatform
        map["pushToken"] = pushToken

        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))

        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        getHttpListener()?.requestSuccess(data)
    }



}
