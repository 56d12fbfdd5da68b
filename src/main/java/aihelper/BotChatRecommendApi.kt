/*
 * Requests bot chat recommendations, optionally continuing from a nextId, and parses the reply
 * into a GetBotChatRecommendResponse.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.ai.model.response.GetBotChatRecommendResponse

class BotChatRecommendApi(
    tag: String,
    private val nextId: String? = null,
) : SuspendNetworkApi<GetBotChatRecommendResponse>(tag) {

    override val url = "https://api.example/aos/v2/getbotchatrecommend"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Sent under the lowercase key nextid. When nextId is null or empty, as with the default,
        // the body gets no key from here.
        if (!nextId.isNullOrEmpty()) {
            body["nextid"] = nextId
        }
    }

    override fun parseResponse(json: String): GetBotChatRecommendResponse =
        JsonUtils.gson.fromJson(json, GetBotChatRecommendResponse::class.java)

}
