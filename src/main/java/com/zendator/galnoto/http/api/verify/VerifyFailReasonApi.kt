/*
 * Asks the server why a verification of the given type failed and passes the reason to the
 * listener. getBody adds type to the inherited body, and onThreadRequestSuccess parses the reply
 * before posting the result to myHandler.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * @desc 认证失败原因
 */
class VerifyFailReasonApi constructor(tag: String, private val type: String) :
    BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().apply {
            put("type", type)
        }
    }


    override fun getUrl(): String {
        return "https://api.datingapp.example/aos/v2/verifyfailreason"
    }

    override fun onThreadRequestSuccess(data: String) {
        var reason: String? = null
        val jsonElement = JsonParser.parseString(data)
        // If the reply has no reason key, the listener is still called, with null.
        if (jsonElement.asJsonObject.has("reason")) {
            try {
                reason = jsonElement.asJsonObject.get("reason").asString
            } catch (e: JsonSyntaxException) {

            }
        }
        myHandler.post {
            httpListener?.requestSuccess(reason)
        }
    }
}
