/*
 * Fetches a page of friends' posts. Every constructor argument is optional, and buildParams adds
 * only the non-null ones, so an all-null request sends just the base parameters. parseResponse
 * never passes null to the listener.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.framework.data.post.FriendPostsBean
import com.zendator.galnoto.http.api.base.RetryableRequest

///请求feed list
class FriendPostsRequest(tag: String, timeline: Long?, pids: List<*>?, refresh: Boolean?, feedId: String?) : RetryableRequest(tag) {
    private val timeLine = timeline
    private val ninPids = pids
    private val refresh = refresh
    private val feedId = feedId
    override fun parseResponse(data: String) {
        var fpb: FriendPostsBean? = null
        if (data.length > 0) {
            fpb = Gson().fromJson(data, FriendPostsBean::class.java)
        }
        // An empty body falls back to a new FriendPostsBean, so callers get an empty bean rather
        // than null.
        if (fpb == null) {
            fpb = FriendPostsBean()
        }
        handler.post(Runnable { listener?.onSuccess(fpb) })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/userfriendposts"
    }

    override fun buildParams(): MutableMap<String, Any> {
        val params = super.buildParams()
        timeLine?.let {
            params["timeLine"] = timeLine
        }
        ninPids?.let {
            params["ninPids"] = ninPids
        }
        feedId?.let {
            params["feedId"] = feedId
        }
        refresh?.let {
            params["refresh"] = refresh
        }
        return params
    }
}
