/*
 * Singleton implementation of the search result service. Each method builds one fresh Api object
 * from its tag and request and awaits it, so no state is kept between calls.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

object AiSearchResultServiceCenter : AiSearchResultService {

    override suspend fun search(tag: String, request: AiSearchUserRequest): NetworkResult<AiSearchUserResponse> {
        return AiSearchUserApi(tag, request).await()
    }

    override suspend fun unlock(
        tag: String,
        request: AiSearchUnlockUserRequest
    ): NetworkResult<AiSearchUnlockUserResponse> {
        return AiSearchUnlockUserApi(tag, request).await()
    }

    /**
     * Returns AiSearchUserResponse just as search does, so free-text and filter results reach
     * callers in one shape.
     */
    override suspend fun searchCondition(
        tag: String,
        request: AiSearchConditionUserRequest
    ): NetworkResult<AiSearchUserResponse> {
        return AiSearchConditionUserApi(tag, request).await()
    }
}
