/*
 * Loads the week report by sending a WeekReportRequest with the given timezone after a 600 ms
 * delay, tagged with this model's httpTag.
 */
package com.zendator.galnoto.user.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

import app.user.request.WeekReportRequest

class LikeWeekReportModel : BaseMvpModel() {
    fun loadWeekReport(timezone: Float, httpListener: HttpCallback<Any?>) {
        WeekReportRequest(httpTag, timezone).executeDelayed(600L, httpListener)
    }
}
