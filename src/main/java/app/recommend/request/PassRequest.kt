/*
 * Sends a pass on the target tid in one of three forms chosen by the caller: pass, passAndBlock or
 * passWithReason. Each form sets the private option fields and then calls sendDelayed. buildParams
 * reads those fields to decide which keys go out, so the fields must be set before the send. A
 * non-empty reply is parsed into RecommendMatchBean and handed to onSuccess on the main thread.
 */
package app.recommend.request

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

class PassRequest(
    tag: String,
    private val tid: String,
    private var ratio: Float?,
    private val screen: Boolean? = null
) : RetryableRequest(tag) {

    /**
     * These fields are never reset, so reusing one instance keeps earlier flags; for example,
     * block stays true after passAndBlock.
     */
    private var showed: Boolean? = null
    private var regret: Boolean? = null
    private var reason: String? = null
    private var liked: Boolean? = null
    private var block: Boolean? = null
    private var image: List<*>? = null

    override fun getUrl(): String = "https://api.app.example/aos/v2/pass"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        map["tid"] = tid
        map["ratio"] = ratio ?: 0f
        if (!reason.isNullOrEmpty()) {
            map["reason"] = reason!!
        }
        if (!image.isNullOrEmpty()) {
            map["image"] = image!!
        }
        showed?.let { map["isShowed"] = it }
        liked?.let { map["isLiked"] = it }
        if (regret == true) {
            map["isRegret"] = true
        }
        if (block == true) {
            map["block"] = true
        }
        if (screen == true) {
            map["isScreen"] = true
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

    /**
     * reason is reset to empty, which buildParams skips, so any reason left by an earlier
     * passWithReason is not sent.
     */
    fun pass(delay: Int, showed: Boolean, image: List<*>? = null, httpListener: HttpCallback<Any?>, regret: Boolean = false) {
        reason = ""
        this.showed = showed
        this.image = image
        this.regret = regret
        sendDelayed(delay.toLong(), httpListener)
    }

    fun passAndBlock(showed: Boolean, delay: Int, httpListener: HttpCallback<Any?>) {
        block = true
        this.showed = showed
        sendDelayed(delay.toLong(), httpListener)
    }

    /**
     * passWithReason also marks liked true, so isLiked=true is sent alongside the reason.
     */
    fun passWithReason(reason: String, image: List<*>?, delay: Int, httpListener: HttpCallback<Any?>) {
        this.reason = reason
        this.liked = true
        this.image = image
        sendDelayed(delay.toLong(), httpListener)
    }


}
