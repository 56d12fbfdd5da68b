/*
 * Logs in with a verification code tied to the stored login id and token. resendCode reissues the
 * plain code request with true as its last argument, where PhoneInputModel passes null.
 */
package com.zendator.galnoto.account.model

import app.account.LoginWithCodeRequest
import app.account.SendVerificationCodeRequest
import com.zendator.galnoto.http.HttpCallback

class VerifyLoginModel : AbsVerifyCodeModel() {
    override fun verifyCode(code: String, listener: HttpCallback<Any?>) {
        LoginWithCodeRequest(getHttpTag(), code, loginId!!, loginToken!!).execute(listener)
    }

    override fun resendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        SendVerificationCodeRequest(getHttpTag(), countryCode, mobile, true)
            .execute(listener)
    }

    override fun fromWechat(): Boolean {
        return false
    }
}
