/*
 * Asks for a verification code for a phone and accessId, sending the country code and, only when
 * non-null, the resend flag, with loginToken as the token. Success carries no data, and error
 * codes map to texts.
 */
package app.account

import com.zendator.galnoto.http.api.base.RequestBase
import app.view3.putIfNotNull

class WechatSendCodeRequest(tag: String, private var countyCode: String, private var phone: String, private var loginId: String, private var loginToken: String, private val resend: Boolean?):RequestBase(tag){
    override fun getToken(): String = loginToken
    override fun getUrl(): String = "https://api.example/aos/v2/wechatsendcode"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("countryCode", countyCode)
            put("phone", phone)
            put("accessId", loginId)
            putIfNotNull("resend", resend)
        }
    }

    override fun onResponse(data: String) {
        // The response body is ignored, so success always reports null.
        mainHandler.post{callback?.onSuccess(null)}
    }

    override fun onRequestError(code:Int, errorContent: String) {
        var errorMsg = "获取验证码失败"
        // Only 1004 and 1001 get their own texts here. Unlike SendVerificationCodeRequest, codes
        // 1002 and 1007 fall back to the generic text.
        when(code){
            1004 -> {
                errorMsg = "60s后再试"
            }
            1001 -> {
                errorMsg = "发送次数过多30分钟后再试"
            }
        }
        mainHandler.post{callback?.onError(code, errorMsg)}
    }
}
