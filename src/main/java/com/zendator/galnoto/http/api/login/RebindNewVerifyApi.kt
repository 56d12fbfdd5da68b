/*
 * Submits the new phone, its country code and the code it received to complete rebinding, through
 * the token-refreshing base class. Success carries no data: the reply is ignored and null is
 * passed to the listener.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.LoginBean

/**
 * 验证新手机号码
 */

class RebindNewVerifyApi(
    tag: String,
    private val phone: String,
    private var countryCode: String,
    private val verifyCode: String
) : BaseRefreshTokenApi<LoginBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["phone"] = phone
        map["varifyCode"] = verifyCode
        map["countryCode"] = countryCode
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/userphonerebind"
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {

        // 401 and 1004 have tips specific to this step, with 1004 saying the old phone is not
        // verified yet; unlisted codes pass the server's errorContent through unchanged.
        val tip = when(errorCode){
            401 -> "新手机号已绑定用户"
            1004 -> "旧手机尚未验证"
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
