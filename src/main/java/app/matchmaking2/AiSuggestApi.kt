/*
 * Requests AI reply suggestions using an optional session id, origin and refresh flag plus free
 * key/value pairs. It posts the reply, parsed as AiSuggestListBean, to the callback through
 * handler, or null for an empty body.
 */
package app.matchmaking2

import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.message.beans.AiSuggestListBean

class AiSuggestApi(
    tag: String,
    private val sessionId: String?,
    private val origin: Int?,
    private val parameter: List<Pair<String, String>>,
    private val refresh: Boolean?
) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getaisuggest"

    override fun parseResponse(data: String) {
        val bean =
            if (data.isNotEmpty()) Gson().fromJson(data, AiSuggestListBean::class.java) else null
        handler.post { deliverResult(bean) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it.putIfNotNull("sid", sessionId)
        it.putIfNotNull("origin", origin)
        // Pairs are written directly after sid and origin. A pair keyed "sid" or "origin" replaces
        // whatever was stored there, and when two pairs share a key the later one wins.
        parameter.forEach { info -> it[info.first] = info.second }
        it.putIfNotNull("refresh", refresh)
    }

    private fun deliverResult(aiSuggestListBean: AiSuggestListBean?) {
        callback?.onResult(aiSuggestListBean)
    }
}
