/*
 * Calls the unfreeze-user endpoint and posts the reply's text field to the callback through the
 * handler.
 */
package app.unfreeze

import com.zendator.galnoto.http.api.base.RequestBase
import org.json.JSONObject

class UnfreezeUserApi(
    tag: String
) : RequestBase(tag) {

    override fun onResponse(data: String) {
        // A missing text field yields an empty string, not null.
        val message = JSONObject(data).optString("text", "")
        handler().post { deliverResult(message) }
    }

    private fun deliverResult(data: String) {
        callback()?.onResult(data)
    }

    override fun getUrl(): String = "https://api.example/aos/v2/unfreezeuser"
}
