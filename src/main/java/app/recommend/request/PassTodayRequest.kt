/*
 * Requests today's passes for the given timezone and delivers the parsed PassTodayResponseBean to
 * onSuccess on the main thread.
 */
package app.recommend.request

import app.format.TimeFormatter
import com.google.gson.Gson
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * 获取今日跳过
 *
 * @param tag 接口 tag
 */
class PassTodayRequest(
    tag: String,
    private val timezone: Float,
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getpasstoday"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        // Only the formatted timezone is added on top of the base parameters.
        map["timezone"] = TimeFormatter.formatDecimal(timezone)
        return map
    }

    /**
     * 处理返回结果
     */
    override fun handleResponse(data: String) {
        // An empty reply is still reported as success, with a null bean.
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, PassTodayResponseBean::class.java) else null
        getMainHandler().post {
            notifyListener(bean)
        }
    }

    /**
     * 回调结果给观察者
     */
    private fun notifyListener(bean: PassTodayResponseBean?) {
        getHttpListener()?.onSuccess(bean)
    }
}
