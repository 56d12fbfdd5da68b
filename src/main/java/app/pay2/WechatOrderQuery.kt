/*
 * Queries the status of one WeChat order by id and hands the parsed PayResultBean, or null for an
 * empty reply, to the callback through handler.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class WechatOrderQuery(tag: String, private val orderId: String) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: PayResultBean? = null
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, PayResultBean::class.java)
        }

        handler.post {
            // 检测回调接口是否实现
            callback?.onSuccess(result)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/querywechatorder"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        // orderId is non-null in the constructor and is sent even when empty.
        params["orderId"] = orderId
        return params
    }
}
