/*
 * Sends veriType, together with the base parameters, to the config endpoint and parses the
 * response body into an AuthoritativeConfigListBean. An empty body gives null. The result is
 * posted through getHandler, so onResult runs on that handler's thread.
 */
package request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.verify.bean.AuthoritativeConfigListBean

class AuthoritativeConfigRequest(httpTag: String, private val veriType: Int) :
    RetryableRequest(httpTag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/getchsivericonfig"
    }

    override fun getParams(): MutableMap<String, Any> { // 设置参数
        val params: MutableMap<String, Any> = super.getParams()
        params["veriType"] = veriType
        return params
    }

    /**
     * Parsing runs before the post, so a malformed body throws here and the callback is never
     * invoked.
     */
    override fun onSuccess(data: String) {
        val configList = if (data.isNotEmpty()) {
            Gson().fromJson(data, AuthoritativeConfigListBean::class.java)
        } else {
            null
        }
        getHandler().post {
            getCallback()?.onResult(configList)
        }
    }
}
