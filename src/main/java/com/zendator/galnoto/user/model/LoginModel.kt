/*
 * Runs the account requests for phone login, WeChat login, binding a phone to WeChat, and logout.
 * Each method builds one request tagged with httpTag and runs it with the given callback.
 */
package com.zendator.galnoto.user.model

import app.account.LogoutRequest
import app.account.MobileLoginRequest
import app.account.WechatBindMobileRequest
import app.account.WechatLoginRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class LoginModel : BaseMvpModel() {
    var wxCode: String? = null//微信code
    var loginId: String? = null//阿里云返回
    var loginToken:String? = null//阿里云返回
    var aliAuthToken:String? = null//阿里云token

    /**
     * The parameters share names with the fields above, so these methods use the arguments they
     * are given and not the stored fields.
     */
    fun mobileLogin(aliAuthToken: String, listener: HttpCallback<Any?>) {
        MobileLoginRequest(httpTag, aliAuthToken).execute(listener)
    }

    fun wxBind(
        aliAuthToken: String,
        loginId: String,
        loginToken: String,
        listener: HttpCallback<Any?>
    ) {
        WechatBindMobileRequest(httpTag, aliAuthToken, loginId, loginToken).execute(listener)
    }

    fun login(wxCodez: String, httpCallback: HttpCallback<Any?>?) {
        // The callback may be null here, unlike in the other methods.
        WechatLoginRequest(httpTag, wxCodez).execute(httpCallback)
    }

    fun logout(
        deviceId: String,
        pushType: Int?,
        listener: HttpCallback<Any?>
    ) {
        LogoutRequest(httpTag, deviceId, pushType).execute(listener)

    }
}
