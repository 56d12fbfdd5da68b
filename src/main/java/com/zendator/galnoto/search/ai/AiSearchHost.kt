/*
 * Host interface for the AI search page. The two suspend calls open a result page for a text query
 * or a condition and wait for its outcome, each passing the current search card count.
 */
package com.zendator.galnoto.search.ai

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchResultOutcome

/**
 * AI 搜索页宿主接口。
 */
interface AiSearchHost : MviHost {

    fun markSearchPageUsed()
    fun openUnlockHistory()

    suspend fun openResultForResult(
        query: String,
        searchCardNum: Int
    ): AiSearchResultOutcome

    suspend fun openConditionResultForResult(
        condition: AiSearchConditionUiState,
        searchCardNum: Int
    ): AiSearchResultOutcome
}
