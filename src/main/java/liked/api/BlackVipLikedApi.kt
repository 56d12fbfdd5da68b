/*
 * Asks for one page of the users who liked the current user. buildBody puts into the request body
 * only the cursor, lastGetAt and filter values that are set, and parseResponse reads the reply
 * text into a LikedMeUsersListBean with the shared Gson.
 */
package liked.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.framework.data.liked.LikedMeUsersListBean
import com.zendator.shared.data.liked.LikedMeFilterConditions

/**
 * 喜欢过我的用户列表（黑金）。timeLine/ninIds 为翻页游标，filterConditions 为筛选条件。
 */
class BlackVipLikedApi(
    tag: String,
    private val timeLine: Long? = null,
    private val ninIds: List<String>? = null,
    private val lastGetAt: Long? = null,
    private val filterConditions: LikedMeFilterConditions? = null,
) : SuspendNetworkApi<LikedMeUsersListBean>(tag) {

    override val url: String = "https://api.example/aos/v2/getblackvipliked"

    override fun buildBody(body: MutableMap<String, Any?>) {
        timeLine?.let { body["timeLine"] = it }
        ninIds?.let { body["ninIds"] = it }
        lastGetAt?.let { body["lastGetAt"] = it }
        // Without filterConditions none of the six filter keys is sent; with it, all six are
        // written as they stand.
        filterConditions?.let {
            body["minAge"] = it.minAge
            body["maxAge"] = it.maxAge
            body["minHeight"] = it.minHeight
            body["maxHeight"] = it.maxHeight
            body["realVeri"] = it.realVeri
            body["eduPrefer"] = it.eduPrefer
        }
    }

    override fun parseResponse(body: String): LikedMeUsersListBean {
        return JsonUtils.getGson().fromJson(body, LikedMeUsersListBean::class.java)
    }
}
