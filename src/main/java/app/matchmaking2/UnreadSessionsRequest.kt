package app.matchmaking2

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * The number of chat sessions not read yet, for the message tab's badge: the session list
 * (getmsglist) counted by each session's unread flag. The count goes to the callback on the main
 * thread.
 */
class UnreadSessionsRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmsglist"

    override fun parseResponse(data: String) {
        val sessions = JsonParser.parseString(data).asJsonObject.getAsJsonArray("data")
        val unread = sessions?.count {
            it.asJsonObject.getAsJsonObject("session")?.get("unread")?.asBoolean == true
        } ?: 0
        handler.post { callback?.onResult(unread) }
    }
}
