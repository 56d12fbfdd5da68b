/*
 * Sends a cancel-user request carrying a reason and delivers the parsed CancelUserResultBean to
 * the callback. cancel stores the reason in a field before calling send, and getParams reads it
 * from that field; an empty response body reaches the callback as null.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.setting.bean.CancelUserResultBean

class CancelUserApi(tag: String) : RetryableRequest(tag) {
    private var reason: String? = null

    override fun onSuccess(data: String) {
        val bean: CancelUserResultBean? =
            if (data.length > 0) Gson().fromJson<CancelUserResultBean?>(
                data,
                CancelUserResultBean::class.java
            ) else null
        this.mainHandler.post(Runnable { deliverResult(this, bean) })
    }

    /**
     * Each call replaces the reason an earlier call stored.
     */
    fun cancel(reason: String?, callback: HttpCallback<Any?>?) {
        this.reason = reason
        send(callback)
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/canceluser"

    override fun getParams(): MutableMap<String, Any> {
        val m: MutableMap<String, Any> = super.getParams()
        // A null reason is sent as an empty string.
        m.put("reason", this.reason ?: "")
        return m
    }

    companion object {
        /**
         * The callback is read when the posted task runs, and nothing is delivered if none is set.
         */
        private fun deliverResult(owner: CancelUserApi, bean: CancelUserResultBean?) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(bean)
            }
        }
    }
}
