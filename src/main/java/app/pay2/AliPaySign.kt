/*
 * Asks the Alipay sign endpoint to create an order for the given content, tagged with platform AOS
 * and any optional product, track and invite ids, then parses the reply into an AliPayOrderBean
 * and posts it to the callback through handler.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.AliPayOrderBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class AliPaySign(
    tag: String,
    private val content: String,
    private val productId: String?,
    private val trackId: String?,
    private val inviteId: String?
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: AliPayOrderBean? = null
        // An empty reply is not parsed; the callback then gets null.
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, AliPayOrderBean::class.java)
        }

        handler.post {
            // 检测回调接口是否实现
            callback?.onSuccess(result)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/alipaysign"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        // content is always sent, even when empty; only the three ids are filtered.
        params["platform"] = "AOS"
        params["content"] = content
        
        // Optional ids are sent only when non-empty. inviteId goes out under the key
        // pelnovelInviteId.
        if (!productId.isNullOrEmpty()) {
            params["productId"] = productId
        }
        if (!trackId.isNullOrEmpty()) {
            params["trackId"] = trackId
        }
        if (!inviteId.isNullOrEmpty()) {
            params["pelnovelInviteId"] = inviteId
        }
        return params
    }
}
