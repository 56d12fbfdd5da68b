/*
 * Sends a deleteactive request for a sid with optional report details and passes the raw reply
 * string to the callback through handler.
 */
package app.matchmaking2

import com.zendator.galnoto.http.api.base.RetryableRequest

class DeleteActiveApi(
    tag: String,
    private val sid: String,
    private val reportEntity: Int? = null,
    private val reason: String? = null,
    private val images: List<String>? = null
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/deleteactive"

    override fun parseResponse(data: String) {
        // The post is made only when a callback is set at parse time.
        callback?.let {
            handler.post { deliverResult(data) }
        }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["sid"] = sid
        reportEntity?.let { entity ->
            it["reportEntity"] = entity
        }
        if (!reason.isNullOrEmpty()) {
            it["reason"] = reason
        }
        // A null or empty reason or image list is left out; a non-empty list is sent under the
        // singular key "image".
        if (!images.isNullOrEmpty()) {
            it["image"] = images
        }
    }

    private fun deliverResult(data: String) {
        callback!!.onResult(data)
    }
}
