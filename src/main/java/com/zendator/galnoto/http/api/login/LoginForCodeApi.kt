/*
 * Logs in with a verification code, sending loginId as accessId and loginToken as the access
 * token; these are the values GetCodeApi returns under the same names. The body also merges in
 * GalnoToHttp's login body built with false. A non-empty reply is parsed into a LoginBean, and an
 * empty one gives null.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean

/**
 * 通过验证码登录
 */

class LoginForCodeApi(
    tag: String,
    private val verifyCode: String,
    private val loginId: String,
    private val loginToken: String
) : BaseApi<LoginBean>(tag) {

    override fun getAccessToken(): String? {
        return loginToken
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["varifyCode"] = verifyCode
        map["accessId"] = loginId
        // putAll runs last, so a key in the login body with the same name replaces the one set
        // above.
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/loginWithCode"
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {

        // 801 and 1002 both map to the wrong-code tip; unlisted codes get the generic
        // login-failure text.
        val tip = when(errorCode){
            800 -> "登录失败次数达到上限"
            801 -> "验证码错误"
            1002 -> "验证码错误"
            else -> "登录失败"
        }

        myHandler.post {
            httpListener?.requestFailed(errorCode, tip)
        }
    }

    override fun onThreadRequestSuccess(data: String) {

        val result = if(data.isNotEmpty()) Gson().fromJson(data, LoginBean::class.java) else null

        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
