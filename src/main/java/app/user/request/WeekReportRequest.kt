/*
 * Fetches the weekly like report for a timezone and maps the response to a LikeWeekReportBean
 * delivered through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import app.format.TimeFormatter

class WeekReportRequest(
    tag: String,
    private val timezone: Float
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/weekreport"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // The Float timezone is not sent as a raw number but as whatever
            // TimeFormatter.formatDecimal returns for it.
            put("timezone", TimeFormatter.formatDecimal(timezone))
        }
    }

    override fun parseResponse(data: String) {
        // An empty body gives the listener null instead of a report bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, LikeWeekReportBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: LikeWeekReportBean?) {
        httpListener?.onSuccess(bean)
    }
}
