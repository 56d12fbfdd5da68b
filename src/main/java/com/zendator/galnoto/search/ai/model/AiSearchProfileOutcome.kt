/*
 * Reports how a profile screen ended: Returned with uid, an integer judge and an optional match,
 * or Cancelled with no data.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface AiSearchProfileOutcome : ActivityResultOutcome, NotProguard {
    data class Returned(
        val uid: String,
        val judge: Int,
        val match: AiSearchRecommendMatch?
    ) : AiSearchProfileOutcome, NotProguard

    data object Cancelled : AiSearchProfileOutcome
}
