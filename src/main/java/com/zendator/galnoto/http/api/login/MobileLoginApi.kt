/*
 * Logs in with a phone authentication token, sending aliToken under the key token along with a new
 * six-character nonStr and GalnoToHttp's login body built with false. Unlike LoginForCodeApi, it
 * keeps the base access token and the base failure handling. A non-empty reply becomes a
 * LoginBean, and an empty one becomes null.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.zendator.library.tools.MathUtils
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean

/**
 * 手机号认证登录
 */

class MobileLoginApi(tag: String, private val aliToken: String) : BaseApi<LoginBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["token"] = aliToken
        map["nonStr"] = MathUtils.randomString(6)
        // Merged last, so login-body keys named token or nonStr would replace the values set
        // above.
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmobilelogin"
    }

    override fun onThreadRequestSuccess(data: String) {

        val result = if(data.isNotEmpty()) Gson().fromJson(data, LoginBean::class.java) else null

        myHandler.post{
            httpListener?.requestSuccess(result)
        }
    }
}
