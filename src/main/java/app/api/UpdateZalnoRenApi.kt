/*
 * Uploads a question set with an optional target and photos, and passes the raw response to the
 * listener on the handler.
 */
package app.api

import app.view3.putIfNotNull
import com.zendator.galnoto.http.api.base.RetryableRequest

class UpdateZalnoRenApi(
    tag: String,
    private val targetId: String?,
    private val photoPaths: List<String?>?,
    private val questions: List<*>
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/updatelovestory"

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        putIfNotNull("targetId", targetId)
        put("questions", questions)
        if (!photoPaths.isNullOrEmpty()) {
            // Each path becomes its own object. For example, ["a.jpg", null] is sent as [{path:
            // a.jpg}, {path: null}]. A null or empty list leaves photoArr out.
            put("photoArr", photoPaths.map { mapOf("path" to it) })
        }
    }

    override fun onSuccess(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
