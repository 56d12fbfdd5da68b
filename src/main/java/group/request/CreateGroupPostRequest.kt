/*
 * Creates a group post: title, content and an optional image list are added to the base
 * parameters, and the raw response string goes to the callback unparsed.
 */
package group.request

import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class CreateGroupPostRequest(
    tag: String,
    private val title: String,
    private val content: String,
    private val imageList: List<*>?
) : RetryableRequest(tag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/creategroupingpost"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        // Title and content are non-null types, so only the image list can reach this chain as
        // null.
        p.putIfNotNull("title", title)
            .putIfNotNull("content", content)
            .putIfNotNull("images", imageList)
        return p
    }

    override fun onResponse(data: String) {
        handler.post { callback?.onSuccess(data) }
    }
}
