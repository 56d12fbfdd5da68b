/*
 * Sends a code during phone rebinding through NewPhoneSendRequest, with mobile given before
 * countryCode.
 */
package com.zendator.galnoto.account.model

import app.account.NewPhoneSendRequest
import com.zendator.galnoto.http.HttpCallback

class RebindNewModel : AbsInputNumberModel() {
    override fun sendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>) {
        NewPhoneSendRequest(getHttpTag(), mobile, countryCode).execute(listener)
    }
}
