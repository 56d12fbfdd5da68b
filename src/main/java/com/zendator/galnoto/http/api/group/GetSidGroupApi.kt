/*
 * Sends a group id and a user id to the groupingsendmsg endpoint and pulls the sid string out of
 * the JSON reply. The sid, or null, is delivered to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetSidGroupApi(httpTag: String, private val gId: String, private val uid: String) :
    BaseRefreshTokenApi<String>(httpTag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/groupingsendmsg"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // Both ids are always written, replacing any same-named keys already in the base body.
        map["gId"] = gId
        map["uid"] = uid
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        val sid = if (data.isNotEmpty()) {
            val jsonObj = JsonParser.parseString(data)
            // Only the top-level sid member is read. If it is absent the result is null, the same
            // as for an empty reply.
            if (jsonObj.asJsonObject.has("sid")) {
                Gson().fromJson(
                    jsonObj.asJsonObject.get("sid"),
                    String::class.java
                )
            } else {
                null
            }
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(sid)
        }
    }
}
