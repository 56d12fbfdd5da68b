package api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Sets this side's wish to meet the peer of a chat session (willing 1 to 4). The callback gets
 * whether the two wishes met and a date was set off (the answer's dateTriggered).
 */
class MeetInviteRequest(
    tag: String,
    private val sessionId: String,
    private val uid: String,
    private val willing: Int
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/meetinvite"

    override fun getParams(): MutableMap<String, Any> = super.getParams().also {
        it["sessionId"] = sessionId
        it["tid"] = uid
        it["willing"] = willing
    }

    override fun onSuccess(data: String) {
        val triggered = JsonParser.parseString(data).asJsonObject.get("dateTriggered")?.asBoolean
        handler.post { callback?.onSuccess(triggered) }
    }
}
