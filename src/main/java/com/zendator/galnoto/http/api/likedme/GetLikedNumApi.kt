/*
 * Requests the liked count from getblacklikednum, optionally asking for user info, parses the JSON
 * reply into a LikedNumBean on the request thread and hands it to the listener through
 * getMyHandler.
 */
package com.zendator.galnoto.http.api.likedme

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.LikedNumBean

class GetLikedNumApi(tag: String, private val needUserInfo: Boolean? = null) : BaseRefreshTokenApi<LikedNumBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getblacklikednum"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.tryPut("needUserInfo", needUserInfo)
        return body
    }

    /**
     * An empty body leaves bean null, so the listener receives null instead of Gson being called
     * on an empty string.
     */
    override fun onThreadRequestSuccess(data: String) {
        var bean: LikedNumBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, LikedNumBean::class.java)
        }
        getMyHandler().post { httpListener?.requestSuccess(bean) }
    }
}
