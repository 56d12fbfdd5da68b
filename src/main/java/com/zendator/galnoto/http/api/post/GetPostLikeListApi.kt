/*
 * Fetches the post like list, optionally paged by timeLine. The parsed PostLikeListBean is
 * delivered to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.data.bean.post.PostLikeListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetPostLikeListApi(tag: String, private val timeLine: Long? = null) : BaseRefreshTokenApi<PostLikeListBean>(tag) {
    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/getpostlikelist"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            tryPut("timeLine", timeLine)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val data = if (responseData.isNotEmpty()) Gson().fromJson(responseData, PostLikeListBean::class.java) else null
        // An empty response or a null parse result is replaced by a default PostLikeListBean, so
        // this path always hands the listener a non-null value.
        val resultData = data ?: PostLikeListBean()

        myHandler.post { httpListener?.requestSuccess(resultData) }
    }
}
