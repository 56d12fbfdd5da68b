/*
 * Asks the arrowranking endpoint for the rank tied to a sid and posts it as an Int to the callback
 * through handler.
 */
package app.matchmaking2

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class ArrowRankingApi(tag: String, private val sid: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/arrowranking"

    override fun parseResponse(data: String) {
        val asJsonObject = JsonParser.parseString(data).asJsonObject
        // If the reply has no "rank" key, nothing is posted and the callback is not called for
        // that reply.
        if (asJsonObject.has("rank")) {
            val rank = asJsonObject["rank"].asInt
            handler.post { deliverResult(rank) }
        }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also { it["sid"] = sid }

    private fun deliverResult(rank: Int) {
        callback?.onResult(rank)
    }
}
