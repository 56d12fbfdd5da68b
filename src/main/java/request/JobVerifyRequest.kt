/*
 * Sends employer verification parameters and, on success, posts an empty string to the callback,
 * ignoring the response body.
 */
package request

import com.zendator.galnoto.http.api.base.RetryableRequest

class JobVerifyRequest(
    tag: String, private val fullEmployer: String, private val employer: String?, private val type: Int
) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/jobverify"
    }

    override fun getParams(): MutableMap<String, Any> {
        val map = super.getParams()
        map["type"] = type
        map["fullEmployer"] = fullEmployer
        // employer is added only when it is non-null; type and fullEmployer are always sent.
        employer?.let {
            map["employer"] = it
        }
        return map
    }

    override fun onSuccess(data: String) {
        getHandler().post {
            getCallback()?.onResult("")
        }
    }
}
