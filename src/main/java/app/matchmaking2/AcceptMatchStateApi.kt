/*
 * Calls the acceptmatch endpoint with only a uid and reports the reply's simpState member, parsed
 * as MessageContent, to the callback through handler. A reply without that key reports null.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.RetryableRequest

internal class AcceptMatchStateApi(
    tag: String,
    private val uid: String
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/acceptmatch"

    override fun parseResponse(data: String) {
        // A body that is not a JSON object makes asJsonObject throw here, so neither branch posts
        // anything.
        val jsonObject = JsonParser.parseString(data).asJsonObject
        if (jsonObject.has("simpState")) {
            val stateContent = Gson().fromJson(jsonObject["simpState"], MessageContent::class.java)
            handler.post { postStateContent(stateContent) }
        } else {
            handler.post { postEmptyState() }
        }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also { it["uid"] = uid }

    private fun postStateContent(stateContent: MessageContent?) {
        callback?.onResult(stateContent)
    }

    private fun postEmptyState() {
        callback?.onResult(null)
    }
}
