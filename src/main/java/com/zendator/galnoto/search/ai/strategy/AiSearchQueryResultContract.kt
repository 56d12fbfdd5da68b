/*
 * Holds two fixed string keys, one for a query and one for an initial query.
 */
package com.zendator.galnoto.search.ai.strategy

object AiSearchQueryResultContract {
    const val EXTRA_QUERY = "ai_search_query"
    const val EXTRA_INITIAL_QUERY = "ai_search_initial_query"
}
