package com.zendator.galnoto.http.api.recommend

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

/**
 * 喜欢接口
 * @param tag 标签
 * @param tid 喜欢的用户记录Id
 * @param ratio 该记录从返回开始的滑动比例
 * @param isShowed 是否看过
 * @param isSearch 是否搜索过的人
 * @param isLiked 是否点击过喜欢
 * @param isRegret 是否后悔
 * @param isFace 是否社交关系（默认为false）
 */
class RecommendCtrlLikeApi constructor(
    tag: String,
    private val tid: String,
    private var ratio: Float?,//该记录从返回开始的滑动比例
    private var isShowed: Boolean = false,
    private var isSearch: Boolean = false,//是否搜索过的人
    private var isLiked: Boolean = false,
    private var modify: Boolean = false,//是否修改
    private val isRegret: Boolean = false, //是否后悔
    private var isFace: Boolean = false //是否社交关系（默认为false）
) : BaseRefreshTokenApi<RecommendMatchBean>(tag) {
    //获取子类提供的路径
    override fun getUrl(): String {
        return "https://api.example/aos/v2/like"
    }

    //拼装子类的Body
    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            this["tid"] = tid
            // A null ratio is sent as 0f, so the ratio key is always present.
            this["ratio"] = ratio ?: 0f
            this["isShowed"] = isShowed
            this["isLiked"] = isLiked
            this["isSearch"] = isSearch
            this["modify"] = modify
            // isRegret and isFace are added only when true; when false the key is left out.
            // isShowed, isLiked, isSearch and modify are always sent, false included.
            if (isRegret) {
                this["isRegret"] = isRegret
            }
            if (isFace) {
                this["isFace"] = isFace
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

        // requestSuccess fires with a null bean when the body is empty.
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
