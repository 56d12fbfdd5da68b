/*
 * Opens a streamed AI chat call whose inputs travel as headers, not body parameters. Each
 * non-empty stream chunk is parsed into a MessageAiSseContent and delivered to the callback's
 * onEvent through mainHandler.
 */
package app.matchmaking2

import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.http.api.base.BaseCallApi

internal class SseChatApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?,
    private val tid: String?,
    private val sessionId: String?
) : BaseCallApi(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/ssechat"

    override fun getHeaders(): MutableMap<String, Any> {
        val map = super.getHeaders()
        // The message text is only sent when no follow-up id is given.
        if (!msg.isNullOrEmpty() && nextId.isNullOrEmpty()) {
            map["msg"] = msg
        }
        // A type of zero is still sent; only null is left out.
        if (type != null) {
            map["type"] = type
        }
        if (!nextId.isNullOrEmpty()) {
            map["nextId"] = nextId
        }
        map.putIfNotNull("chatType", chatType)
        map.putIfNotNull("tid", tid)
        map.putIfNotNull("sid", sessionId)
        return map
    }

    override fun onStreamData(data: String) {
        // Empty chunks are dropped without an event.
        if (data.isNotEmpty()) {
            val messageAiContent = if (data.isNotEmpty()) {
                Gson().fromJson(data, MessageAiSseContent::class.java)
            } else {
                null
            }
            mainHandler.post { deliverEvent(messageAiContent) }
        }
    }

    private fun deliverEvent(messageAiContent: MessageAiSseContent?) {
        callback?.onEvent(messageAiContent)
    }
}
