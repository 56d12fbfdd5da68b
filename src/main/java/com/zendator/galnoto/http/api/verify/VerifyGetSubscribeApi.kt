/*
 * Fetches the current verification reminder setting as the integer reminderType and delivers it to
 * the listener. Parsing runs in onThreadRequestSuccess, and the result is posted through
 * myHandler.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * @desc 获取认证提醒状态
 */
class VerifyGetSubscribeApi constructor(tag: String) : BaseRefreshTokenApi<Int>(tag) {
    override fun getUrl(): String {
        return "https://api.datingapp.example/aos/v2/getverireminder"
    }

    override fun onThreadRequestSuccess(data: String) {
        var type: Int? = null
        val json = JsonParser.parseString(data)
        // A reply without reminderType reaches the listener as null.
        if (json.asJsonObject.has("reminderType")) {
            try {
                type = json.asJsonObject["reminderType"].asInt
            } catch (e: JsonSyntaxException) {

            }
        }
        myHandler.post {
            httpListener?.requestSuccess(type)
        }
    }
}
