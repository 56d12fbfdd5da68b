/*
 * Outcome type for the record launch request; Returned carries the card updates and a remaining
 * count that may be null.
 */
package com.zendator.galnoto.message.ai.record.strategy

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

sealed interface DraraLixRecordOutcome : ActivityResultOutcome, NotProguard {
    data class Returned(
        val updates: List<DraraLixCardUpdate>,
        val remainingCount: Int?
    ) : DraraLixRecordOutcome
}
