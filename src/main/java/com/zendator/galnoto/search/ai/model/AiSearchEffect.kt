/*
 * Effects the AI search screen emits once: two ways to open results, each with searchCardNum, and
 * two signals that carry no data.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEffect

sealed interface AiSearchEffect : MviEffect {
    data class OpenResult(
        val query: String,
        val searchCardNum: Int,
    ) : AiSearchEffect, NotProguard

    /**
     * Like OpenResult, but carries a condition state instead of a query string.
     */
    data class OpenConditionResult(
        val condition: AiSearchConditionUiState,
        val searchCardNum: Int,
    ) : AiSearchEffect, NotProguard

    data object MarkSearchPageUsed : AiSearchEffect

    data object OpenUnlockHistory : AiSearchEffect
}
