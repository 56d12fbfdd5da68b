/*
 * Fetches posts for one theme. request stores isAll, timeLine, withComment and refresh in fields
 * that getBody reads later, so they are set before sending. The base class then sends the body,
 * and the parsed PostsBean is posted to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.post.beans.PostsBean

class PostsByThemeApi(
        tag: String,
        private val uid: String,
        private val theme: String
) : BaseRefreshTokenApi<PostsBean>(tag) {
    /**
     * Stays null until request is first called, and while it is null getBody leaves timeLine out
     * of the body.
     */
    private var timeLine: Long? = null
    private var withComment: Boolean = false
    private var refresh: Boolean = false
    private var isAll: Boolean = false

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/postsbytheme"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            put("uid", uid)
            // The single theme is wrapped in a one-element array under the plural key themes.
            put("themes", arrayOf(theme))
            timeLine?.let {
                put("timeLine", it)
            }
            put("withComment", withComment)
            put("refresh", refresh)
            put("isAll", isAll)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val resultData = if (responseData.isNotEmpty()) Gson().fromJson(responseData, PostsBean::class.java) else null

        myHandler.post {
            httpListener?.requestSuccess(resultData)
        }
    }

    fun request(
        isAll: Boolean,
        timeLine: Long,
        withComment: Boolean,
        refresh: Boolean,
        delayMillisecond: Long,
        httpListener: HttpListener<PostsBean>
    ) {
        this.timeLine = timeLine
        this.withComment = withComment
        this.refresh = refresh
        this.isAll = isAll
        // A delay of zero or less sends at once. A value such as 500 takes the
        // requestPostJsonForMinDelay path and passes that value on.
        if (delayMillisecond <= 0) {
            this@PostsByThemeApi.requestPostJson(httpListener)
        } else {
            this@PostsByThemeApi.requestPostJsonForMinDelay(delayMillisecond, httpListener)
        }
    }
}
