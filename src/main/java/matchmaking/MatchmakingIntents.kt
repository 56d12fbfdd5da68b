/*
 * Writes and reads back an activity-result Intent that carries card updates and an optional
 * remaining count under fixed extra keys. The two getters read the same keys that
 * createResultIntent writes, and they return empty results unless the result code is RESULT_OK.
 */
package matchmaking

import android.app.Activity
import android.content.Intent
import androidx.core.content.IntentCompat
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

object MatchmakingIntents {

    fun createResultIntent(
        updates: List<DraraLixCardUpdate>,
        remainingCount: Int?
    ): Intent {
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes an
        // ArrayList.
        val intent = Intent()
            .putParcelableArrayListExtra(
                "extra_matchmaking_card_updates",
                ArrayList(updates)
            )
        // The count is written only when it is non-null, so readers can tell an absent count from
        // a count of 0.
        remainingCount?.let {
            intent.putExtra("extra_matchmaking_remaining_count", it)
        }
        return intent
    }

    fun getRemainingCount(resultCode: Int, data: Intent?): Int? {
        // A non-OK result, null data or a missing extra gives null, so the default of 0 is
        // returned only when the extra exists.
        return if (resultCode != Activity.RESULT_OK ||
            data == null || !data.hasExtra("extra_matchmaking_remaining_count")
        ) {
            null
        } else {
            data.getIntExtra("extra_matchmaking_remaining_count", 0)
        }
    }

    fun getCardUpdates(resultCode: Int, data: Intent?): List<DraraLixCardUpdate> {
        if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
        // A missing or null list extra becomes an empty list.
        return IntentCompat.getParcelableArrayListExtra(
            data,
            "extra_matchmaking_card_updates",
            DraraLixCardUpdate::class.java
        ).orEmpty()
    }
}
