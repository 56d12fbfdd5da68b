/*
 * Fetches the current user's check status and maps the response to a MyCheckStatusBean, which is
 * delivered through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.MyCheckStatusBean

class MyCheckStatusRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/mycheckstatus"

    override fun parseResponse(data: String) {
        // An empty body gives the listener null instead of a parsed bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, MyCheckStatusBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: MyCheckStatusBean?) {
        httpListener?.onSuccess(bean)
    }
}
