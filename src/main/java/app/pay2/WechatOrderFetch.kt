/*
 * Requests a WeChat payment order for the given content, adding platform AOS and whichever
 * optional product, track and invite ids are present, then parses the reply into a WechatOrderBean
 * and posts it to the callback through handler.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.WechatOrderBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class WechatOrderFetch(
    tag: String,
    private val content: String,
    private val productId: String?,
    private val trackId: String?,
    private val inviteId: String?
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: WechatOrderBean? = null
        // Parsing is skipped for an empty reply, so the callback gets null.
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, WechatOrderBean::class.java)
        }

        handler.post {
            // 检测回调接口是否实现
            callback?.onSuccess(result)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getwechatorder"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        params["platform"] = "AOS"
        // Unlike the ids, content is added unconditionally.
        params["content"] = content

        // Optional ids are added only when non-empty. inviteId is sent under the key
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
