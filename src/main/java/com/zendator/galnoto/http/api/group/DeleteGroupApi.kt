/*
 * Deletes a group post by sending its gId on top of the BaseRefreshTokenApi body. The raw response
 * string is passed to the listener via myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 删除用户群组更新
 */
class DeleteGroupApi(tag: String, private val gId: String) : BaseRefreshTokenApi<String>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/deletegroupingpost"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // The gId is sent exactly as given, and no empty check is made here.
            it["gId"] = gId
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
