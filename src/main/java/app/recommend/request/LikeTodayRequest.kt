/*
 * Asks the server for today's likes for a given timezone, with optional timeLine and uidList
 * values, then parses a non-empty reply into LikeTodayResponseBean and delivers it to onSuccess on
 * the main thread.
 */
package app.recommend.request

import app.format.TimeFormatter
import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * 获取今日喜欢
 *
 * @param tag 接口 tag
 * @param timezone 时区
 * @param timeLine 时间轴
 * @param uidList 用户id
 */
class LikeTodayRequest(
    tag: String,
    private val timezone: Float,
    private val timeLine: Long? = null,
    private val uidList: Array<String>? = null
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getliketoday"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        // The Float timezone is sent as formatted by TimeFormatter.formatDecimal rather than as
        // the raw Float.
        map["timezone"] = TimeFormatter.formatDecimal(timezone)
        map.putIfNotNull("timeLine", timeLine)
        map.putIfNotNull("uidList", uidList)
        return map
    }

    /**
     * 处理返回结果
     */
    override fun handleResponse(data: String) {
        // An empty reply still counts as success: the listener gets onSuccess(null), so callers
        // must handle a null bean.
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, LikeTodayResponseBean::class.java) else null
        getMainHandler().post {
            notifyListener(bean)
        }
    }

    /**
     * 回调结果给观察者
     */
    private fun notifyListener(bean: LikeTodayResponseBean?) {
        getHttpListener()?.onSuccess(bean)
    }
}
