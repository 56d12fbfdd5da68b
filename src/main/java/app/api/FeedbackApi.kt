/*
 * Posts user feedback with an optional sid, text and images, and passes the raw response string to
 * the listener on the handler.
 */
package app.api

import app.view3.putIfNotNull
import com.zendator.galnoto.http.api.base.RetryableRequest

class FeedbackApi(
    tag: String,
    private val sid: String? = null,
    private val words: String? = null,
    private val images: List<*>? = null
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/feedback"

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        putIfNotNull("sid", sid)
        // Only null is filtered here, so an empty string or an empty list is still sent.
        if (words != null) put("words", words)
        if (images != null) put("images", images)
    }

    override fun onSuccess(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
