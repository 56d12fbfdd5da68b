/*
 * Base for number-entry models: setIntent copies the login id, token and country code from the
 * launching intent, and each subclass's sendCode chooses which send request to fire.
 */
package com.zendator.galnoto.account.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

abstract class AbsInputNumberModel : BaseMvpModel() {

    var loginId: String? = null
    var loginToken: String? = null

    var countryCode: String = "86"

    abstract fun sendCode(countryCode: String, mobile: String, listener: HttpCallback<Any?>)

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        this.loginId = intent.getStringExtra("login_id")
        this.loginToken = intent.getStringExtra("login_token")
        // An absent, null or empty country_code extra leaves or resets countryCode to "86".
        if (intent.hasExtra("country_code")) {
            this.countryCode = intent.getStringExtra("country_code")
                ?.let { if (it.isEmpty()) "86" else intent.getStringExtra("country_code")!! } ?: "86"
        }
    }
}
