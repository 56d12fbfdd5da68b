/*
 * Opens a server-sent-event chat stream. buildBody fills the request the same way as the plain bot
 * chat call, plus uids, and the JSON of each event is parsed into a MessageAiSseContent.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendSseApi
import com.zendator.framework.data.message.bean.MessageAiSseContent

class SseChatApi(
    tag: String,
    private val msg: String?,
    private val type: Int?,
    private val chatType: Int?,
    private val nextId: String?,
    private val uids: List<String>?
) : SuspendSseApi<MessageAiSseContent>(tag) {

    override val url = "https://api.example/aos/v2/ssechat"


    override fun buildBody(body: MutableMap<String, Any?>) {
        // msg goes out only without a nextId, so a request carrying nextId never also carries the
        // text.
        if (!msg.isNullOrEmpty() && nextId.isNullOrEmpty()) {
            body["msg"] = msg
        }
        type?.let {
            body["type"] = it
        }
        if (!nextId.isNullOrEmpty()) {
            body["nextId"] = nextId
        }
        chatType?.let {
            body["chatType"] = chatType
        }
        // uids are attached only for chatType 8 with a non-empty list. For any other chatType,
        // such as 3 with uids given, the list is dropped.
        if (chatType == 8) {
            if (!uids.isNullOrEmpty()) body["uids"] = uids
        }
    }

    override fun parseEvent(json: String): MessageAiSseContent =
        JsonUtils.gson.fromJson(json, MessageAiSseContent::class.java)

}
