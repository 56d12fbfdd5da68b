/*
 * Posts only the caller's timezone to the pass-today endpoint and delivers a
 * PassTodayResponseBean, or null for an empty reply, to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.framework.data.recommend.PassTodayResponseBean

class PassTodayApi(
    tag: String,
    private val timezone: Float
) : BaseRefreshTokenApi<PassTodayResponseBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getpasstoday"

    override fun getBody(): MutableMap<String, Any?> = super.getBody().apply {
        this["timezone"] = DateUtils.formatHourZoneOffset(timezone)
    }

    override fun onThreadRequestSuccess(data: String) {
        // Gson runs before the post, so only the parsed result crosses to myHandler's thread; an
        // empty string never reaches Gson.
        val bean = if (data.isNotEmpty()) {
            //有数据
            Gson().fromJson(data, PassTodayResponseBean::class.java)
        } else {
            null
        }

        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
