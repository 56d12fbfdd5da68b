/*
 * Sends timeLine and ninIds to getblackvipliked through the refresh-token base and posts the
 * parsed LikedMeUsersListBean to the listener, the listener-based counterpart of LikedMeFlowApi.
 */
package com.zendator.galnoto.http.api.likedme

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean

class LikedMeInfoApi(tag: String, private val timeLine: Long?, private val ninIds: List<String>?
) : BaseRefreshTokenApi<LikedMeUsersListBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getblackvipliked"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.tryPut("timeLine", timeLine)
        body.tryPut("ninIds", ninIds)
        return body
    }

    /**
     * Parsing finishes before the post, so the handler only carries the finished bean, or null for
     * an empty body.
     */
    override fun onThreadRequestSuccess(data: String) {
        var bean: LikedMeUsersListBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, LikedMeUsersListBean::class.java)
        }
        getMyHandler().post { httpListener?.requestSuccess(bean) }
    }
}
