/*
 * Sends an integer gender preference to the flashprefer endpoint and posts the raw response string
 * to the listener without parsing it.
 */
package app.flash2

import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashPreferRequest(tag: String, private val gender: Int) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/flashprefer"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also { it["gender"] = gender }
    }

    override fun onResponse(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
