/*
 * Sends a verification code to the current phone as the first rebind step, through the
 * token-refreshing base class. The class is open, and RebindNewSendApi reuses everything in it
 * except the URL. Its failure tips are the same as GetCodeApi's.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 换绑：向旧手机号发送验证码
 */

open class RebindOldSendApi(
    tag: String,
    private val phone: String,
    private val countryCode: String
) : BaseRefreshTokenApi<List<String>>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["phone"] = phone
        map["countryCode"] = countryCode
        return map
    }

    /**
     * RebindNewSendApi overrides only this; getBody and both callbacks are shared with it.
     */
    override fun getUrl(): String {
        return "https://api.example/aos/v2/oldphonesend"
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {

        val tip = when(errorCode){
            1001 -> "发送次数过多30分钟后再试"
            1002 -> "当前手机号错误"
            1004 -> "60s后再试"
            1007 -> "由于规则变化，暂不支持该地区登录"
            else -> "获取验证码失败"
        }

        myHandler.post{
            httpListener?.requestFailed(errorCode, tip)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post{
            // The reply is ignored and listeners get a new empty list, not null, unlike the two
            // verify steps, which pass null.
            httpListener?.requestSuccess(ArrayList<String>(1))
        }
    }
}
