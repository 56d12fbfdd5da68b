/*
 * Sends a verification code to the current phone by posting phone and countryCode to the
 * oldphonesend endpoint through RetryableRequest. Both outcomes are posted to handler, so the
 * callback runs on that handler's thread, not on the thread that finished the request. Failure
 * codes 1004, 1001, 1002 and 1007 get fixed messages. Any other code gets a generic message, and
 * the server's errorContent is dropped.
 */
package app.account

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * ```
 * 发送旧手机验证码
 * 请求路径: /aos/v2/oldphonesend
 *
 * 错误码列表
 *
 * 错误码	描述
 * 1004	60s后再试
 * 1001	发送次数过多30分钟后再试
 * 1002	当前手机号错误
 * 1007	由于规则变化，暂不支持该地区登录
 * ```
 */
open class OldPhoneSendRequest(
    tag: String,
    private val phone: String,
    private val countryCode: String,
) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/oldphonesend"
    }

    /**
     * The response body is not read; the callback gets an empty ArrayList.
     */
    override fun onSuccess(data: String) {
        handler.post(Runnable { notifySendSuccess(this) })
    }

    override fun getParams(): MutableMap<String?, Any?> {
        // Starts from the base parameters instead of a new map, so whatever super adds is kept and
        // phone and countryCode are added to it.
        val params = super.getParams()
        params["phone"] = phone
        params["countryCode"] = countryCode
        return params
    }

    override fun handleFailure(code: Int, errorContent: String) {
        var errorMsg: String
        when (code) {
            1004 -> errorMsg = "60s后再试"
            1001 -> errorMsg = "发送次数过多30分钟后再试"
            1002 -> errorMsg = "当前手机号错误"
            1007 -> errorMsg = "由于规则变化，暂不支持该地区登录"
            else -> errorMsg = "获取验证码失败"
        }
        // Copied into a val so the posted Runnable captures one fixed message.
        val resultErrorMsg = errorMsg
        handler.post(Runnable { notifySendError(this, code, resultErrorMsg) })
    }

    companion object {
        private fun notifySendSuccess(self: OldPhoneSendRequest) {
            // With no callback set, the result is dropped silently.
            if (self.callback != null) {
                self.callback.onSuccess(ArrayList<Any?>(1))
            }
        }

        private fun notifySendError(
            self: OldPhoneSendRequest,
            code: Int,
            errorContent: String
        ) {
            if (self.callback != null) {
                self.callback.onError(code, errorContent)
            }
        }
    }
}
