package hg

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Thanks a user for liking one's post (thank true) or takes the thanks back (false); the callback
 * gets the response body.
 */
class ThankRequest(
    tag: String,
    private val pid: String,
    private val uid: String,
    private val thank: Boolean
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/thankpostlike"

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        params["pid"] = pid
        params["uid"] = uid
        params["thank"] = if (thank) 1 else 0
        return params
    }
}
