/*
 * Sends a super like on the target tid. The constructor fixes hide, comment, ratio and face. Each
 * send method sets its own flags before calling sendDelayed, mostly with a 500 ms delay, and
 * buildParams adds a flag key only when it is true. A non-empty reply becomes a RecommendMatchBean
 * for onSuccess on the main thread. For failures with code 1004, handleFailure reads a noVip value
 * that notifyError later uses to change the reported code.
 */
package app.recommend.request

import app.view3.putIfNotNull
import com.google.gson.JsonParser
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

class SuperLikeRequest(
    tag: String,
    private val tid: String,
    private val hide: Boolean,
    private val comment: String?,
    private val ratio: Float?,
    private val face: Boolean,
) : RetryableRequest(tag) {

    /**
     * These flags are never cleared, so a reused instance sends flags set by earlier calls.
     */
    private var modify: Boolean = false
    private var showed: Boolean = false
    private var liked: Boolean = false
    private var flash: Boolean = false
    private var search: Boolean = false
    private var regret: Boolean = false
    private var post: Boolean = false
    private var postId: String? = null
    private var noVip: Boolean = false

    override fun getUrl(): String = "https://api.app.example/aos/v2/superlike"

    override fun buildParams(): MutableMap<String, Any> {
        val map = super.buildParams()
        map["tid"] = tid
        map["ratio"] = ratio ?: 0f
        if (hide) {
            map["isHide"] = true
        }
        if (modify) {
            map["modify"] = true
        }
        if (showed) {
            map["isShowed"] = true
        }
        if (liked) {
            map["isLiked"] = true
        }
        if (flash) {
            map["isFlash"] = true
        }
        if (search) {
            map["isSearch"] = true
        }
        if (!comment.isNullOrEmpty()) {
            map["comment"] = comment
        }
        if (regret) {
            map["isRegret"] = true
        }
        if (post) {
            map["isPost"] = true
            // pid is considered only in the post case, and postId may be null here.
            map.putIfNotNull("pid", postId)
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
        val bean =
            if (data.isNotEmpty()) com.google.gson.Gson().fromJson(data, RecommendMatchBean::class.java) else null
        getMainHandler().post {
            notifySuccess(bean)
        }
    }

    /**
     * 回调成功结果给观察者
     */
    private fun notifySuccess(bean: RecommendMatchBean?) {
        getHttpListener()?.onSuccess(bean)
    }

    /**
     * 回调错误结果给观察者
     */
    private fun notifyError(code: Int, errorContent: String) {
        // Example: after handleFailure(1004, "{\"noVip\":true}") sets noVip, an error with code
        // 1004 is reported as 20001. Any other code, or noVip false, passes through unchanged.
        getHttpListener()?.onError(if (code == 1004 && noVip) 20001 else code, errorContent)
    }

    fun sendModify(modify: Boolean, showed: Boolean, httpListener: HttpCallback<Any?>) {
        this.showed = showed
        this.modify = modify
        sendDelayed(500, httpListener)
    }

    fun sendShowed(showed: Boolean, delay: Long, httpListener: HttpCallback<Any?>, regret: Boolean = false) {
        this.showed = showed
        this.regret = regret
        sendDelayed(delay, httpListener)
    }

    fun sendFlash(httpListener: HttpCallback<Any?>) {
        flash = true
        sendDelayed(500, httpListener)
    }

    fun sendLiked(delay: Long, httpListener: HttpCallback<Any?>) {
        liked = true
        sendDelayed(delay, httpListener)
    }

    fun sendPost(postId: String?, httpListener: HttpCallback<Any?>) {
        post = true
        this.postId = postId
        sendDelayed(500, httpListener)
    }

    fun sendSearch(httpListener: HttpCallback<Any?>) {
        // A face super like never sends isSearch, because search is set to the negation of face.
        search = !face
        sendDelayed(500, httpListener)
    }

    override fun handleFailure(code: Int?, message: String?) {
        super.handleFailure(code, message)
        if (code == 1004) {
            // A parse failure, a non-object message, a missing noVip key or a JSON null all leave
            // noVip false. For example, "{\"noVip\":true}" gives true and plain text gives false.
            noVip = !message.isNullOrEmpty() && runCatching {
                JsonParser.parseString(message).run {
                    takeIf { isJsonObject && asJsonObject.has("noVip") }
                        ?.let { com.google.gson.Gson().fromJson(asJsonObject["noVip"], Boolean::class.javaObjectType) }
                }
            }.getOrNull() ?: false
        }
    }

    override fun handleError(code: Int, errorContent: String) {
        // An error is posted only if a listener exists when handleError runs; notifyError then
        // looks the listener up again on the main thread.
        getHttpListener()?.let {
            getMainHandler().post {
                notifyError(code, errorContent)
            }
        }
    }
}
