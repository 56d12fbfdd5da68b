/*
 * Sends sid to the flash like endpoint and reports to httpListener whether the reply carries a
 * true match flag.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashLikeApi(tag: String, private val sid: String): BaseRefreshTokenApi<Boolean>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["sid"] = sid
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashlike"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Defaults to false, so a reply without a match key, such as {}, gives false, while
        // {"match":true} gives true; a reply that is not a JSON object throws at asJsonObject.
        var isMatch = false
        val element = JsonParser.parseString(data)
        if (element.asJsonObject.has("match")) {
            isMatch = element.asJsonObject["match"].asBoolean
        }
        myHandler.post {
            httpListener?.requestSuccess(isMatch)
        }
    }
}
