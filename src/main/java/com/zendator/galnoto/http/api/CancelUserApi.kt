/*
 * Posts a cancel-user request carrying a reason. request stores the reason and then starts the
 * JSON post, so getBody can read it. A non-empty reply is parsed into a CancelUserResultBean and
 * posted through myHandler to the listener.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.setting.bean.CancelUserResultBean

/**
 * 注销用户
 * */
class CancelUserApi(tag: String) : BaseRefreshTokenApi<CancelUserResultBean?>(tag) {

    private var reason: String? = null

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // reason must be non-null by the time the body is built: request has to set it first, and
        // a null reason makes the !! throw.
        body["reason"] = reason!!
        return body
    }

    override fun getUrl(): String = "https://api.example/aos/v2/canceluser"

    override fun onThreadRequestSuccess(data: String) {
        val bean: CancelUserResultBean? = if (data.isNotEmpty()) {
            val gson = Gson()
            gson.fromJson(data, CancelUserResultBean::class.java)
        } else {
            null
        }
        myHandler.post { httpListener?.requestSuccess(bean) }
    }

    fun request(reason: String?, listener: HttpListener<CancelUserResultBean?>?) {
        this.reason = reason
        requestPostJson(listener)
    }
}
