/*
 * Host interface for the AI search result page: it opens unlock history and purchase, suspends
 * while the query or profile page returns an outcome, shows a match result and pushes the latest
 * search card count.
 */
package com.zendator.galnoto.search.ai

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchQueryOutcome
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem

/**
 * 结果页宿主接口。
 */
interface AiSearchResultHost : MviHost {
    fun openUnlockHistory()

    fun openPurchase(source: AiSearchPurchaseSource)

    suspend fun openQueryForResult(initialQuery: String): AiSearchQueryOutcome

    suspend fun openProfileForResult(item: AiSearchResultItem): AiSearchProfileOutcome

    /**
     * The judge value is passed through unchanged with the item and its match data.
     */
    fun showMatch(item: AiSearchResultItem, judge: Int, match: AiSearchRecommendMatch)

    fun syncSearchCardNum(count: Int)
}
