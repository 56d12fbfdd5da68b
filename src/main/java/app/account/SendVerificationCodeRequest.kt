/*
 * Requests a verification code for a phone number, sending the country code, a six-character
 * nonStr and, only when non-null, the resend flag, with the token overridden to null. The
 * response's loginId and loginToken are handed back as a list, and error codes map to specific
 * texts.
 */
package app.account

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RequestBase
import app.util.MiscUtils
import app.view3.putIfNotNull

class SendVerificationCodeRequest(tag: String, private val countryCode: String, private val phone: String, private val resend: Boolean?): RequestBase(tag){
    override fun getUrl(): String = "https://api.example/aos/v2/sendVerificationCode"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("countryCode", countryCode)
            put("phone", phone)
            put("nonStr",MiscUtils.randomString(6))
            putIfNotNull("resend", resend)
        }
    }

    override fun getToken(): String? = null

    override fun onResponse(data: String) {
        // Positions in the list are not fixed. Both values present gives [loginId, loginToken],
        // but if loginId is missing or JSON null, loginToken lands at index 0, so callers cannot
        // tell them apart by position alone.
        val list = arrayListOf<String>()
        // Unlike the requests that check length first, an empty or non-object body throws here
        // instead of yielding null.
        val result = JsonParser.parseString(data).asJsonObject
        result.let {
            if(it.has("loginId") && !it["loginId"].isJsonNull){
                val loginId = it["loginId"].asString
                list.add(loginId)
            }
            if(it.has("loginToken") && !it["loginToken"].isJsonNull) {
                val loginToken = it["loginToken"].asString
                list.add(loginToken)
            }
        }
        mainHandler.post { callback?.onSuccess(list) }
    }

    override fun onRequestError(code:Int, errorContent: String) {
        var errorMsg = "获取验证码失败"
        // Codes 1002, 1004, 1001 and 1007 get their own texts; every other code keeps the generic
        // text.
        when(code){
            1002 -> {
                errorMsg = "当前手机号错误"
            }
            1004 -> {
                errorMsg = "60s后再试"
            }
            1001 -> {
                errorMsg = "发送次数过多30分钟后再试"
            }
            1007 -> errorMsg = "由于规则变化，暂不支持该地区登录"
        }
        mainHandler.post{callback?.onError(code, errorMsg)}
    }
}
