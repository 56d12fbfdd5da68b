/*
 * Finishes a rebind to a new number: verifyCode submits the stored mobile, country code and
 * entered code, and resendCode asks for the new-number code again.
 */
package com.zendator.galnoto.account.model

import app.account.NewPhoneSendRequest
import app.account.PhoneRebindRequest
import com.zendator.galnoto.http.HttpCallback

class RebindNewVerifyModel : AbsVerifyCodeModel() {
    override fun verifyCode(code: String, listener: HttpCallback<Any?>) {
        // Throws if setIntent left mobile or countryCode null.
        PhoneRebindRequest(getHttpTag(), mobile!!, countryCode!!, code).execute(listener)
    }

    override fun resendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        NewPhoneSendRequest(getHttpTag(), mobile, countryCode).execute(listener)
    }

    override fun fromWechat(): Boolean {
        return false
    }
}
