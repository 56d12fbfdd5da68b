/*
 * Sends a like for the given uid to the grouping-like endpoint. Only the response's "match" field
 * is decoded with Gson and delivered as a nullable Boolean through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 设置用户群组点赞/解锁，返回是否有匹配
 */
class FriendGroupApi(httpTag: String, private val uid: String) :
    BaseRefreshTokenApi<Boolean>(httpTag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/groupinglike"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            it["uid"] = uid
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // Remains null when the response is empty or has no "match" key, so the listener sees null
        // rather than false in those cases.
        var match: Boolean? = null
        if (data.isNotEmpty()) {
            val matchElement = JsonParser.parseString(data)
            if (matchElement.asJsonObject.has("match")){
                // Only the "match" element is converted, and every other field in the response is
                // ignored.
                match = Gson().fromJson(matchElement.asJsonObject["match"], Boolean::class.java)
            }
        }
        myHandler.post {
            httpListener?.requestSuccess(match)
        }
    }
}
