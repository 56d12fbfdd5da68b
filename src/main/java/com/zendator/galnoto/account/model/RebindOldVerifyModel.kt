/*
 * Checks the code sent during old-number rebinding: verifyCode sends only the entered code, with
 * no number. resendCode repeats OldPhoneSendRequest with the given number.
 */
package com.zendator.galnoto.account.model

import app.account.OldPhoneSendRequest
import app.account.PhoneVerifyRequest
import com.zendator.galnoto.http.HttpCallback

class RebindOldVerifyModel : AbsVerifyCodeModel() {
    override fun verifyCode(code: String, listener: HttpCallback<Any?>) {
        PhoneVerifyRequest(getHttpTag(), code).execute(listener)
    }

    override fun resendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        OldPhoneSendRequest(getHttpTag(), mobile, countryCode).execute(listener)
    }

    override fun fromWechat(): Boolean {
        return false
    }
}
