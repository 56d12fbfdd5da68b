/*
 * Fetches the user's social info as a MySocialInfoBean, giving null when the response is empty,
 * and delivers it to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean

class GetSocialInfoApi(tag: String) : BaseRefreshTokenApi<MySocialInfoBean>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/mysocialinfo"

    override fun onThreadRequestSuccess(data: String) {
        val dataInfo: MySocialInfoBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, MySocialInfoBean::class.java)
            else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
