/*
 * Sends a code for binding a phone in the WeChat flow and attaches the login id and token. These
 * must already be set, or sendCode throws.
 */
package com.zendator.galnoto.account.model

import app.account.WechatSendCodeRequest
import com.zendator.galnoto.http.HttpCallback

class WxBindPhoneModel : AbsInputNumberModel() {
    override fun sendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        WechatSendCodeRequest(
            getHttpTag(),
            countryCode,
            mobile,
            loginId!!,
            loginToken!!,
            null
        ).execute(listener)
    }
}
