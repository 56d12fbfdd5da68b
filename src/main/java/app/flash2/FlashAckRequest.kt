/*
 * Sends a tid to the flashack endpoint and hands the raw response string, unparsed, to the
 * listener through the inherited handler.
 */
package app.flash2

import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashAckRequest(tag: String, private val tid: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/flashack"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also { it["tid"] = tid }
    }

    override fun onResponse(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
