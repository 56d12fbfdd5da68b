/*
 * Posts a friend search request, adding only the non-null parameters to the body and parsing the
 * JSON reply into FriendSearchResponse. The request policy is fixed when the object is built and
 * depends only on whether keywords is null.
 */
package com.zendator.galnoto.message.friendsearch.api

import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchResponse

class FriendSearchApi(
    tag: String,
    private val keywords: String?,
    private val type: Int?,
    private val searchId: String? = null,
    private val timeLine: Long? = null,
    private val uidList: List<String>? = null,
    private val filter: IntArray? = null,
) : SuspendNetworkApi<FriendSearchResponse>(tag) {
    /**
     * The URL is hard-coded here, unlike the date guide API, which reads it from DalviVelAddress.
     */
    override val url = "https://api.example/aos/v2/searchfriend"
    // 带关键词的搜索延迟 800ms 发出；无关键词时立即请求。
    private val policy = NetworkRequestPolicy(if (keywords == null) 0L else 800L)

    /**
     * A null parameter is left out of the body entirely rather than sent as null, while an empty
     * uidList or filter array is still sent.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        keywords?.let { body["keywords"] = it }
        filter?.let { body["filter"] = it }
        searchId?.let { body["searchId"] = it }
        timeLine?.let { body["timeLine"] = it }
        type?.let { body["type"] = it }
        uidList?.let { body["uidList"] = it }
    }

    /**
     * Returns the single policy built at construction, so it does not change after the object
     * exists.
     */
    override val requestPolicy: NetworkRequestPolicy get() = policy

    override fun parseResponse(json: String): FriendSearchResponse =
        getNetworkJsonGson().fromJson(json, FriendSearchResponse::class.java)
}
