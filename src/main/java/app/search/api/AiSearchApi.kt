/*
 * Declares three suspending AI-search calls, a plain user search, a search with a condition and an
 * unlock, each wrapping its response in NetworkResult.
 */
package app.search.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

/**
 * Each call takes the request tag and a typed request, and suspends until the result arrives.
 */
interface AiSearchApi {
    suspend fun searchUsers(tag: String, request: AiSearchUserRequest): NetworkResult<AiSearchUserResponse>

    /**
     * Returns the same response type as searchUsers, so both search results can be handled by one
     * code path.
     */
    suspend fun searchWithCondition(tag: String, request: AiSearchConditionUserRequest): NetworkResult<AiSearchUserResponse>

    /**
     * The unlock has its own response type, unlike the two searches.
     */
    suspend fun unlockSearch(tag: String, request: AiSearchUnlockUserRequest): NetworkResult<AiSearchUnlockUserResponse>
}
