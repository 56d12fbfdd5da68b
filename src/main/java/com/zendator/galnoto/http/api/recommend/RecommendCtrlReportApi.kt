/*
 * Sends a report on record tid to the same endpoint as RecommendCtrlPassApi, with reportEntity
 * always in the body. isShowed and isLiked are added only when non-null, and reason and image only
 * when non-null and non-empty. The reply is not parsed; the raw string goes to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.recommend

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 举报接口类
 * @param tag 标签
 * @param tid 该次记录唯一id
 * @param ratio 滑动比率
 * @param isShowed 是否看过
 * @param isLiked 是否点过喜欢
 * @param reportEntity 被举报的实体
 * @param reason 举报的理由
 * @param image 配图
 */
class RecommendCtrlReportApi constructor(
    tag: String,
    private val tid: String,
    private var ratio: Float?,//该记录从返回开始的滑动比例
    private val isShowed: Boolean? = null,
    private val isLiked: Boolean? = null,
    private val reportEntity: Int,
    private val reason: String?,
    private val image: List<String>?
) : BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/pass"

    //拼装子类的Body
    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            this["tid"] = tid
            this["ratio"] = ratio ?: 0f
            // reportEntity is a required Int, unlike the optional fields that follow.
            this["reportEntity"] = reportEntity
            isShowed?.let {
                this["isShowed"] = it
            }
            isLiked?.let {
                this["isLiked"] = it
            }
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
        }
    }

    //线程请求成功
    override fun onThreadRequestSuccess(data: String) {
        // No Gson step, so the listener gets data as it came, an empty string included.
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
