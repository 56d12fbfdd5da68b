/*
 * Renews activity for a sid, offering an optional scene to putIfNotNull, and posts the raw reply
 * string unparsed to the callback through handler.
 */
package app.matchmaking2

import app.view3.putIfNotNull
import com.zendator.galnoto.http.api.base.RetryableRequest

internal class RenewActiveApi(
    tag: String,
    private val sid: String,
    private val scene: String?
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/renewactive"

    override fun parseResponse(data: String) {
        handler.post { deliverResult(data) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["sid"] = sid
        it.putIfNotNull("scene", scene)
    }

    private fun deliverResult(data: String) {
        callback?.onResult(data)
    }
}
