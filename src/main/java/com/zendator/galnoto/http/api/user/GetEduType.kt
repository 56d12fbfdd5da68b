/*
 * Fetches the education type and reports it as a nullable Int read from the "type" field of the
 * response object.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetEduType(tag: String) : BaseRefreshTokenApi<Int>(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getedutype"

    override fun onThreadRequestSuccess(data: String) {
        // Empty data or a missing "type" key yields null; for {"type":3} the result is 3.
        val type: Int? = if (data.isNotEmpty()) {
            val dataElement = JsonParser.parseString(data)
            if (dataElement.asJsonObject.has("type")) {
                // javaObjectType asks Gson for the boxed Integer, which fits the nullable Int
                // result.
                Gson().fromJson(dataElement.asJsonObject["type"], Int::class.javaObjectType)
            } else {
                null
            }
        } else null

        myHandler.post {
            httpListener?.requestSuccess(type)
        }
    }
}
