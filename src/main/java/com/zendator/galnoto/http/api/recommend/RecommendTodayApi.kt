/*
 * Fetches today's recommendation for the current user, sending the device's hour-based time-zone
 * offset in the POST body. The JSON result is parsed into a `RecommendBean` and delivered on
 * `myHandler`.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.RecommendBean

class RecommendTodayApi(tag: String) : BaseRefreshTokenApi<RecommendBean>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // The offset is formatted by `DateUtils` from the hour-based zone offset, so the server
        // can work out "today" in the user's local time.
        body["timezone"] = DateUtils.formatHourZoneOffset(DateUtils.getHourZoneOffset())
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/recommendToday"
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
            if (data.isNotEmpty()) Gson().fromJson(data, RecommendBean::class.java) else null
        myHandler.post {
            // An empty body, or one Gson maps to null, is reported as failure 10001, unlike most
            // APIs here, which pass null to `requestSuccess`.
            if (bean == null) {
                if (httpListener != null) httpListener!!.requestFailed(10001, "数据错误")
            } else {
                if (httpListener != null) httpListener!!.requestSuccess(bean)
            }
        }
    }
}
