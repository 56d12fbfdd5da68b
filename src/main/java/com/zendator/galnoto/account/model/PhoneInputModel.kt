/*
 * Sends a verification code for a plain phone login, passing null as the request's last argument.
 */
package com.zendator.galnoto.account.model

import app.account.SendVerificationCodeRequest
import com.zendator.galnoto.http.HttpCallback

class PhoneInputModel : AbsInputNumberModel() {
    override fun sendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        SendVerificationCodeRequest(getHttpTag(), countryCode, mobile, null).execute(listener)
    }
}
