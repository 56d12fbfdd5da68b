/*
 * Sends a regard letter with content to user uid and passes the reply's "send" boolean to the
 * listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 送出关心
 */
class SendRegardApi(
    tag: String,
    private val uid: String,
    private val content: String
) : BaseRefreshTokenApi<Boolean?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["uid"] = uid
        body["content"] = content
        return body
    }

    override fun getUrl(): String =
        "https://api.example/aos/v2/sendregardletter"

    override fun onThreadRequestSuccess(data: String) {
        val json = JsonParser.parseString(data)
        // The reply is parsed into a tree before posting, but the "send" field is read inside the
        // posted block.
        myHandler.post { httpListener?.requestSuccess(json.asJsonObject["send"].asBoolean) }
    }
}
