/*
 * Requests bot chat list content, optionally narrowed by timeline, chatType and activeId, with a
 * caller-set cache duration in the request policy. The reply is parsed into a
 * MessageAiContentList.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.framework.data.message.bean.MessageAiContentList

class BotChatListApi(
    tag: String,
    private val timeline: Long? = null,
    private val chatType: Int? = null,
    private val activeId: String? = null,
    cacheDuration: Long = 0L,
) : SuspendNetworkApi<MessageAiContentList>(tag) {

    override val url = "https://api.example/aos/v2/getbotchatlist"
    private val policy = NetworkRequestPolicy(
        cacheDuration,
    )

    /**
     * With every default left as null, this adds no keys. activeId is skipped when empty as well
     * as when null, but a timeline of 0 is still sent.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        timeline?.let { body["timeline"] = it }
        chatType?.let { body["chatType"] = it }
        if (!activeId.isNullOrEmpty()) {
            body["activeId"] = activeId
        }
    }

    override val requestPolicy: NetworkRequestPolicy get() = policy

    override fun parseResponse(json: String): MessageAiContentList =
        JsonUtils.gson.fromJson(json, MessageAiContentList::class.java)

}
