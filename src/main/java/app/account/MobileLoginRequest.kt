/*
 * Exchanges aliToken for a login, adding a six-character nonStr and device info to the base
 * params. The response is parsed into a LoginBean, or null for an empty body, and posted through
 * mainHandler.
 */
package app.account

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.LoginBean
import app.util.MiscUtils

class MobileLoginRequest(tag:String, private val aliToken: String): RequestBase(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmobilelogin"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("token",aliToken)
            // randomString(6) is called on every getParams run, so repeated calls build maps with
            // different nonStr values.
            put("nonStr", MiscUtils.randomString(6))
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
