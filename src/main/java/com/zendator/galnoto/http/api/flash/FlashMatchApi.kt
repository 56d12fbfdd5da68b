/*
 * Sends uid to the flash match endpoint and pulls the simpState object out of the reply as a
 * MessageContent, posting it to httpListener through myHandler, or null when simpState is absent.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashMatchApi(tag: String, private val uid: String): BaseRefreshTokenApi<MessageContent>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashmatch"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["uid"] = uid
        return body
    }
    override fun onThreadRequestSuccess(data: String) {
        var messageContent: MessageContent? = null
        val element = JsonParser.parseString(data)
        // Only simpState is read and other keys are ignored; it must be a JSON object, so
        // {"simpState":{}} parses but {"simpState":1} throws at asJsonObject.
        if (element.asJsonObject.has("simpState")) {
            messageContent = Gson().fromJson(element.asJsonObject["simpState"].asJsonObject, MessageContent::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(messageContent)
        }
    }
}
