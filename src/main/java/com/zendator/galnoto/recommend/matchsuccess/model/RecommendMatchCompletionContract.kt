/*
 * Accepts a returned match-completion result only when it is OK, asks to show the window, and
 * carries the same non-blank completion id the caller expected; otherwise yields null.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object RecommendMatchCompletionContract {
    const val EXTRA_SHOW_WINDOW = "show_window"
    const val EXTRA_COMPLETION_ID = "recommend_match_completion_id"

    fun resolveReturnedResult(
        input: RecommendMatchCompletionInput,
        expectedCompletionId: String?,
    ): RecommendMatchCompletionOutcome? {
        if (!input.resultOk || !input.showWindow) return null
        // Null or blank on either side rejects the result, so two blank ids never match.
        val expected = expectedCompletionId?.takeIf { it.isNotBlank() } ?: return null
        val returned = input.completionId?.takeIf { it.isNotBlank() } ?: return null
        if (returned != expected) return null
        return RecommendMatchCompletionOutcome(completionId = returned)
    }
}
