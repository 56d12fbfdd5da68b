/*
 * Logs in by sending wxCode under the key code together with device info, and keeps the token
 * RequestBase provides. The parsed LoginBean, or null for an empty body, is posted through
 * mainHandler.
 */
package app.account

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.LoginBean

class WechatLoginRequest(tag: String, private val wxCode: String): RequestBase(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/login"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("code", wxCode)
            this.putAll(
                HttpRequestManager.getInstance().buildDeviceInfo(false),
            )
        }
    }

    override fun onResponse(data: String) {
        val resultBean = if(data.length > 0) Gson().fromJson(data, LoginBean::class.java) else null
        mainHandler.post{callback?.onSuccess(resultBean)}
    }
}
