/*
 * Fetches the user's settings, parses them into a SettingBean, or null for an empty response, and
 * posts the result through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetProfileSettingApi(tag: String) : BaseRefreshTokenApi<SettingBean>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getsettings"

    override fun onThreadRequestSuccess(data: String) {
        val dataInfo: SettingBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, SettingBean::class.java) else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
