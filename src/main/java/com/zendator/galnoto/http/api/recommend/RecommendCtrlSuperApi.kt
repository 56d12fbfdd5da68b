/*
 * Sends a super-like for the target `tid` as a JSON POST. Each public entry point sets one or more
 * flags and then calls `requestPostJsonForMinDelay`, and `getBody` reads those flags when the
 * request is built. Optional flags are added only when true, so a false flag is left out of the
 * body rather than sent as false. For error code 1004, `onThreadRequestFailResponse` stores the
 * error body's `noVip` value, and `onThreadRequestFailure` reads it when it picks the code to
 * report; this only works if the first runs before the second. The flags set by `requestLiked`,
 * `requestFlash` and `requestPost` are never cleared, so reusing one instance carries them into
 * later requests.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

class RecommendCtrlSuperApi(tag: String, private val tid: String, private val isHide: Boolean, private val comment: String?, private val ratio: Float?,private val isFace:Boolean=false) : BaseRefreshTokenApi<RecommendMatchBean>(tag) {
    //当前如果是表情匹配则标记isFace
    private var modify = false
    private var isShowed = false
    private var isLiked = false
    private var isFlash = false
    private var isSearch = false
    private var isRegret = false //用户是否是后撤用户
    private var isPost = false //判断当前如果是post用户则标记isPost
    private var pid: String? = null  //当前如果是post用户则传入过去的文章id
    private var noVip = false
    /**
     * This overload leaves `isShowed` at whatever an earlier call set, and the caller chooses the
     * minimum delay.
     */
    fun reSuperLike(modify: Boolean, delay: Long, httpListener: HttpListener<RecommendMatchBean>) {
        this.modify = modify
        requestPostJsonForMinDelay(delay, httpListener)
    }
    /**
     * Unlike the other overload, this one also sets `isShowed` and fixes the minimum delay at 500
     * ms.
     */
    fun reSuperLike(modify: Boolean, isShow: Boolean, httpListener: HttpListener<RecommendMatchBean>) {
        isShowed = isShow
        this.modify = modify
        requestPostJsonForMinDelay(500, httpListener)
    }
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["tid"] = tid
        // A null ratio is still sent, as 0f, so the key is always present.
        body["ratio"] = ratio ?: 0f
        if (isHide) {
            body["isHide"] = true
        }
        if (modify) {
            body["modify"] = true
        }
        if (isShowed) {
            body["isShowed"] = true
        }
        if (isLiked) {
            body["isLiked"] = true
        }
        if (isFlash) {
            body["isFlash"] = true
        }
        if (isSearch) {
            body["isSearch"] = true
        }
        // The comment is sent only when non-null and non-empty; an empty string is left out of the
        // body.
        if (!comment.isNullOrEmpty()) {
            body["comment"] = comment
        }
        if (isRegret) {
            body["isRegret"] = true
        }
        if (isPost) {
            body["isPost"] = true
            body.tryPut("pid", pid)
        }
        if(isFace){
            body["isFace"] = true
        }
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/superlike"
    }

    override fun onThreadRequestFailResponse(errorCode: Int?, errorContent: String?) {
        super.onThreadRequestFailResponse(errorCode, errorContent)
        if (errorCode == 1004) {
            // JSON that fails to parse, a body that is not an object, or a missing `noVip` key all
            // give null here instead of throwing.
            val vipJson = if (errorContent != null && errorContent.isNotEmpty()) {
                val json = runCatching { JsonParser.parseString(errorContent) }.getOrNull()
                if (json != null && json.isJsonObject && json.asJsonObject.has("noVip")) {
                    Gson().fromJson(
                            json.asJsonObject["noVip"],
                            Boolean::class.java
                    )
                } else {
                    null
                }
            } else {
                null
            }
            // Only a parsed value of true sets the flag; null or false reset it. For codes other
            // than 1004 it keeps its earlier value.
            noVip = vipJson == true
        }
    }
    /**
     * The failure is reported on `myHandler` so the listener runs there, not on the request
     * thread.
     */
    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        // The listener is checked before posting and again inside the posted block, because it may
        // be cleared in between.
        if (httpListener != null) {
            myHandler.post {
                // 1004 without vip is reported as 20001
                httpListener?.requestFailed(
                        if (errorCode == 1004 && noVip) 20001 else errorCode,
                        errorContent
                )
            }
        }
    }
    /**
     * An empty response reaches the listener as a null success, not as a failure.
     */
    override fun onThreadRequestSuccess(data: String) {
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, RecommendMatchBean::class.java)
        } else {
            null
        }
        myHandler.post {
            if (httpListener != null) httpListener!!.requestSuccess(bean)
        }
    }

    /**
     * `isRegret` defaults to false, so calling without it clears a regret flag left by an earlier
     * call.
     */
    fun request(isShow: Boolean, delay: Long, httpListener: HttpListener<RecommendMatchBean>, isRegret: Boolean = false) {
        isShowed = isShow
        this.isRegret = isRegret
        requestPostJsonForMinDelay(delay, httpListener)
    }

    fun requestLiked(delay: Long, httpListener: HttpListener<RecommendMatchBean>) {
        isLiked = true
        requestPostJsonForMinDelay(delay, httpListener)
    }

    fun requestFlash(httpListener: HttpListener<RecommendMatchBean>) {
        isFlash = true
        requestPostJsonForMinDelay(500, httpListener)
    }

    fun requestSearch(httpListener: HttpListener<RecommendMatchBean>) {
        // For a face match `isSearch` becomes false: with `isFace` true the body carries `isFace`
        // but not `isSearch`.
        isSearch = !isFace
        requestPostJsonForMinDelay(500, httpListener)
    }

    fun requestPost(pid: String? = null, httpListener: HttpListener<RecommendMatchBean>) {
        isPost = true
        this.pid = pid
        requestPostJsonForMinDelay(500, httpListener)
    }
}
