/*
 * Holds one AI search result screen as an immutable value, and derives from it the flags the UI
 * uses to pick between loaded content, an empty state and a recommendation list.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchResultUiState(
    val query: String = "",
    val condition: AiSearchConditionUiState? = null,
    val conditionFilterTags: List<String> = emptyList(),
    val contentState: AiSearchResultContentState = AiSearchResultContentState.WAITING,
    val items: List<AiSearchResultItem> = emptyList(),
    val hit: Boolean = true,
    val hitTags: List<String> = emptyList(),
    val searchId: String? = null,
    val nextConditionPage: Int? = null,
    val isEnd: Boolean = true,
    val hasViewedAll: Boolean = false,
    val searchCardNum: Int? = null,
    val loadMoreState: AiSearchLoadMoreState = AiSearchLoadMoreState.IDLE,
) : NotProguard {
    val isConditionSearch: Boolean
        get() = condition != null

    /**
     * True only once contentState is CONTENT, so a waiting screen never shows as empty; it then
     * holds when there is no hit or the item list is empty.
     */
    val showEmptyState: Boolean
        get() = contentState == AiSearchResultContentState.CONTENT && (!hit || items.isEmpty())

    /**
     * Applies only when there was no hit but items are still present: hit = false with 3 items
     * shows the empty state with a title above those 3 items.
     */
    val showRecommendationTitle: Boolean
        get() = showEmptyState && !hit && items.isNotEmpty()

    val showViewedAll: Boolean
        get() = items.isNotEmpty() && hasViewedAll
}
