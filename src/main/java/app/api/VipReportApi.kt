/*
 * Fetches the VIP report and delivers it parsed as VipExpiredReportBean on the handler. An empty
 * body delivers null without attempting to parse.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean

class VipReportApi(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getvipreport"

    override fun onSuccess(data: String) {
        val report: VipExpiredReportBean? = if (!data.isNullOrEmpty()) {
            Gson().fromJson(data, VipExpiredReportBean::class.java)
        } else null
        handler.post { listener?.onResult(report) }
    }
}
