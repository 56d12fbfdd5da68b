/*
 * Launches the liked-me preview screen for a result: the intent comes from the legacy host with
 * the given uids and liked count, and the reply becomes a LikedMePreviewResult holding the lock
 * flag.
 */
package com.zendator.galnoto.screen.liked.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.screen.liked.LikedMeLegacyStore
import com.zendator.galnoto.screen.liked.model.LikedMePreviewResult

class LikedMePreviewRequest(
    private val uids: List<String>,
    private val likedNum: Int,
) : ActivityResultRequest<LikedMePreviewResult> {
    override val id: String = "liked-me-preview"

    override fun buildIntent(context: Context): Intent {
        return LikedMeLegacyStore.legacyHost()!!.createLikedMeIntent(context, uids, likedNum)
    }

    override fun parseResult(result: ActivityResult): LikedMePreviewResult {
        val data = result.data
        // Only an OK result with data reads the flag; a cancel or missing data gives the default
        // result, and a missing extra reads as false.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            return LikedMePreviewResult(data.getBooleanExtra("liked_control_lock", false))
        }
        return LikedMePreviewResult()
    }
}
