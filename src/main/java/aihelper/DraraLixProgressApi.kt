/*
 * Asks the matchmaking progress endpoint about one matchmakingId and parses the reply into a
 * GetDraraLixProgressResponse.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.ai.model.response.GetDraraLixProgressResponse

class DraraLixProgressApi(
    tag: String,
    private val matchmakingId: String
) : SuspendNetworkApi<GetDraraLixProgressResponse>(tag) {

    override val url = "https://api.example/aos/v2/getaimatchmakingprogress"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // This is the only key added, and it is written on every request.
        body["matchmakingId"] = matchmakingId
    }

    override fun parseResponse(json: String): GetDraraLixProgressResponse =
        JsonUtils.gson.fromJson(json, GetDraraLixProgressResponse::class.java)

}
