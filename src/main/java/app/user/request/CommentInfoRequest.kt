/*
 * Parses the comment info response into three lists and posts them to the request's listener
 * through its handler; an empty body gives null instead of a list.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.FriendCommentDetailBean

/** The comments page's three lists of friends' comments, in page order: others, to me, history. */
class CommentInfoRequest(tag: String) : RetryableRequest(tag) {
    /**
     * Gson target; any key the JSON lacks stays null, which parseResponse turns into an empty
     * list.
     */
    private class Pages(
        val other: List<FriendCommentDetailBean>?,
        val toMe: List<FriendCommentDetailBean>?,
        val history: List<FriendCommentDetailBean>?
    )

    override fun getUrl(): String = "https://api.example/aos/v2/commentinfo"

    override fun parseResponse(data: String) {
        val pages = if (data.isNotEmpty()) {
            Gson().fromJson(data, Pages::class.java).let { listOf(it.other.orEmpty(), it.toMe.orEmpty(), it.history.orEmpty()) }
        } else {
            null
        }
        handler.post { httpListener?.onSuccess(pages) }
    }
}
