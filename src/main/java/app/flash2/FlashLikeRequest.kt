/*
 * Sends a sid to the flashlike endpoint and reports to the listener whether the reply flags a
 * match.
 */
package app.flash2

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashLikeRequest(tag: String, private val sid : String) : RetryableRequest(tag)  {

    override fun getUrl(): String = "https://app.example/aos/v2/flashlike"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also { it["sid"] = sid }
    }

    override fun onResponse(data: String) {
        val jsonData = JsonParser.parseString(data)
        // A missing match key counts as false; a body that is not a JSON object throws here before
        // anything is posted.
        val match = if (jsonData.asJsonObject.has("match")) jsonData.asJsonObject.get("match").asBoolean else false

        handler.post { listener?.onResult(match) }
    }
}
