/*
 * Fetches one friend comment by its id and reports it as a FriendCommentDetailBean. The id goes
 * into the base body, and the parsed result is posted through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.FriendCommentDetailBean

class GetFriendCommentApi(tag : String, private val commentId : String)
    : BaseRefreshTokenApi<FriendCommentDetailBean>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getfriendcomment"

    override fun getBody(): MutableMap<String, Any?> {
        val param = super.getBody()
        param["commentId"] = commentId

        return param
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty response gives null instead of parsing, so the listener may get null.
        val dataInfo = if (data.isNotEmpty()) Gson().fromJson(data, FriendCommentDetailBean::class.java)
            else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
