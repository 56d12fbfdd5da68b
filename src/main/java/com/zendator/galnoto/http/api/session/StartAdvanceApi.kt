/*
 * Starts a chat with the user uid and delivers the response, parsed as MessageContent, to the
 * listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class StartAdvanceApi(tag: String, private val uid: String) :
    BaseRefreshTokenApi<MessageContent>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["uid"] = uid
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/startchat"
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty response string gives null instead of being handed to Gson, and the listener
        // receives that null.
        val item = if (data.isNotEmpty()) {
            Gson().fromJson(data, MessageContent::class.java)
        } else null
        myHandler.post {
            httpListener?.requestSuccess(item)
        }
    }
}
