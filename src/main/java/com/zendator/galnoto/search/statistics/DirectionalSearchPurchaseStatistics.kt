/*
 * Returns one of four fixed source labels, chosen by whether the search was a condition search and
 * whether the purchase came from the bottom bar.
 */
package com.zendator.galnoto.search.statistics

import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource

object DirectionalSearchPurchaseStatistics {

    const val CONDITION_RESULT_PURCHASE = "条件筛选结果页购买"
    const val AI_SEARCH_RESULT_PURCHASE = "AI搜索结果页购买"
    const val UNLOCK_CONDITION_RESULT = "解锁条件筛选结果"
    const val UNLOCK_AI_SEARCH_RESULT = "解锁AI搜索结果"

    fun source(
        isConditionSearch: Boolean,
        purchaseSource: AiSearchPurchaseSource
    ): String {
        val fromBottomBar = purchaseSource == AiSearchPurchaseSource.BOTTOM_BAR
        // Condition search is checked first, and BOTTOM_BAR picks the purchase label over the
        // unlock label. For example, a condition search with any other source gives
        // UNLOCK_CONDITION_RESULT.
        return when {
            isConditionSearch && fromBottomBar -> CONDITION_RESULT_PURCHASE
            isConditionSearch -> UNLOCK_CONDITION_RESULT
            fromBottomBar -> AI_SEARCH_RESULT_PURCHASE
            else -> UNLOCK_AI_SEARCH_RESULT
        }
    }
}
