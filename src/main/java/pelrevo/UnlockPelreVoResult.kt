/*
 * Sends uid and sid to the unlock endpoint. It passes the raw response body unparsed to the
 * callback through the handler, even when the body is empty.
 */
package pelrevo

import com.zendator.galnoto.http.api.base.RetryableRequest

class UnlockPelreVoResult(tag: String, private val userId: String, private val sessionId: String) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.backend.example/aos/v2/unlocklovetestresult"

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = super.getParams()
        params["uid"] = userId
        params["sid"] = sessionId
        return params
    }

    override fun onResponse(responseBody: String) {
        handler.post {
            val callback = callback
            callback?.onSuccess(responseBody)
        }
    }
}
