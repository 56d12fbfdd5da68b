/*
 * Sends a like for the user uid and parses the JSON reply into a RecommendMatchBean with the
 * shared Gson.
 */
package app.network.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

/**
 * 喜欢指定用户，返回匹配结果。
 */
class LikeApi(
    tag: String,
    private val uid: String,
    private val ratio: Float?,
) : SuspendNetworkApi<RecommendMatchBean>(tag) {

    override val url: String = "https://api.example/aos/v2/like"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["tid"] = uid
        // A null ratio is sent as 0f; the four flags below are the same for every request from
        // this class.
        body["ratio"] = ratio ?: 0f
        body["isShowed"] = false
        body["isLiked"] = true
        body["isSearch"] = false
        body["modify"] = false
    }

    override fun parseResponse(json: String): RecommendMatchBean {
        return JsonUtils.getGson().fromJson(json, RecommendMatchBean::class.java)
    }
}
