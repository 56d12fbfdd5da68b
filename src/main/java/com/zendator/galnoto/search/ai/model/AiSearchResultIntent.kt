/*
 * Defines the closed set of events the AI search result screen sends into its MVI flow, so a
 * `when` over it can cover every case without an else branch. Events that carry data are data
 * classes compared by value; the rest are singleton objects.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface AiSearchResultIntent : MviIntent {
    /**
     * Starts a search from a query and a card count; the condition and filter tags default to null
     * and an empty list, so callers may pass only the first two.
     */
    data class Initialize(
        val query: String,
        val searchCardNum: Int,
        val condition: AiSearchConditionUiState? = null,
        val conditionFilterTags: List<String> = emptyList(),
    ) : AiSearchResultIntent, NotProguard

    data class SearchCardNumChanged(val count: Int) : AiSearchResultIntent, NotProguard

    data class AvatarClick(val uid: String) : AiSearchResultIntent, NotProguard

    data class PrimaryClick(val uid: String) : AiSearchResultIntent, NotProguard

    data object QueryClick : AiSearchResultIntent
    data object ConditionFilterClick : AiSearchResultIntent
    data object BottomPurchaseClick : AiSearchResultIntent
    /**
     * Wraps the outcome reported when a profile view closes.
     */
    data class ProfileClosed(val outcome: AiSearchProfileOutcome) : AiSearchResultIntent, NotProguard
    data class QueryClosed(val outcome: AiSearchQueryOutcome) : AiSearchResultIntent, NotProguard
    data object BackClick : AiSearchResultIntent
    data object QueryClearClick : AiSearchResultIntent
    data object RetryClick : AiSearchResultIntent
    data object LoadMore : AiSearchResultIntent
    data object LoadMoreRetryClick : AiSearchResultIntent
    data object UnlockHistoryClick : AiSearchResultIntent
}
