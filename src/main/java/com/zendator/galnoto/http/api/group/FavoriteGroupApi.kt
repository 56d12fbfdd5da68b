/*
 * Updates the star state of a group post by sending gId and type on top of the BaseRefreshTokenApi
 * body. The raw response string is returned to the listener via myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 收藏群组更新
 */
class FavoriteGroupApi(tag: String, private val gId: String, private val type: Int) :
    BaseRefreshTokenApi<String>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/stargroupingpost"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            it["gId"] = gId
            // The type is sent unchanged, and its allowed values are not checked here.
            it["type"] = type
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
