/*
 * Launches the detail activity with the stored ids and turns its activity result into a Closed
 * outcome. Both fields of that outcome come from the activity's own parsers.
 */
package com.zendator.galnoto.lorroro.detail.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.lorroro.detail.activity.PelnoVelDetailActivity

/** 启动盲盒详情页，并解析其返回结果。 */
class PelnoVelDetailLaunchRequest(
    private val pelnoVelId: String = "",
    private val pelnovelInviteId: String? = null,
) : ActivityResultRequest<PelnoVelDetailLaunchOutcome> {
    /**
     * Fixed identifier, the same for every instance whatever ids are passed in.
     */
    override val id: String = "blind-box-detail-launch"

    override fun parseResult(result: ActivityResult): PelnoVelDetailLaunchOutcome {
        // Every result becomes Closed, whatever its result code. The refresh flag and the invite
        // city are each computed separately from the same resultCode and data.
        return PelnoVelDetailLaunchOutcome.Closed(
            needRefreshList =
                PelnoVelDetailActivity.isPelnoVelResult(
                    result.resultCode,
                    result.data,
                ),
            inviteCity =
                PelnoVelDetailActivity.parseInviteCity(
                    result.resultCode,
                    result.data,
                ),
        )
    }

    /**
     * Both ids are passed through unchanged, and pelnovelInviteId may be null.
     */
    override fun buildIntent(context: Context): Intent {
        return PelnoVelDetailActivity.createIntent(
            context = context,
            pelnoVelId = pelnoVelId,
            pelnoVelInviteId = pelnovelInviteId,
        )
    }
}
