/*
 * Sends a message request for post gId and user uid, always including both, and returns just the
 * sid string from the response.
 */
package group.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class GroupSendMessageRequest(
    httpTag: String,
    private val gId: String,
    private val uid: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/groupingsendmsg"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p["gId"] = gId
        p["uid"] = uid
        return p
    }

    override fun onResponse(data: String) {
        // sid is null when the body is empty or has no sid member; a JSON null sid also decodes to
        // null through Gson.
        val sid = if (data.isNotEmpty()) {
            val json = JsonParser.parseString(data)
            if (json.asJsonObject.has("sid")) {
                Gson().fromJson(json.asJsonObject["sid"], String::class.java)
            } else null
        } else null

        handler.post { callback?.onSuccess(sid) }
    }
}
