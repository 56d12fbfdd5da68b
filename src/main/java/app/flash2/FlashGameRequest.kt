/*
 * Sends tid and sid to the flashgame endpoint, parses the reply into a FlashGameResultListBean and
 * passes it to the listener.
 */
package app.flash2

import com.google.gson.Gson
import com.zendator.framework.data.flash.FlashGameResultListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashGameRequest(tag: String, private val tid: String, private val sid: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/flashgame"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also {
            it["tid"] = tid
            it["sid"] = sid
        }
    }

    override fun onResponse(data: String) {
        // An empty body gives null instead of a parse, so the listener must accept null; parsing
        // runs on the calling thread before the post.
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, FlashGameResultListBean::class.java) else null
        handler.post {
            listener?.onResult(bean)
        }
    }
}
