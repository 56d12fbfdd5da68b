/*
 * Fetches the user's check status into a MyCheckStatusBean, null when the response is empty, and
 * posts it to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.MyCheckStatusBean

class MyCheckStatusApi(tag : String) : BaseRefreshTokenApi<MyCheckStatusBean>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/mycheckstatus"

    override fun onThreadRequestSuccess(data: String) {
        val dataInfo: MyCheckStatusBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, MyCheckStatusBean::class.java) else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
