/*
 * Fetches recent posts using only the base parameters, since buildParams is not overridden. It
 * posts the parsed PostsRecentListBean to the listener, or null for an empty body.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.post.beans.PostsRecentListBean

class RecentPostsRequest(tag : String) :  RetryableRequest(tag){

    override fun parseResponse(data: String) {
        var cb: PostsRecentListBean? = null
        if (data.length > 0) {
            cb = Gson().fromJson(data, PostsRecentListBean::class.java)
        }
        handler.post(Runnable {
            listener?.onSuccess(cb)
        })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/recentposts"
    }
}
