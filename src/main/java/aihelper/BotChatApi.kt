/*
 * Sends one chat turn to the bot chat endpoint and parses the reply into a
 * MessageAiSendContentList. buildBody adds each argument to the body only when it is present.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.framework.data.message.bean.MessageAiSendContentList

class BotChatApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?
) : SuspendNetworkApi<MessageAiSendContentList>(tag) {

    override val url = "https://api.example/aos/v2/botchat"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // msg is sent only when there is no nextId. For example, msg "hi" with nextId "a1" puts
        // only nextId in the body.
        if (!msg.isNullOrEmpty() && nextId.isNullOrEmpty()) {
            body["msg"] = msg
        }
        type?.let {
            body["type"] = it
        }
        // Null and empty nextId are both left out.
        if (!nextId.isNullOrEmpty()) {
            body["nextId"] = nextId
        }
        chatType?.let {
            body["chatType"] = chatType
        }
    }

    override fun parseResponse(json: String): MessageAiSendContentList =
        JsonUtils.gson.fromJson(json, MessageAiSendContentList::class.java)

}
