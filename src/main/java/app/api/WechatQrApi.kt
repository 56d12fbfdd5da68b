/*
 * Requests a QR image for id as a base64 string, always with type screenshot, and delivers that
 * string on the handler.
 */
package app.api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class WechatQrApi(
    tag: String,
    private val id: String
) : RetryableRequest(tag) {

    private var qrType = "screenshot"

    override fun getUrl(): String = "https://api.example/aos/v2/getwechatqr"

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("type", qrType)
        if (id.isNotEmpty()) {
            // tid is left out when id is empty.
            put("tid", id)
        }
    }

    override fun onSuccess(data: String) {
        val json = runCatching { JsonParser.parseString(data).asJsonObject }.getOrNull()
        // Unparseable JSON, a missing base64 key or a non-primitive value all yield an empty
        // string, so the listener always receives a String.
        val base64 = json?.get("base64")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        handler.post { listener?.onResult(base64) }
    }
}
