/*
 * Searches friends that can be analysed, always tagging the request with type 2 and adding only
 * the filters that were supplied, then parses the reply into GetAnalyzableFriendsResponse. A
 * single NetworkRequestPolicy built from minDelayMillis is kept and returned by requestPolicy.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.NetworkRequestPolicy
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.message.ai.model.response.GetAnalyzableFriendsResponse

/**
 * 搜索可分析的闺蜜列表接口
 */
class GetAnalyzableFriendsApi(
    tag: String,
    private val timeLine: Long? = null,
    private val searchId: String? = null,
    private val uidList: List<String>? = null,
    minDelayMillis: Long = 0
) : SuspendNetworkApi<GetAnalyzableFriendsResponse>(tag) {

    override val url = MessageAiAddress.SEARCH_FRIEND
    private val policy = NetworkRequestPolicy(minDelayMillis)

    companion object {
        const val TYPE_AI_BESTIE_FRIEND_ANALYSIS = 2
    }

    override val requestPolicy: NetworkRequestPolicy get() = policy

    /**
     * type is written unconditionally; timeLine is skipped only when null, while searchId and
     * uidList are also skipped when empty, so an empty list sends no uidList key at all.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["type"] = TYPE_AI_BESTIE_FRIEND_ANALYSIS
        timeLine?.let { body["timeLine"] = it }
        searchId?.takeIf { it.isNotEmpty() }?.let { body["searchId"] = it }
        uidList?.takeIf { it.isNotEmpty() }?.let { body["uidList"] = it }
    }

    override fun parseResponse(json: String): GetAnalyzableFriendsResponse {
        return networkJsonGson.fromJson(json, GetAnalyzableFriendsResponse::class.java)
    }
}
