package app.matchmaking2

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Reports a helper message (by its aid) from the chat's link bubble; the reply carries nothing used.
 */
class HelperMsgReportRequest(tag: String, private val aid: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/helpermsgreport"

    override fun parseResponse(data: String) {
        handler.post { callback?.onResult(data) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["aid"] = aid
    }
}
