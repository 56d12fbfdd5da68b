/*
 * Wraps opening the review activity for one stored id as an activity-result request: buildIntent
 * hands that id to the activity's intent factory, and parseResult turns the returned result code
 * into a review outcome.
 */
package com.zendator.galnoto.lorroro.review.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.lorroro.review.activity.PelnoVelReviewActivity

/**
 * 标记盲盒并鉴评撮合流程的结构化请求。
 *
 * 鉴评页面返回 RESULT_OK 时视为已更新，否则视为无变化。
 *
 * @param pelnoVelId 需要复盘的盲盒 ID。
 */
class PelnoVelReviewLaunchRequest(
    private val pelnoVelId: String,
) : ActivityResultRequest<PelnoVelReviewLaunchOutcome> {

    @Suppress("SpellCheckingInspection")
    override val id: String = "blind-box-review-launch"

    override fun buildIntent(context: Context): Intent {
        return PelnoVelReviewActivity.createIntent(
            context = context,
            pelnoVelId = pelnoVelId,
        )
    }

    override fun parseResult(result: ActivityResult): PelnoVelReviewLaunchOutcome {
        // Only RESULT_OK counts as Updated; RESULT_CANCELED or any other code, such as the user
        // backing out, gives NoChange.
        return if (result.resultCode == Activity.RESULT_OK) {
            PelnoVelReviewLaunchOutcome.Updated
        } else {
            PelnoVelReviewLaunchOutcome.NoChange
        }
    }

    override fun unavailable(): PelnoVelReviewLaunchOutcome = super.unavailable()
}
