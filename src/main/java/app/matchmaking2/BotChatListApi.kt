/*
 * Loads the bot chat list for a sid and tid, optionally from a timeline, and posts the parsed
 * MessageAiContentList to the callback through handler.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.zendator.framework.data.message.bean.MessageAiContentList
import com.zendator.galnoto.http.api.base.RetryableRequest

class BotChatListApi(
    tag: String,
    private val timeline: Long?,
    private val sid: String,
    private val tid: String
) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getbotchatlist"

    override fun parseResponse(data: String) {
        val list = if (data.isNotEmpty()) {
            Gson().fromJson(data, MessageAiContentList::class.java)
        } else {
            null
        }
        if (list != null) {
            handler.post { deliverResult(list) }
        } else {
            // When the body was empty or Gson yielded null, the failure goes to onError with code
            // 10001. That call is made directly rather than posted through handler.
            onError(10001, "数据错误")
        }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        // A null timeline leaves the key out; isRelation is sent as true on every call.
        if (timeline != null) it["timeline"] = timeline
        it["isRelation"] = true
        it["sid"] = sid
        it["tid"] = tid
    }

    private fun deliverResult(messageContentList: MessageAiContentList?) {
        callback?.onResult(messageContentList)
    }
}
