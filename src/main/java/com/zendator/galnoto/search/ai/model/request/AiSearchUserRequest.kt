/*
 * Holds an AI search request with exactly one of query or searchId set; init enforces this, and
 * the factories reject blank input first.
 */
package com.zendator.galnoto.search.ai.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * Request for AI search, by either a query text or a search id.
 */
data class AiSearchUserRequest(
    val query: String? = null,
    val searchId: String? = null
) : NotProguard {

    init {
        val hasQuery = !query.isNullOrBlank()
        val hasSearchId = !searchId.isNullOrBlank()
        // xor passes only when one side is non-blank: a query with a null searchId passes, while
        // two blanks or two values throw IllegalArgumentException.
        require(hasQuery.xor(hasSearchId)) { "provide exactly one non-blank query or searchId" }
    }

    companion object {

        fun ofQuery(query: String): AiSearchUserRequest {
            require(query.isNotBlank()) { "query cannot be blank" }
            return AiSearchUserRequest(query = query)
        }

        fun ofSearchId(searchId: String): AiSearchUserRequest {
            require(searchId.isNotBlank()) { "searchId cannot be blank" }
            return AiSearchUserRequest(searchId = searchId)
        }
    }
}
