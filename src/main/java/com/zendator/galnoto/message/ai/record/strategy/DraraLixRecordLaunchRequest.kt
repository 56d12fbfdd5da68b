/*
 * Builds the intent that opens the record activity and turns its result into a
 * DraraLixRecordOutcome, reading the card updates and remaining count from the returned code and
 * data.
 */
package com.zendator.galnoto.message.ai.record.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.message.ai.record.activity.DraraLixRecordActivity
import matchmaking.MatchmakingIntents

class DraraLixRecordLaunchRequest : ActivityResultRequest<DraraLixRecordOutcome> {
    override val id: String = "ai-matchmaking-record-launch"

    override fun buildIntent(context: Context): Intent =
        DraraLixRecordActivity.createIntent(context)

    /**
     * Always yields Returned whatever the result code; both helpers get the code and data and
     * decide how to read a cancelled or empty result.
     */
    override fun parseResult(result: ActivityResult): DraraLixRecordOutcome =
        DraraLixRecordOutcome.Returned(
            updates = MatchmakingIntents.getCardUpdates(result.resultCode, result.data),
            remainingCount = MatchmakingIntents.getRemainingCount(result.resultCode, result.data)
        )
}
