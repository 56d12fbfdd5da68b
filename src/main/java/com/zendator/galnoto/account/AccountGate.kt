/*
 * Starts the account screens from a given activity: the phone-number input screen, with the
 * "login_phone_free" extra saying whether the login is password-free, and the teenage-mode screen,
 * which gets no extras.
 */
package com.zendator.galnoto.account

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.account.activity.PhoneInputActivity
import com.zendator.galnoto.account.activity.TeenageModeActivity

object AccountGate {

    /**
     * 展示手机号输入页
     * @param free 是否是免密登录
     */
    fun showPhoneLoginActivity(activity: AppCompatActivity, free:Boolean) {
        val intent = Intent(activity, PhoneInputActivity::class.java)
        intent.putExtra("login_phone_free", free)
        activity.startActivity(intent)
    }

    /**
     * 展示青少年页面功能
     */
    fun showTeenageModeActivity(activity: AppCompatActivity) {
        val intent = Intent(activity, TeenageModeActivity::class.java)
        activity.startActivity(intent)
    }
}
