/*
 * Requests a verification code for a country code and phone number, using the supplied login token
 * as the access token; failures map to messages by error code, and success delivers no data.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseApi

/**
 * [发送验证码] 接口
 */

class WxSendCodeApi(
tag:String,
private var countyCode:String,
private var phone: String,
private var loginId: String,
private var loginToken: String,
private val resend: Boolean?
) : BaseApi<List<String>>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/wechatsendcode"
    }

    override fun getAccessToken(): String {
        return loginToken
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["countryCode"] = countyCode
        map["phone"] = phone
        map["accessId"] = loginId
        map.tryPut("resend",resend)
        return map
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        // 1001 and 1004 get their own retry-time messages; every other code gets the generic text,
        // and errorContent is not used.
        val msg = when(errorCode){
            1001 -> {
                //30分钟
                "发送次数过多30分钟后再试"
            }
            1004 -> {
                //60秒
                "60s后再试"
            }
            else -> "获取验证码失败"
        }
        myHandler.post{
            httpListener?.requestFailed(errorCode, msg)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post{
            // The response body is ignored and null is delivered, even though the declared result
            // type is a list.
            httpListener?.requestSuccess(null)
        }
    }
}
