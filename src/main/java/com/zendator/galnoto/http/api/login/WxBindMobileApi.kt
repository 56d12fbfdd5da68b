/*
 * Binds a mobile number to a WeChat account by sending aliToken and loginId, authorized with the
 * supplied loginToken. The login body is merged last, so its keys override those fields if they
 * collide. A non-empty response is parsed with Gson into a LoginBean and posted to the listener on
 * the handler.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean

class WxBindMobileApi(tag: String, private val aliToken:String, private val loginId:String,private val loginToken: String):BaseApi<LoginBean?>(tag) {


    override fun getAccessToken(): String? {
        return loginToken
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        // aliToken is sent under the key "token".
        map["token"] = aliToken
        map["accessId"] = loginId
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return map
    }


   override fun getUrl(): String {
        return "https://server.example/aos/v2/wechatbindmobile"
    }

    override fun onThreadRequestSuccess(data: String) {
       var bean: LoginBean? = null
       // An empty response gives the listener a null bean.
       if (data.length > 0) {
           bean = Gson().fromJson(data, LoginBean::class.java)
       }

        getMyHandler().post{
            getHttpListener()?.requestSuccess(bean)
       }
    }
}
