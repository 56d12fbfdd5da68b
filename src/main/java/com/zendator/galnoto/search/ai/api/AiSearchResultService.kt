/*
 * Declares the three suspend network calls behind search results: a free-text search, a
 * filter-based search returning the same response type, and an unlock of one searched user. Each
 * call takes a tag that is passed on to its request and returns a NetworkResult.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

interface AiSearchResultService {
    suspend fun search(tag: String, request: AiSearchUserRequest): NetworkResult<AiSearchUserResponse>

    suspend fun unlock(tag: String, request: AiSearchUnlockUserRequest): NetworkResult<AiSearchUnlockUserResponse>

    suspend fun searchCondition(tag: String, request: AiSearchConditionUserRequest): NetworkResult<AiSearchUserResponse>
}
