/*
 * Sends an ID number and real name for verification and parses the response into
 * VerifyRealNameResult, with null for an empty body. The result is posted through getHandler, so
 * the callback runs on that handler's thread.
 */
package request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.verify.bean.VerifyRealNameResult

class RealNameVerifyRequest(
    tag: String,
    private val idNumber: String,
    private val realName: String
) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/realnameverify"
    }

    override fun getParams(): MutableMap<String, Any> { // 设置参数
        val params: MutableMap<String, Any> = super.getParams()
        params["idNumber"] = idNumber
        params["realName"] = realName
        return params
    }

    override fun onSuccess(data: String) {
        // Only an empty body gives null; a non-empty body that is malformed makes Gson throw, and
        // nothing is posted.
        val result = if (data.isNotEmpty()) {
            Gson().fromJson(data, VerifyRealNameResult::class.java)
        } else {
            null
        }
        getHandler().post {
            getCallback()?.onResult(result)
        }
    }
}
