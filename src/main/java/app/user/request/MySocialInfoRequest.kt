/*
 * Fetches the current user's social info as a MySocialInfoBean and passes it to the listener
 * through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean

class MySocialInfoRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/mysocialinfo"

    override fun parseResponse(data: String) {
        // An empty body gives the listener null rather than a bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, MySocialInfoBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: MySocialInfoBean?) {
        httpListener?.onSuccess(bean)
    }
}
