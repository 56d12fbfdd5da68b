/*
 * Sends the peer uid to the refuse endpoint; the raw response string goes unparsed to the
 * callback, posted through the handler.
 */
package app.theone3

import com.zendator.galnoto.http.api.base.RetryableRequest

class RefuseTheOneRequest(tag: String, private val peerUid: String) : RetryableRequest(tag) {
    override fun onResponse(data: String) {
        handler.post { callback?.onSuccess(data) }
    }

    override fun getUrl(): String = "https://api.dating.example/aos/v2/refusetheone"

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["uid"] = peerUid
        return params
    }
}
