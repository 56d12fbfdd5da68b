/*
 * Deletes one post by id. The id given at construction is added to the base parameters as pid, and
 * the reply is parsed into a PostDeleteResponseBean and posted to the listener.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.post.beans.PostDeleteResponseBean

class DeletePostRequest(tag: String, pid: String) : RetryableRequest(tag) {
    private val pid = pid
    override fun parseResponse(data: String) {
        var cb: PostDeleteResponseBean? = null
        // An empty body gives the listener null instead of a bean.
        if (data.length > 0) {
            cb = Gson().fromJson(data, PostDeleteResponseBean::class.java)
        }
        handler.post(Runnable {
            listener?.onSuccess(cb)
        })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/deletepost"
    }

    override fun buildParams(): MutableMap<String, Any> {
        val paramsMap = super.buildParams()
        paramsMap["pid"] = pid
        return paramsMap
    }
}
