/*
 * Sends a uid to the flashmatch endpoint and extracts the nested simpState object as a
 * MessageContent for the listener.
 */
package app.flash2

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashMatchRequest(tag: String, private val uid:String) : RetryableRequest(tag)  {
    override fun getUrl(): String = "https://app.example/aos/v2/flashmatch"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also { it["uid"] = uid }
    }

    override fun onResponse(data: String) {
        val jsonData = JsonParser.parseString(data)
        // Only the simpState member is mapped through Gson and other top-level fields are ignored;
        // if it is absent, the listener gets null.
        val simpState = if (jsonData.asJsonObject.has("simpState")) Gson().fromJson(jsonData.asJsonObject.get("simpState").asJsonObject, MessageContent::class.java) else null

        handler.post { listener?.onResult(simpState) }
    }
}
