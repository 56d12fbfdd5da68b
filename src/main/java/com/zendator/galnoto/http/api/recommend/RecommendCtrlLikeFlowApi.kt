/*
 * Carries the same like fields and body rules as RecommendCtrlLikeApi, but gives them to
 * BaseFlowApi as overrides: a URL, assembleBody to fill a body map, and parseResponse to turn the
 * reply into a RecommendMatchBean. Nothing here posts to a listener; the result is whatever
 * parseResponse returns.
 */
package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseFlowApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

class RecommendCtrlLikeFlowApi constructor(
    tag: String,
    private val tid: String,
    private var ratio: Float?,//该记录从返回开始的滑动比例
    private var isShowed: Boolean = false,
    private var isSearch: Boolean = false,//是否搜索过的人
    private var isLiked: Boolean = false,
    private var modify: Boolean = false,//是否修改
    private val isRegret: Boolean = false, //是否后悔
    private var isFace: Boolean = false //是否社交关系（默认为false）
) : BaseFlowApi<RecommendMatchBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/like"

    /**
     * An empty json gives null without calling Gson.
     */
    override fun parseResponse(json: String): RecommendMatchBean? =
        if (json.isNotEmpty()) {
            Gson().fromJson(json, RecommendMatchBean::class.java)
        } else {
            null
        }

    override fun assembleBody(body: MutableMap<String, Any?>) {
        // Writes into the map it is handed rather than returning a new one.
        body.apply {
            this["tid"] = tid
            // A null ratio is sent as 0f, so the key is always present.
            this["ratio"] = ratio ?: 0f
            this["isShowed"] = isShowed
            this["isLiked"] = isLiked
            this["isSearch"] = isSearch
            this["modify"] = modify
            // isRegret and isFace are added only when true; the four flags above are always sent,
            // false included.
            if (isRegret) {
                this["isRegret"] = isRegret
            }
            if (isFace) {
                this["isFace"] = isFace
            }
        }
    }
}
