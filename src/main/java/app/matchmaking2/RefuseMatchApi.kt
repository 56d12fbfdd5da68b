/*
 * Sends a refusal with uid and reason to the refusematch endpoint and posts the raw, unparsed
 * reply string to the callback through handler.
 */
package app.matchmaking2

import com.zendator.galnoto.http.api.base.RetryableRequest

class RefuseMatchApi(tag: String, private val uid: String, private val reason: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/refusematch"

    override fun parseResponse(data: String) {
        handler.post { deliverResult(data) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["uid"] = uid
        it["reason"] = reason
    }

    private fun deliverResult(data: String?) {
        callback?.onResult(data)
    }
}
