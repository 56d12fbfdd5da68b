/*
 * Loads one group post by its id from getgroupingpost and unwraps the data member of the JSON
 * reply into a GroupInfoBean. The bean, or null, is delivered to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GroupDetailApi(httpTag: String, private val gid: String) :
    BaseRefreshTokenApi<GroupInfoBean>(httpTag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/getgroupingpost"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // The constructor's gid is sent under the key gId.
        map["gId"] = gid
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        val dataResult = if (data.isNotEmpty()) {
            val jsonObj = JsonParser.parseString(data)
            // Unlike the list requests, the bean sits under data, so the wrapper object is parsed
            // first. A missing data member gives null.
            if (jsonObj.asJsonObject.has("data")) {
                Gson().fromJson(jsonObj.asJsonObject.get("data"), GroupInfoBean::class.java)
            } else {
                null
            }
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(dataResult)
        }
    }
}
