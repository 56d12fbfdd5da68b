/*
 * Loads the detail of one friend comment by commentId and maps the response to a
 * FriendCommentDetailBean, which is delivered through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.FriendCommentDetailBean

class FriendCommentRequest(
    tag: String, private val commentId: String
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getfriendcomment"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // commentId is added on top of whatever the base params already hold.
            put("commentId", commentId)
        }
    }

    override fun parseResponse(data: String) {
        // An empty response reports null instead of calling Gson, so the listener sees null for
        // "no detail".
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, FriendCommentDetailBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: FriendCommentDetailBean?) {
        httpListener?.onSuccess(bean)
    }
}
