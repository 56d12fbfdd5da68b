/*
 * Logs in with a WeChat authorization code by posting it as "code" together with the login body. A
 * non-empty response is parsed with Gson into a LoginBean and posted to the listener on the
 * handler thread.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean

class WxLoginApi(tag: String, private val wxCode:String):BaseApi<LoginBean>(tag) {


    override fun getUrl(): String {
        return "https://server.example/aos/v2/login"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["code"] = wxCode

        // Merged after "code", so a "code" key in the login body would replace wxCode.
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))

        return map
    }

   override fun onThreadRequestSuccess(data: String) {
       var bean: LoginBean? = null
       // An empty response is delivered to the listener as null.
       if (data.length > 0) {
           bean = Gson().fromJson(data, LoginBean::class.java)
       }
        getMyHandler().post{
                getHttpListener()?.requestSuccess(bean)
        }
    }
}
