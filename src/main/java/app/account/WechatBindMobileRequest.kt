/*
 * Binds a mobile number using aliToken, sending accessId plus device info, with loginToken as the
 * token. A non-empty response becomes a LoginBean and an empty one gives null; either way it is
 * posted through mainHandler.
 */
package app.account

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.LoginBean

class WechatBindMobileRequest(tag:String, private val aliToken: String, private val loginId: String, private val loginToken: String):RequestBase(tag){
    override fun getToken(): String = loginToken
    override fun getUrl(): String = "https://api.example/aos/v2/wechatbindmobile"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // aliToken goes out under the key token, the same key MobileLoginRequest uses for it.
            put("token",aliToken)
            put("accessId", loginId)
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
