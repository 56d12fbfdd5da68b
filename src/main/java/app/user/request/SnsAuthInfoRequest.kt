/*
 * Fetches SNS auth info for a fixed platform value and maps the response to a SnsAuthInfoBean
 * delivered through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean

class SnsAuthInfoRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/snsauthinfo"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // platform is sent as the string "2" here, while SnsCodeRequest sends its platform as
            // an Int.
            put("platform", "2")
        }
    }

    override fun parseResponse(data: String) {
        // An empty body gives the listener null.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, SnsAuthInfoBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: SnsAuthInfoBean?) {
        httpListener?.onSuccess(bean)
    }
}
