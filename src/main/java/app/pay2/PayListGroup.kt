/*
 * Fetches the grouped payment list for platform AOS, parses the JSON reply into a PayListGroupBean
 * and posts it to the callback through handler; an empty reply yields null.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class PayListGroup(tag: String) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: PayListGroupBean? = null
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, PayListGroupBean::class.java)
        }
        handler.post { callback?.onSuccess(result) }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/paylistsgroup"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        // Only platform is added on top of the base parameters.
        params["platform"] = "AOS"
        return params
    }
}
