/*
 * Builds a flow request to the same getblackvipliked endpoint that LikedMeInfoApi calls, adding
 * timeLine, ninIds, tab and lastGetAt, and returns the reply from parseResponse as a
 * LikedMeUsersListBean instead of posting it to a listener.
 */
package com.zendator.galnoto.http.api.likedme

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseFlowApi
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean

class LikedMeFlowApi(tag: String, private val timeLine: Long?, private val ninIds: List<String>?,
                     private val tab: String? = null, private val lastGetAt: Long? = null) : BaseFlowApi<LikedMeUsersListBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getblackvipliked"

    override fun assembleBody(body: MutableMap<String, Any?>) {
        body.tryPut("timeLine", timeLine)
        body.tryPut("ninIds", ninIds)
        body.tryPut("tab", tab)
        body.tryPut("lastGetAt", lastGetAt)
    }

    /**
     * An empty string, or a body Gson reads as null, makes the !! throw a NullPointerException, so
     * this call never yields a null bean.
     */
    override fun parseResponse(json: String): LikedMeUsersListBean {
        val bean: LikedMeUsersListBean? = if (json.length > 0) Gson().fromJson(json, LikedMeUsersListBean::class.java) else null
        return bean!!
    }
}
