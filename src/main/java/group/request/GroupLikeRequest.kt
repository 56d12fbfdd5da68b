/*
 * Sends a like for the given uid and reports only the response's match field, as a nullable
 * Boolean, to the callback.
 */
package group.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class GroupLikeRequest(
    httpTag: String,
    private val uid: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/groupinglike"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p["uid"] = uid
        return p
    }

    override fun onResponse(data: String) {
        // An empty body, or a top-level JSON object without a match member, yields null; a
        // non-empty body must be a JSON object for asJsonObject to succeed.
        val match = if (data.isNotEmpty()) {
            val json = JsonParser.parseString(data)
            if (json.asJsonObject.has("match")) {
                // javaObjectType asks Gson for java.lang.Boolean rather than the primitive, so a
                // JSON null match comes back as null.
                Gson().fromJson(json.asJsonObject["match"], Boolean::class.javaObjectType)
            } else null
        } else null

        handler.post { callback?.onSuccess(match) }
    }
}
