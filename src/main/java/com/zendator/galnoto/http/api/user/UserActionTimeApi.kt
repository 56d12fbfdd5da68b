/*
 * Asks the server for the user's update time and passes back the updateMinute integer from the
 * reply, with uid and sid added to the base body through tryPut.
 */
package com.zendator.galnoto.http.api.user

import com.alibaba.fastjson.JSON
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class UserActionTimeApi(
    tag: String,
    private val uid:String, private val sid:String) : BaseRefreshTokenApi<Int>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/getupdatetime "
    }

    override fun getBody(): MutableMap<String, Any?> {
        val params = super.getBody()
        params.tryPut("uid", uid)
        params.tryPut("sid", sid)
        return params
    }

    override fun onThreadRequestSuccess(data: String) {
        // The reply is read with fastjson rather than Gson, and getInteger gives a nullable Int
        // that is passed on as is.
        val updateMinute = JSON.parseObject(data).getInteger("updateMinute")
        myHandler.post {
            httpListener?.requestSuccess(updateMinute)
        }
    }
}
