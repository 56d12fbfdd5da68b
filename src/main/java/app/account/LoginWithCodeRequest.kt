/*
 * Logs in with a verification code, sending the code and accessId plus device info, with
 * loginToken as the token. A non-empty response becomes a LoginBean. Failures are mapped to
 * user-facing texts, and both outcomes are posted through mainHandler.
 */
package app.account

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.LoginBean

class LoginWithCodeRequest(tag: String, private val verifyCode: String, private val loginId: String, private val loginToken: String):RequestBase(tag){
    override fun getToken():String = loginToken
    override fun getUrl(): String = "https://api.example/aos/v2/loginWithCode"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // The key spelling varifyCode is what goes out on the wire; changing it changes the
            // request.
            put("varifyCode", verifyCode)
            put("accessId",loginId)
            this.putAll(
                HttpRequestManager.getInstance().buildDeviceInfo(false),
            )
        }

    }

    override fun onResponse(data: String) {
        // An empty body gives onSuccess(null) instead of a parse attempt.
        val resultBean = if(data.length > 0) Gson().fromJson(data, LoginBean::class.java) else null
        mainHandler.post{callback?.onSuccess(resultBean)}
    }

    override fun onRequestError(code:Int, errorContent: String) {
        var errorMsg = "登录失败"
        // Code 800 and the pair 1002/801 get specific texts. Any other code keeps the generic
        // failure text, and errorContent is never shown.
        when(code){
            800 -> {
                errorMsg = "登录失败次数达到上限"
            }
            1002, 801 ->{
                errorMsg = "验证码错误"
            }
        }
        mainHandler.post{callback?.onError(code, errorMsg)}
    }
}
