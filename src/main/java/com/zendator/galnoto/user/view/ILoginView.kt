/*
 * Navigation callbacks for login: the presenter sends the user to phone binding, sign-up, phone
 * login, the main page or an account-cancellation notice.
 */
package com.zendator.galnoto.user.view

import com.zendator.galnoto.user.beans.LoginBean

interface ILoginView {

    fun jumpBindPhone(loginId: String, loginToken: String)

    fun jumpSignUp(
        loginBean: LoginBean,
        fromWechat: Boolean
    )

    fun jumpMainPage(loginBean: LoginBean)

    fun jumpPhoneLogin(free: Boolean)

    fun showAccountCancellation(loginBean: LoginBean)
}
