/*
 * Saves the verification reminder choice, the write counterpart of VerifyGetSubscribeApi. getBody
 * adds type to the inherited body, and the raw reply string is posted unparsed to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.verify

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * @desc 认证订阅提醒
 */
class VerifySubscribeApi constructor(tag: String, private val type: Int) : BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().apply {
            put("type", type)
        }
    }


    override fun getUrl(): String {
        return "https://api.datingapp.example/aos/v2/setverireminder"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
