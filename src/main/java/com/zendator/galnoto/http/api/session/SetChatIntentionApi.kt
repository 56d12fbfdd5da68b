/*
 * Sends an intention code for the session sid on top of the base body, then posts the raw response
 * string to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SetChatIntentionApi(tag: String, private val intention: Int, private val sid: String): BaseRefreshTokenApi<String>(tag){
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["intention"] = intention
        body["sid"] = sid
        return body
    }
    override fun getUrl() = "https://api.example/aos/v2/setchatintention"
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
