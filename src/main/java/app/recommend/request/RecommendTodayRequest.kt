/*
 * Fetches today's recommendations using the offset from TimeFormatter.timezoneOffsetHours(),
 * parses the reply into RecommendBean and reports it on the main thread. Unlike a plain null
 * success, a missing bean is turned into an error.
 */
package app.recommend.request

import app.format.TimeFormatter
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.RecommendBean

/**
 *
 * 1、获取今日 推荐
 *
 * @param tag 接口 tag
 */
class RecommendTodayRequest(
    tag: String
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/recommendToday"

    override fun buildParams(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = super.buildParams()
        // The timezone is read when the parameters are built, not passed in by the caller.
        map["timezone"] = TimeFormatter.formatDecimal(TimeFormatter.timezoneOffsetHours())
        return map
    }

    /**
     * 处理返回结果
     */
    override fun handleResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, RecommendBean::class.java) else null
        getMainHandler().post {
            notifyListener(bean, this@RecommendTodayRequest)
        }
    }

    /**
     * 回调结果给观察者
     */
    private fun notifyListener(bean: RecommendBean?, recommendTodayExRequest: RecommendTodayRequest?) {
        // An empty reply gives a null bean, which is reported as onError(10001, "数据错误") instead of
        // onSuccess.
        if (bean == null) {
            recommendTodayExRequest?.getHttpListener()?.onError(10001, "数据错误")
        } else {
            recommendTodayExRequest?.getHttpListener()?.onSuccess(bean)
        }
    }


}
