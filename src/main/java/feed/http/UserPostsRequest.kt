/*
 * Fetches a user's posts by sending uid and the withComment flag. It parses the reply with a Gson
 * that has IntTypeAdapterFactory registered, then posts the PostsTabBean to the listener.
 */
package feed.http

import com.google.gson.GsonBuilder
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.post.beans.PostsTabBean
import com.zendator.galnoto.tools.IntTypeAdapterFactory

class UserPostsRequest(tag:String, withComment: Boolean, uid:String) :  RetryableRequest(tag){

    private val withComment = withComment
    private val uid = uid

    override fun parseResponse(data: String) {
        // A new Gson is built for each response. The body length is not checked here, and Gson
        // returns null for an empty body, so the listener then receives null.
        val gson = GsonBuilder().registerTypeAdapterFactory(IntTypeAdapterFactory()).create()

        val cb: PostsTabBean? = gson.fromJson(data, PostsTabBean::class.java)
        handler.post(Runnable {
            listener?.onSuccess(cb)
        })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/userposts"
    }

    override fun buildParams(): MutableMap<String, Any> {
        val params = super.buildParams()
        params["uid"] = uid
        params["withComment"] = withComment
        return params
    }
}
