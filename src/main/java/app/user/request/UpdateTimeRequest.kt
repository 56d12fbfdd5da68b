/*
 * Asks the getupdatetime endpoint for a uid and sid and reports the updateMinute integer to the
 * listener through handler.post.
 */
package app.user.request

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class UpdateTimeRequest(tag: String, private val uid: String, private val sid: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getupdatetime"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            putIfNotNull("uid", uid)
            putIfNotNull("sid", sid)
        }
    }

    override fun parseResponse(data: String) {
        // fastjson's getInteger returns null when updateMinute is absent, which is why the
        // listener takes Int?. There is no empty-data check here, unlike the Gson-based siblings.
        val bean = JSON.parseObject(data).getInteger("updateMinute")
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: Int?) {
        httpListener?.onSuccess(bean)
    }
}
