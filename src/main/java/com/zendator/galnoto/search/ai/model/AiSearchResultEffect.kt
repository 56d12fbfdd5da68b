/*
 * Defines the one-off events an AI search result screen can send, each a data class that is both
 * an MviEvent and NotProguard, carrying an item, purchase source, query or count.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * The interface is only a namespace: it is not an MviEvent itself, and its nested classes do not
 * implement it.
 */
interface AiSearchResultEffect {
    data class OpenProfile(val item: AiSearchResultItem) : MviEvent, NotProguard

    data class ShowMatch(
        val item: AiSearchResultItem,
        val judge: Int,
        val match: AiSearchRecommendMatch,
    ) : MviEvent, NotProguard

    data class OpenPurchase(val source: AiSearchPurchaseSource) : MviEvent, NotProguard

    data class OpenQuery(val initialQuery: String) : MviEvent, NotProguard

    data class SyncSearchCardNum(val count: Int) : MviEvent, NotProguard
}
