/*
 * Submits an ID number and a real name for real-name verification and returns the parsed
 * VerifyRealNameResult. getBody adds both fields to the inherited body, and Gson maps the reply
 * before myHandler posts it to the listener.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.verify.bean.VerifyRealNameResult

class VerifyRealNameApi constructor(
    tag: String,
    private val idNumber: String,
    private val realName: String
) : BaseRefreshTokenApi<VerifyRealNameResult>(tag) {

    override fun getBody(): MutableMap<String, Any> {

        return super.getBody().apply {
            put("idNumber", idNumber)
            put("realName", realName)
        }
    }

    override fun getUrl(): String {
        return "https://api.datingapp.example/aos/v2/realnameverify"
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply reaches the listener as null.
        val result = if(data.isNotEmpty()) Gson().fromJson(data, VerifyRealNameResult::class.java)
        else null
        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
