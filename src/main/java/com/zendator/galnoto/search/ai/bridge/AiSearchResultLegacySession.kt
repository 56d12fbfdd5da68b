/*
 * A per-activity session created through the legacy bridge that receives lifecycle callbacks, the
 * search card count, match display and purchase opening. The bridge center substitutes a
 * do-nothing session when no bridge is registered.
 */
package com.zendator.galnoto.search.ai.bridge

import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchRecommendMatch
import com.zendator.galnoto.search.ai.model.AiSearchResultItem

interface AiSearchResultLegacySession {
    fun attach()

    fun onStart()

    fun onStop()

    fun onResume()

    fun onPause()

    fun destroy()

    fun syncSearchCardNum(count: Int)

    fun showMatch(
        item: AiSearchResultItem,
        judge: Int,
        match: AiSearchRecommendMatch
    )

    fun openPurchase(source: AiSearchPurchaseSource)
}
