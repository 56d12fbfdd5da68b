/*
 * Submits a verification code to the userphoneveri endpoint, adding only verifyCode to the base
 * parameters. The result is posted to handler. Codes 1001 and 1002 get fixed messages; other codes
 * keep the server's errorContent.
 */
package app.account

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * ```
 * 错误码列表
 *
 * 错误码	描述
 * 1002	验证码错误
 * 1001	发送次数过多30分钟后再试
 * ```
 */
class PhoneVerifyRequest(tag: String, private val verifyCode: String) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/userphoneveri"
    }

    override fun onSuccess(data: String) {
        handler.post(Runnable { notifyVerifySuccess(this) })
    }

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        params["varifyCode"] = verifyCode
        return params
    }

    override fun handleFailure(code: Int, errorContent: String) {
        var errorMsg: String
        // For example, code 1002 always becomes 验证码错误, whatever the server sent.
        when (code) {
            1001 -> errorMsg = "发送次数过多30分钟后再试"
            1002 -> errorMsg = "验证码错误"
            else -> errorMsg = errorContent
        }
        val resultErrorMsg = errorMsg
        handler.post(Runnable { notifyVerifyError(this, code, resultErrorMsg) })
    }

    companion object {
        private fun notifyVerifyError(self: PhoneVerifyRequest, code: Int, errorContent: String) {
            if (self.callback != null) {
                self.callback.onError(code, errorContent)
            }
        }

        private fun notifyVerifySuccess(self: PhoneVerifyRequest) {
            if (self.callback != null) {
                // Success carries no data; the callback receives null.
                self.callback.onSuccess(null)
            }
        }
    }
}
