/*
 * Sends a pass on record tid through three entry points that set optional fields and then start a
 * minimum-delay JSON post: request for a normal pass, requestBlock to block, and requestLiked for
 * a pass with a reason after a like. getBody reads those fields, so they must be set before the
 * post starts. The fields live on the instance, so a second call on the same object keeps what an
 * earlier call set. The reply is parsed on the request thread and posted to the listener through
 * myHandler.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

/**
 * 不喜欢接口类
 */
class RecommendCtrlPassApi constructor(
    tag: String,
    private val tid: String,
    private var ratio: Float?,//该记录从返回开始的滑动比例
    private val isScreen: Boolean? = null
) : BaseRefreshTokenApi<RecommendMatchBean>(tag) {

    /**
     * Null and empty both leave reason out of the body.
     */
    private var reason: String? = null //该pass记录的理由
    private var image: List<String>? = null
    private var isShowed: Boolean? = null//是否看过
    private var isLiked: Boolean? = null//是否点击过喜欢
    private var isRegret: Boolean? = null//是否要按照后悔操作
    private var block: Boolean? = null//是否按照block操作

    //获取子类提供的路径
    override fun getUrl(): String {
        return "https://api.example/aos/v2/pass"
    }

    //拼装子类的Body
    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            this["tid"] = tid
            this["ratio"] = ratio ?: 0f
            // request sets reason to an empty string, which this check drops, so a normal pass
            // sends no reason.
            reason?.let {
                if (it.isNotEmpty()) {
                    this["reason"] = it
                }
            }
            image?.let {
                if (it.isNotEmpty()) {
                    this["image"] = it
                }
            }
            // isShowed and isLiked are sent with their value, false included, whenever set;
            // isRegret, block and isScreen below are sent only as true.
            isShowed?.let {
                this["isShowed"] = it
            }
            isLiked?.let {
                this["isLiked"] = it
            }
            if (isRegret == true) {
                this["isRegret"] = true
            }
            if (block == true) {
                this["block"] = true
            }
            // The qualified this makes plain that isScreen is the constructor value, not a map
            // member.
            if (this@RecommendCtrlPassApi.isScreen == true) {
                this["isScreen"] = true
            }
        }
    }

    //线程请求成功
    override fun onThreadRequestSuccess(data: String) {
        val bean = if (data.isNotEmpty()) {
            //有数据
            Gson().fromJson(data, RecommendMatchBean::class.java)
        } else {
            null
        }

        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

    /**
     * 正常不喜欢
     */
    fun request(
        delay: Int,
        isShowed: Boolean,
        images: List<String>? = null,
        httpListener: HttpListener<RecommendMatchBean>,
        isRegret: Boolean = false
    ) {
        this.reason = ""
        this.isShowed = isShowed
        this.image = images
        this.isRegret = isRegret
        // The fields are assigned first because getBody reads them when the post builds its body.
        this.requestPostJsonForMinDelay(delay.toLong(), httpListener)
    }

    /**
     * 拉黑
     */
    fun requestBlock(
        isShowed: Boolean,
        delay: Int,
        httpListener: HttpListener<RecommendMatchBean>
    ) {
        // Blocking leaves reason, image and isLiked as they were.
        this.block = true
        this.isShowed = isShowed
        this.requestPostJsonForMinDelay(delay.toLong(), httpListener)
    }

    /**
     * 带理由和配图，标记为点过喜欢
     */
    fun requestLiked(
        reason: String,
        images: List<String>?,
        delay: Int,
        httpListener: HttpListener<RecommendMatchBean>
    ) {
        this.reason = reason
        // isShowed is not set here, so it is sent only if an earlier call on this instance set it.
        this.isLiked = true
        this.image = images
        this.requestPostJsonForMinDelay(delay.toLong(), httpListener)
    }
}
