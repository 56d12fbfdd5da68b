package com.zendator.galnoto.user.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel

/**
 * The sign-up guide's data, from the intent that opened it: the login that the sign-up completes
 * and, once the sign-up steps have been through, the choices made there.
 */
class LoginModel2 : BaseMvpModel() {
    var loginId: String? = null
    var loginToken: String? = null
    var fromWechat = false
    var gender: Int? = null
    var preferGender: Int? = null
    var minAge: Int? = null
    var maxAge: Int? = null

    /** -1 before the sign-up steps (the guide then leads to them), 1 once they have given their choices. */
    var stepIndex = -1

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        loginId = intent.getStringExtra("login_id")
        loginToken = intent.getStringExtra("login_token")
        fromWechat = intent.getBooleanExtra("login_from_wechat", false)
        if (intent.hasExtra("signup_gender")) {
            stepIndex = 1
            gender = intent.getIntExtra("signup_gender", 0)
            preferGender = intent.getIntExtra("signup_prefer_gender", 0)
            minAge = intent.getIntExtra("signup_min_age", 20)
            maxAge = intent.getIntExtra("signup_max_age", 24)
        }
    }
}
