/*
 * WeChat counterpart of VerifyLoginModel: it logs in with the code, id and token, and resends
 * through WechatSendCodeRequest with true as the last argument. fromWechat reports true.
 */
package com.zendator.galnoto.account.model

import app.account.LoginWithCodeRequest
import app.account.WechatSendCodeRequest
import com.zendator.galnoto.http.HttpCallback

class WxVerifyCodeModel : AbsVerifyCodeModel() {
    override fun verifyCode(code: String, listener: HttpCallback<Any?>) {
        LoginWithCodeRequest(getHttpTag(), code, loginId!!, loginToken!!).execute(listener)
    }

    override fun resendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        WechatSendCodeRequest(
            getHttpTag(),
            countryCode,
            mobile, loginId!!, loginToken!!, true
        )
            .execute(listener)
    }

    override fun fromWechat(): Boolean {
        return true
    }
}
