/*
 * Checks the code that was sent to the old phone during rebinding, adding only varifyCode to the
 * base body. On success the reply is ignored and null is passed to the listener.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.LoginBean

/**
 * 验证旧手机号码
 */

class RebindOldVerifyApi(tag: String, private val verifyCode: String) : BaseRefreshTokenApi<LoginBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["varifyCode"] = verifyCode
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/userphoneveri"
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {

        // Only 1001 and 1002 get local tips; other codes show the server's errorContent as it is.
        val tip = when(errorCode){
            1001 -> "发送次数过多30分钟后再试"
            1002 -> "验证码错误"
            else -> errorContent
        }

        myHandler.post {
            httpListener?.requestFailed(errorCode, tip)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post{
            httpListener?.requestSuccess(null)
        }
    }
}
