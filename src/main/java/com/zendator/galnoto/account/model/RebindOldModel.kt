/*
 * Sends a code during phone rebinding through OldPhoneSendRequest, with mobile given before
 * countryCode.
 */
package com.zendator.galnoto.account.model

import app.account.OldPhoneSendRequest
import com.zendator.galnoto.http.HttpCallback

class RebindOldModel : AbsInputNumberModel() {
    override fun sendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        OldPhoneSendRequest(getHttpTag(), mobile, countryCode).execute(listener)
    }
}
