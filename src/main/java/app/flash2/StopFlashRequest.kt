/*
 * Calls the stopflash endpoint with the base parameters and posts the raw reply, but skips the
 * post when no listener is set.
 */
package app.flash2

import com.zendator.galnoto.http.api.base.RetryableRequest

class StopFlashRequest(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/stopflash"

    override fun onResponse(data: String) {
        if (listener != null) {
            handler.post { listener?.onResult(data) }
        }
    }
}
