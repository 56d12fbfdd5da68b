/*
 * Sends a replychat request for a uid and posts the reply, parsed as MessageContent, to the
 * callback through handler.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.RetryableRequest

class ReplyChatApi(tag: String, private val uid: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/replychat"

    override fun parseResponse(data: String) {
        // An empty body skips Gson, so the callback receives null.
        val content = if (data.isNotEmpty()) Gson().fromJson(data, MessageContent::class.java) else null
        handler.post { deliverResult(content) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also { it["uid"] = uid }

    private fun deliverResult(messageContent: MessageContent?) {
        callback?.onResult(messageContent)
    }
}
