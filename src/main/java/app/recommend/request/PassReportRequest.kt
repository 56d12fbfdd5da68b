/*
 * Reports a passed target tid with a reportEntity value plus optional reason and images. The raw
 * reply string is forwarded, unparsed, to onSuccess on the main thread.
 */
package app.recommend.request

import com.zendator.galnoto.http.api.base.RetryableRequest

class PassReportRequest(
    tag: String,
    private val tid: String,
    private var ratio: Float?,
    private val showed: Boolean? = null,
    private val liked: Boolean? = null,
    private val reportEntity: Int,
    private val reason: String?,
    private val image: List<*>?,
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/pass"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        map["tid"] = tid
        map["ratio"] = ratio ?: 0f
        map["reportEntity"] = reportEntity
        // showed and liked are nullable, so leaving them null leaves out isShowed and isLiked
        // instead of sending false.
        showed?.let { map["isShowed"] = it }
        liked?.let { map["isLiked"] = it }
        // reason and image are sent only when they hold something; null and empty are treated
        // alike.
        if (!reason.isNullOrEmpty()) {
            map["reason"] = reason
        }
        if (!image.isNullOrEmpty()) {
            map["image"] = image
        }
        return map
    }

    /**
     * 处理返回结果
     */
    override fun handleResponse(data: String) {
        getMainHandler().post {
            notifyListener(data)
        }
    }

    /**
     * 回调结果给观察者
     */
    private fun notifyListener(s: String) {
        getHttpListener()?.onSuccess(s)
    }


}
