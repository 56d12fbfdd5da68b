/*
 * Posts an action code for one message and user to the matchmaking action endpoint, and parses the
 * reply into a DraraLixActionResponse.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.ai.model.response.DraraLixActionResponse

class DraraLixActionApi(
    tag: String,
    private val messageId: String,
    private val uid: String,
    private val action: Int,
) : SuspendNetworkApi<DraraLixActionResponse>(tag) {

    override val url = "https://api.example/aos/v2/aimatchmakingaction"

    /**
     * All three values are non-null and always written. action goes out as given, with no range
     * check here.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["messageId"] = messageId
        body["uid"] = uid
        body["action"] = action
    }

    override fun parseResponse(json: String): DraraLixActionResponse =
        JsonUtils.gson.fromJson(json, DraraLixActionResponse::class.java)

    companion object
}
