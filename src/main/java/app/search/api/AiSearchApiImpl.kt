/*
 * Implements AiSearchApi by mapping each method onto one request class, built from the tag and
 * request and then awaited; the NetworkResult from await is returned unchanged.
 */
package app.search.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUnlockUserResponse
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse

/**
 * Stateless singleton; every call builds a fresh request object, so no request state is shared
 * between calls.
 */
object AiSearchApiImpl : AiSearchApi {
    /**
     * The plain search goes through AiSearchUserApi.
     */
    override suspend fun searchUsers(tag: String, request: AiSearchUserRequest): NetworkResult<AiSearchUserResponse> =
        AiSearchUserApi(tag, request).await()

    /**
     * The condition search goes through SearchUserConditionApi and yields the same response type
     * as searchUsers.
     */
    override suspend fun searchWithCondition(tag: String, request: AiSearchConditionUserRequest): NetworkResult<AiSearchUserResponse> =
        SearchUserConditionApi(tag, request).await()

    /**
     * The unlock goes through UnlockSearchResultApi.
     */
    override suspend fun unlockSearch(tag: String, request: AiSearchUnlockUserRequest): NetworkResult<AiSearchUnlockUserResponse> =
        UnlockSearchResultApi(tag, request).await()
}
