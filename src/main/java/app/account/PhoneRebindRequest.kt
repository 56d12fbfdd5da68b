/*
 * Rebinds the account to a new phone by posting phone, verify code and countryCode to the
 * userphonerebind endpoint. Per the error list, code 1004 means the old phone has not been
 * verified yet. Success and failure are both posted to handler. Codes 401, 1001, 1002 and 1004 map
 * to fixed messages; any other code passes the server's errorContent through unchanged.
 */
package app.account

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * ```
 * 错误码列表
 *
 * 错误码	描述
 * 401	新手机号已绑定用户
 * 1004	旧手机尚未验证
 * 1002	验证码错误
 * 1001	发送次数过多30分钟后再试
 * ```
 */
class PhoneRebindRequest(
    tag: String,
    private val phone: String,
    private var countryCode: String,
    private val verifyCode: String,
) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/userphonerebind"
    }

    override fun onSuccess(data: String) {
        handler.post(Runnable { notifyRebindSuccess(this) })
    }

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        params["phone"] = phone
        params["varifyCode"] = verifyCode
        params["countryCode"] = countryCode
        return params
    }

    override fun handleFailure(code: Int, errorContent: String) {
        var errorMsg: String
        // For example, 401 always yields the fixed "already bound" text, while an unlisted code
        // such as 500 shows the server's own text.
        when (code) {
            401 -> errorMsg = "新手机号已绑定用户"
            1001 -> errorMsg = "发送次数过多30分钟后再试"
            1002 -> errorMsg = "验证码错误"
            1004 -> errorMsg = "旧手机尚未验证"
            else -> errorMsg = errorContent
        }

        // Captured as a val for the posted Runnable.
        val finalErrorMsg = errorMsg
        handler.post(Runnable { notifyRebindError(this, code, finalErrorMsg) })
    }

    companion object {
        private fun notifyRebindError(self: PhoneRebindRequest, code: Int, errorMsg: String) {
            if (self.callback != null) {
                self.callback.onError(code, errorMsg)
            }
        }

        private fun notifyRebindSuccess(self: PhoneRebindRequest) {
            if (self.callback != null) {
                // Success passes null rather than an empty list, as OldPhoneSendRequest does, so
                // callbacks must accept a null result.
                self.callback.onSuccess(null)
            }
        }
    }
}
