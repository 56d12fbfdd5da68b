/*
 * Defines the closed set of page events, user actions plus one Initialize event, as MviIntent
 * values; being sealed, a when over them can be checked exhaustively by the compiler.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface AiSearchQueryPageIntent : MviIntent {
    /**
     * Carries the starting query and two separate placeholder lists; the events that carry a
     * payload also implement NotProguard, while the payload-free objects do not.
     */
    data class Initialize(
        val initialQuery: String,
        val malePlaceholders: List<String>,
        val femalePlaceholders: List<String>,
    ) : AiSearchQueryPageIntent, NotProguard
    data class InputChanged(val value: String) : AiSearchQueryPageIntent, NotProguard
    data object SubmitClick : AiSearchQueryPageIntent
    data class HistoryItemClick(val query: String) : AiSearchQueryPageIntent, NotProguard
    data object HistoryClearClick : AiSearchQueryPageIntent
    data object HistoryClearConfirm : AiSearchQueryPageIntent
    data object DismissClearSearchHistory : AiSearchQueryPageIntent
    data object UnlockHistoryClick : AiSearchQueryPageIntent
    data object HistoryScrollStarted : AiSearchQueryPageIntent
    data object ClearClick : AiSearchQueryPageIntent
    data object BackClick : AiSearchQueryPageIntent
}
