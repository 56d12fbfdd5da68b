/*
 * Callbacks the verification presenter uses to report a login, show the mobile, tick the countdown
 * and confirm a restored user.
 */
package com.zendator.galnoto.account.view

import com.zendator.galnoto.user.beans.LoginBean

interface IVerifyCodeView {
    fun verifySuccess(loginBean: LoginBean?, fromWechat: Boolean)
    fun showMobile(mobile: String)
    fun updateCount(leftSecond: Int)
    fun clearCode()
    fun restoreUserSuccess(loginBean: LoginBean?)
}
