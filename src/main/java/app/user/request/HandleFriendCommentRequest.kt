/*
 * Sends a commentId and an integer type to the handlefriendcomment endpoint and forwards the raw
 * response text, unparsed, to the listener through handler.post.
 */
package app.user.request

import com.zendator.galnoto.http.api.base.RetryableRequest

class HandleFriendCommentRequest(
    tag: String, private val commentId: String, private val type: Int
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/handlefriendcomment"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("commentId", commentId)
            // type is sent as an Int, and its value is not checked here.
            put("type", type)
        }
    }

    override fun parseResponse(data: String) {
        handler.post { notifyListener(data) }
    }

    private fun notifyListener(data: String?) {
        httpListener?.onSuccess(data)
    }
}
