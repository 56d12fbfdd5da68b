/*
 * Requests the weekly like report and parses the reply into a LikeWeekReportBean, or null for an
 * empty reply.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.LikeWeekReportBean

class WeekReportApi(
    tag: String,
    private val timezone: Float
) : BaseRefreshTokenApi<LikeWeekReportBean>(tag) {

    override fun onThreadRequestSuccess(data: String) {
        val report = if (data.isNotEmpty()) Gson().fromJson(data,
            LikeWeekReportBean::class.java) else null
        myHandler.post { httpListener?.requestSuccess(report) }
    }

    override fun getUrl():String{
        return "https://api.service.example/aos/v2/weekreport"
    }

    override fun getBody():MutableMap<String, Any?>{
        val param = super.getBody()
        // The Float offset is sent in the form DateUtils.formatHourZoneOffset returns, not as the
        // raw number, so the format the server gets is decided in that helper.
        param["timezone"] = DateUtils.formatHourZoneOffset(timezone)
        return param
    }

}
