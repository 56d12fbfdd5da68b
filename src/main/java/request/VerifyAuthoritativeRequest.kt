/*
 * Sends content, iv and snapshot to the verification endpoint and parses the response into
 * VerifyAuthoritativeAutoResultBean, with null for an empty body. The result is posted through
 * getHandler.
 */
package request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.verify.bean.VerifyAuthoritativeAutoResultBean

class VerifyAuthoritativeRequest(
    httpTag: String, private val content: String, private val iv: String,
    private val snapshot: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/chsiveri"
    }

    override fun getParams(): MutableMap<String, Any> { // 设置参数
        val params: MutableMap<String, Any> = super.getParams()
        params["content"] = content
        params["iv"] = iv
        params["snapshot"] = snapshot
        return params
    }

    override fun onSuccess(data: String) {
        // An empty body gives null; a non-empty but malformed body makes Gson throw before
        // anything is posted, so the callback is skipped.
        val result = if (data.isNotEmpty()) {
            Gson().fromJson(data, VerifyAuthoritativeAutoResultBean::class.java)
        } else {
            null
        }
        getHandler().post {
            getCallback()?.onResult(result)
        }
    }
}
