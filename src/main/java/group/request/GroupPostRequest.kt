/*
 * Fetches one group post by id, sent under the key gId, and delivers only the nested data object
 * parsed as a GroupInfoBean.
 */
package group.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class GroupPostRequest(
    httpTag: String,
    private val gid: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/getgroupingpost"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p["gId"] = gid
        return p
    }

    override fun onResponse(data: String) {
        // Null results when the body is empty or the top-level JSON object has no data member; a
        // non-empty body must be a JSON object for asJsonObject to succeed.
        val bean = if (data.isNotEmpty()) {
            val json = JsonParser.parseString(data)
            if (json.asJsonObject.has("data")) {
                Gson().fromJson(json.asJsonObject["data"], GroupInfoBean::class.java)
            } else null
        } else null

        handler.post { callback?.onSuccess(bean) }
    }
}
