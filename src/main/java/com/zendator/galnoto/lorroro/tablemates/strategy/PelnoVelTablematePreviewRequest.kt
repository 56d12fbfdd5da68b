/*
 * An activity-result request that opens the preview page for one tablemate. It turns the user into
 * a preview route and builds the launch intent from that route. The result carries no data: every
 * activity result maps to the same Returned outcome.
 */
package com.zendator.galnoto.lorroro.tablemates.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.route.table.originalapp.PelnoVelTablematePreviewRoute
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import routing.RouteNavigation

internal class PelnoVelTablematePreviewRequest(
    private val user: PelnoVelTablemateUser
) : ActivityResultRequest<PelnoVelTablematePreviewOutcome> {
    /**
     * A fixed identifier, shared by every request of this type whatever the user.
     */
    override val id: String = "blind-box-tablemate-preview"

    override fun parseResult(result: ActivityResult): PelnoVelTablematePreviewOutcome {
        return PelnoVelTablematePreviewOutcome.Returned
    }

    override fun buildIntent(context: Context): Intent {
        // The `!!` throws a NullPointerException if the route cannot be turned into an intent.
        return RouteNavigation.buildIntent(user.toPreviewRoute(), context)!!
    }

    private fun PelnoVelTablemateUser.toPreviewRoute(): PelnoVelTablematePreviewRoute {
        // superLike is true when status is nonzero or regard is positive. For example, status 0
        // with regard 0 gives false, and status 1 with regard 0 gives true. reSuperSkipVip is
        // always false here.
        return PelnoVelTablematePreviewRoute(
            uid = uid,
            gender = gender,
            judgeAt = judgeAt,
            cancelStatus = cancelStatus(),
            from = "盲盒局同桌伙伴页",
            regard = regard,
            superLike = status != 0 || regard > 0,
            canComment = canComment,
            reSuperSkipVip = false
        )
    }

    // A cancel status keeps its own value; a cancelled user without one counts as self-cancelled.
    private fun PelnoVelTablemateUser.cancelStatus(): Int? {
        // Examples: status -2 gives -2 even when cancelled is false, status 0 with cancelled true
        // gives -1, and status 3 with cancelled false gives null.
        return when {
            status == -1 || status == -2 -> status
            cancelled -> MATCH_CANCEL_SELF
            else -> null
        }
    }

    private companion object {
        private const val MATCH_CANCEL_SELF = -1
        private const val MATCH_CANCEL_PEER = -2
        private const val PROFILE_FROM = "盲盒局同桌伙伴页"
    }
}
