/*
 * Requests a verification code for a phone number, with the access token overridden to null, and
 * turns the reply into a list of up to two strings. The body adds the country code, the phone, a
 * random six-character nonStr and the resend flag to the base body. On success the list holds
 * loginId and then loginToken, each only if it is present and not JSON null. A reply that has only
 * loginToken therefore gives a one-element list whose first item is the token. Known failure codes
 * map to fixed tips, and both outcomes reach httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.JsonParser
import com.zendator.library.tools.MathUtils
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseApi

/**
 * 获取验证码
 */

class GetCodeApi(
    tag: String,
    private val countryCode: String,
    private val phone: String,
    private val resend :Boolean?
) : BaseApi<List<String>>(tag) {
    override fun getAccessToken(): String? {
        return null
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["countryCode"] = countryCode
        map["phone"] = phone
        // A new nonStr is drawn on each getBody call, so two builds of the same request differ.
        map["nonStr"] = MathUtils.randomString(6)
        // resend is nullable, so it goes through tryPut instead of the plain assignment used for
        // the other keys.
        map.tryPut("resend", resend)

        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/sendVerificationCode"
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {

        // Only 1001, 1002, 1004 and 1007 get their own tips; for any other code errorContent is
        // dropped and the generic failure text is shown.
        val tip = when(errorCode){
            1001 -> "发送次数过多30分钟后再试"
            1002 -> "当前手机号错误"
            1004 -> "60s后再试"
            1007 -> "由于规则变化，暂不支持该地区登录"
            else -> "获取验证码失败"
        }

        myHandler.post {
            httpListener?.requestFailed(errorCode, tip)
        }
    }

    override fun onThreadRequestSuccess(data: String) {

        // Gson's asJsonObject throws if the reply is not a JSON object.
        val je = JsonParser.parseString(data)
        val result =  mutableListOf<String>()

        if(je.asJsonObject.has("loginId") && !je.asJsonObject["loginId"].isJsonNull){
            result.add(je.asJsonObject["loginId"].asString)
        }

        if(je.asJsonObject.has("loginToken") && !je.asJsonObject["loginToken"].isJsonNull){
            result.add(je.asJsonObject["loginToken"].asString)
        }

        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
