/*
 * Requests a user's posts and always hands the listener a non-null FriendPostsBean. The optional
 * constructor values are added to the base body, and the response is parsed before it is posted
 * through myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.framework.data.post.FriendPostsBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 请求某用户动态接口
 */
class FriendPostsApi(
        tag: String,
        private val timeLine: Long? = null,
        private var ninPids: List<String>? = null,
        private var refresh: Boolean? = null,
        private var feedId : String? = null
) : BaseRefreshTokenApi<FriendPostsBean>(tag) {

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/userfriendposts"

    override fun getBody(): MutableMap<String, Any?> {
        val bodyMap: MutableMap<String, Any?> = super.getBody()
        // Each field is written only when it is non-null, so a default-constructed instance sends
        // just the base body fields.
        timeLine?.let {
            bodyMap["timeLine"] = it
        }
        ninPids?.let {
            bodyMap["ninPids"] = ninPids
        }
        feedId?.let {
            bodyMap["feedId"] = feedId
        }
        refresh?.let {
            bodyMap["refresh"] = refresh
        }
        return bodyMap
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val retWxTmpUserGetInfoData =
            if (responseData.isNotEmpty()) Gson().fromJson(responseData, FriendPostsBean::class.java) else null
        // An empty response or a null Gson result falls back to a default-constructed bean, so
        // listeners need no null check.
        val resultData: FriendPostsBean = retWxTmpUserGetInfoData ?: FriendPostsBean()

        myHandler.post { httpListener?.requestSuccess(resultData) }
    }
}
