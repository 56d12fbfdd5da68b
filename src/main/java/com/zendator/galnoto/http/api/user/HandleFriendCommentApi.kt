/*
 * Sends a comment id and a type to the friend-comment handling endpoint, then passes the raw
 * response string unparsed to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class HandleFriendCommentApi(
    tag : String,
    private val commentId : String,
    private val type      : Int
) : BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/handlefriendcomment"

    override fun getBody(): MutableMap<String, Any?> {
        val paras = super.getBody()
        paras["commentId"] = commentId
        // Sent as the Int given, with no range check here.
        paras["type"]      = type

        return paras
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
