/*
 * Sends a logout with the device id and, only when it is non-null, the login type. A non-empty
 * response is parsed into LoginFreeData.LoginFreeBean, and an empty one gives null.
 */
package app.account

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.LoginFreeData
import app.view3.putIfNotNull

/**
 * 登出请求：上报 [deviceId]，[loginType] 非空时一并上报。
 */
class LogoutRequest(
    tag: String,
    private val deviceId: String,
    private val loginType: Int?,
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/logout"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("deviceId", deviceId)
            putIfNotNull("loginType", loginType)
        }
    }

    override fun onResponse(data: String) {
        val resultBean = if(data.length > 0) Gson().fromJson(data, LoginFreeData.LoginFreeBean::class.java) else null
        // This is called directly rather than posted through mainHandler, so the callback runs on
        // whatever thread calls onResponse.
        callback?.onSuccess(resultBean)
    }
}
