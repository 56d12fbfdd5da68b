/*
 * Logs out this device through the token-refreshing base class, sending deviceId and the nullable
 * loginType. A non-empty reply is parsed into LoginFreeData.LoginFreeBean and an empty reply gives
 * null. Failures are not overridden here, so they use the base class handling.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.LoginFreeData

/**
 * 退出登录
 */

class LogoutApi(
    tag: String,
    private val deviceId: String,
    private val loginType: Int?
) : BaseRefreshTokenApi<LoginFreeData.LoginFreeBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["deviceId"] = deviceId
        // loginType is nullable, so it goes through tryPut rather than a plain assignment like
        // deviceId.
        map.tryPut("loginType", loginType)
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/logout"
    }

    override fun onThreadRequestSuccess(data: String) {
        val result = if(data.isNotEmpty()) Gson().fromJson(data, LoginFreeData.LoginFreeBean::class.java) else null

        // The listener is called on the main thread.
        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
