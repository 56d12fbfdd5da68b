/*
 * Updates profile fields: name, height and regions come from the constructor, and extra keys can
 * be added for each send. sendWithParams and sendSticker store extraParams and then call send, so
 * getParams merges those extras into the request. extraParams stays on the instance until the next
 * of these calls replaces it.
 */
package app.user.request

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class UpdateProfileRequest(
    tag: String,
    private val name: String?,
    private val height: Int,
    private val regions: Array<String>?,
) : RetryableRequest(tag) {
    private var extraParams: Map<String, Any?>? = null

    override fun getUrl(): String = "https://api.example/aos/v2/updatemyprofile"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            putIfNotNull("name", name)
            putIfNotNull("height", height)
            // regions is sent under the singular key "region".
            putIfNotNull("region", regions)
            // putAll runs after the constructor fields, so an extra key with the same name, such
            // as "name", overrides them; an empty map adds nothing.
            extraParams?.let { put -> if (put.isNotEmpty()) putAll(put) }
        }
    }

    override fun parseResponse(data: String) {
        handler.post { notifyListener() }
    }

    private fun notifyListener() {
        // The response text is ignored, and the listener always gets null.
        httpListener?.onSuccess(null)
    }

    fun sendWithParams(params: Map<String, Any?>?, httpListener: HttpCallback<Any?>) {
        extraParams = params
        send(httpListener)
    }

    fun sendSticker(sticker: Int, httpListener: HttpCallback<Any?>) {
        extraParams = mutableMapOf(
            "sticker" to sticker
        )
        send(httpListener)
    }
}
