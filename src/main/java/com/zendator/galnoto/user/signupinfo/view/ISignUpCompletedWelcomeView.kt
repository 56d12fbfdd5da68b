/*
 * Callbacks that send the user to the main page or hand over the LoginBean after sign-up.
 */
package com.zendator.galnoto.user.signupinfo.view

import com.zendator.galnoto.user.beans.LoginBean

interface ISignUpCompletedWelcomeView {
    /**
     * 跳转主页面
     */
    fun jumpMainPage()

    /**
     * 注册成功
     */
    fun onSignUp(loginBean: LoginBean)
}
