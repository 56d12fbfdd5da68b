package com.zendator.galnoto.user.view

import com.zendator.galnoto.user.beans.LoginBean

/**
 * The sign-up guide's view: told while the sign-up runs and once it has logged the new account in.
 */
interface LoginView2 {
    fun showProgress()

    fun hideProgress()

    fun onLoginSuccess(loginBean: LoginBean?)
}
