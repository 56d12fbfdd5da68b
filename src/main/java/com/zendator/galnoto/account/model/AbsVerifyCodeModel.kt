/*
 * Base for code-verification models: setIntent copies phone number, country code, login id and
 * token from the intent, and subclasses then read these in verifyCode and resendCode. fromWechat
 * tells callers which flow a model serves.
 */
package com.zendator.galnoto.account.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

abstract class AbsVerifyCodeModel : BaseMvpModel() {

    var mobile: String? = null
    var countryCode: String? = null

    var loginId: String? = null
    var loginToken: String? = null

    abstract fun verifyCode(code: String, listener: HttpCallback<Any?>)
    abstract fun resendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>)

    abstract fun fromWechat(): Boolean
    /**
     * Any extra missing from the intent leaves its field null.
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        this.mobile = intent.getStringExtra("phone_number")
        this.countryCode = intent.getStringExtra("country_code")
        this.loginId = intent.getStringExtra("login_id")
        this.loginToken = intent.getStringExtra("login_token")
    }
}
