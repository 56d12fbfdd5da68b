/*
 * Fetches recent posts using only the base request body. The response is parsed as a
 * PostsRecentListBean and posted to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.post.beans.PostsRecentListBean

/**
 * 最近动态接口
 */
class RecentPostsApi(
    tag: String
) : BaseRefreshTokenApi<PostsRecentListBean>(tag) {

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/recentposts"

    override fun onThreadRequestSuccess(responseData: String) {
        // An empty response is passed on as null, with no default bean.
        val data = if (responseData.isNotEmpty()) {
            Gson().fromJson(responseData, PostsRecentListBean::class.java)
        } else {
            null
        }

        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
