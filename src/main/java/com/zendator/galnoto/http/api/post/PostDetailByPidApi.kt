/*
 * Loads the details of the given post ids for a user and asks the server to include comments and
 * base data. The response is parsed as a PostInfoListBean, but only its posts list is delivered to
 * the listener.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostInfoListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 请求动态详情接口
 */
class PostDetailByPidApi(
    tag: String,
    private val uid: String,
    private val pids: List<String>
) : BaseRefreshTokenApi<List<PostInfoBean>>(tag) {
    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/postsbypids"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            put("uid", uid)
            put("pids", pids)
            put("withComment", true)
            put("withBase", true)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val data = if (responseData.isNotEmpty()) {
            Gson().fromJson(responseData, PostInfoListBean::class.java)
        } else {
            null
        }

        // The listener gets null when the response was empty or when the parsed posts field is
        // itself null.
        myHandler.post { httpListener?.requestSuccess(data?.posts) }
    }
}
