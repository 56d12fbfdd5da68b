/*
 * Sends a like on the target tid with its option flags as parameters, then turns a non-empty reply
 * into a RecommendMatchBean and passes it to the listener's onSuccess on the main thread.
 */
package app.recommend.request

import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

class LikeRequest(
    tag: String,
    private val tid: String,
    private var ratio: Float?,
    private var showed: Boolean = false,
    private var search: Boolean = false,
    private var liked: Boolean = false,
    private var modify: Boolean = false,
    private val regret: Boolean = false,
    private var face: Boolean = false,
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/like"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        map["tid"] = tid
        // A null ratio is sent as 0f, so the ratio key is present on every request.
        map["ratio"] = ratio ?: 0f
        map["isShowed"] = showed
        map["isLiked"] = liked
        map["isSearch"] = search
        map["modify"] = modify
        // isShowed, isLiked, isSearch and modify go out even when false, but isRegret and isFace
        // are added only when true.
        if (regret) {
            map["isRegret"] = true
        }
        if (face) {
            map["isFace"] = true
        }
        return map
    }

    /**
     * 处理返回结果
     */
    override fun handleResponse(data: String) {
        val bean = if (data.isNotEmpty()) com.google.gson.Gson().fromJson(data, RecommendMatchBean::class.java) else null
        getMainHandler().post {
            notifyListener(bean)
        }
    }

    /**
     * 回调结果给观察者
     */
    private fun notifyListener(bean: RecommendMatchBean?) {
        getHttpListener()?.onSuccess(bean)
    }


}
