/*
 * Models what the result screen hands back as an activity result: either cancelled with no data,
 * or updated with a card count.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

sealed interface AiSearchResultOutcome : ActivityResultOutcome, NotProguard {
    data object Cancelled : AiSearchResultOutcome

    data class Updated(val searchCardNum: Int) : AiSearchResultOutcome, NotProguard
}
