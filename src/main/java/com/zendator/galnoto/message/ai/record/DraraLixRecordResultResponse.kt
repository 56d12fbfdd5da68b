/*
 * Packs matchmaking card updates and an optional remaining count into a result Intent, and reads
 * them back on the receiving side. Both readers ignore the data unless the result code is
 * RESULT_OK and an Intent is present.
 */
package com.zendator.galnoto.message.ai.record

import android.app.Activity
import android.content.Intent
import androidx.core.content.IntentCompat
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

object DraraLixRecordResultResponse {
    private const val EXTRA_UPDATES = "extra_matchmaking_card_updates"
    private const val EXTRA_REMAINING_COUNT = "extra_matchmaking_remaining_count"

    fun buildData(
        updates: List<DraraLixCardUpdate>,
        remainingCount: Int?
    ): Intent {
        // The list is copied into an ArrayList because the extra API takes that type; an empty
        // list still writes the extra.
        val data = Intent().putParcelableArrayListExtra(EXTRA_UPDATES, ArrayList(updates))
        // A null count writes no extra, so remainingCount later returns null instead of a number.
        if (remainingCount != null) {
            data.putExtra(EXTRA_REMAINING_COUNT, remainingCount)
        }
        return data
    }

    fun updates(resultCode: Int, data: Intent?): List<DraraLixCardUpdate> {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return emptyList()
        }
        // If the extra is missing, orEmpty turns the null into an empty list.
        return IntentCompat.getParcelableArrayListExtra(
            data,
            EXTRA_UPDATES,
            DraraLixCardUpdate::class.java
        ).orEmpty()
    }

    fun remainingCount(resultCode: Int, data: Intent?): Int? {
        // The hasExtra check keeps a missing count as null, so the fallback 0 below is never
        // returned for an absent key.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_REMAINING_COUNT)) {
            return null
        }
        return data.getIntExtra(EXTRA_REMAINING_COUNT, 0)
    }
}
