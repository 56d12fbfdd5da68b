/*
 * Asks whether a review prompt should be shown for user u, and delivers a Boolean to the listener
 * on the handler.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class CheckReviewPromptApi(
    httpTag: String,
    private val u: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String = "https://api.example/aos/v2/checkreviewprompt"

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("u", u)
    }

    override fun onSuccess(data: String) {
        // An empty body or a body without showPrompt yields false. For example,
        // {"showPrompt":true} gives true, {} gives false, and a JSON null value also falls back to
        // false through the elvis.
        val content: Boolean? = if (!data.isNullOrEmpty()) {
            val json = JsonParser.parseString(data)
            if (json.asJsonObject.has("showPrompt")) {
                Gson().fromJson(json.asJsonObject["showPrompt"], Boolean::class.javaObjectType)
            } else null
        } else null
        handler.post { listener?.onResult(content ?: false) }
    }
}
