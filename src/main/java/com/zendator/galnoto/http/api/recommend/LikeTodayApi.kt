/*
 * Posts a like-today query with the caller's timezone, plus timeLine and uidList when given, and
 * hands the parsed LikeTodayResponseBean to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.framework.data.recommend.LikeTodayResponseBean

class LikeTodayApi(
    tag: String,
    private val timezone: Float,
    private val timeLine: Long? = null,
    private val uidList: Array<String>? = null
) :
    BaseRefreshTokenApi<LikeTodayResponseBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getliketoday"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            // timezone is a Float hour offset, so fractional zones can be passed;
            // DateUtils.formatHourZoneOffset decides its text form.
            this["timezone"] = DateUtils.formatHourZoneOffset(timezone)
            this.tryPut("timeLine", timeLine)
            this.tryPut("uidList", uidList)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply skips Gson and yields null, so the listener must accept a null bean.
        val bean = if (data.isNotEmpty()) {
            //有数据
            Gson().fromJson(data, LikeTodayResponseBean::class.java)
        } else {
            null
        }

        // Parsing stays on the request thread; only the finished bean is posted, and nothing is
        // called when httpListener is null.
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
