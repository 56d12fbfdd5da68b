/*
 * Fetches the match preference settings and hands them to the listener as a MatchSettingBean
 * parsed with Gson.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.MatchSettingBean

class GetMatchSettingApi(tag : String) : BaseRefreshTokenApi<MatchSettingBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/preference"
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty body skips Gson, so the listener receives null rather than a bean.
        val bean = if(data.isNotEmpty()){
            Gson().fromJson(data, MatchSettingBean::class.java)
        }else{
            null
        }
        // The listener is reached only through myHandler, never directly from this method.
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
