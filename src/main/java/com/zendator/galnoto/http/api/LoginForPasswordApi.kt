/*
 * Logs in with an account and password and delivers the parsed LoginBean to the listener. It
 * builds on BaseApi rather than BaseRefreshTokenApi, and adds both credentials to the body that
 * the base class creates.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean

class LoginForPasswordApi(tag: String,private val account : String,private val passwd : String) : BaseApi<LoginBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // The credentials are stored in the body exactly as given, with no trimming or checking.
        map["account"] = account
        map["passwd"] = passwd
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/testlogin"
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean = if(data.isNotEmpty()){
            Gson().fromJson(data, LoginBean::class.java)
        }else{
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

    /**
     * Public entry point that sends the POST with the JSON body; the result arrives through
     * onThreadRequestSuccess and myHandler.
     */
    fun request(httpListener: HttpListener<LoginBean>){
        this.requestPostJson(httpListener)
    }
}
