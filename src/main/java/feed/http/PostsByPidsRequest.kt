/*
 * Loads specific posts of a user by their ids. It always asks the server for comments and base
 * data, and it passes the listener only the posts list from the PostInfoListBean reply.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.framework.data.post.PostInfoListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * 查看指定的一组动态
 *
 * uid:用户uid
 *
 * pids:需要查看的动态的 ID
 */

class PostsByPidsRequest(tag: String, uid: String, pids: MutableList<*>) : RetryableRequest(tag) {

    private val uid = uid

    private val pids = pids

    override fun parseResponse(data: String) {
        var cb: PostInfoListBean? = null
        if (data.length > 0) {
            cb = Gson().fromJson(data, PostInfoListBean::class.java)
        }
        handler.post(Runnable {
            // The listener gets the inner list, not the wrapper. It is null when the body was
            // empty or the bean had no posts.
            listener?.onSuccess(cb?.posts)
        })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/postsbypids"
    }

    override fun buildParams(): MutableMap<String, Any> {
        val params = super.buildParams()
        params["uid"] = uid
        params["pids"] = pids
        params["withComment"] = true
        params["withBase"] = true
        return params
    }
}
