/*
 * Reports a query screen result: Submitted carrying the query text, Unavailable, or Cancelled.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface AiSearchQueryOutcome : ActivityResultOutcome, NotProguard {
    data class Submitted(
        val query: String
    ) : AiSearchQueryOutcome, NotProguard

    data object Unavailable : AiSearchQueryOutcome
    data object Cancelled : AiSearchQueryOutcome
}
