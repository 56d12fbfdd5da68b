/*
 * Deletes the post identified by pid. The id is added to the base request body, and the parsed
 * PostDeleteResponseBean is posted to the listener.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.post.beans.PostDeleteResponseBean

/**
 * 删除动态
 */
class PostDeleteApi(tag: String, private val pid: String) :
    BaseRefreshTokenApi<PostDeleteResponseBean>(tag) {

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/deletepost"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            put("pid", pid)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val data =
            if (responseData.isNotEmpty()) Gson().fromJson(responseData, PostDeleteResponseBean::class.java) else null

        // No default bean is substituted here, unlike FriendPostsApi and GetPostLikeListApi, so an
        // empty response reaches the listener as null.
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
