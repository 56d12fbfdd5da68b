/*
 * Starts the pay feature through RouteNavigation and maps its activity result to a pay outcome.
 * RESULT_OK gives Success, every other code gives Cancelled, and unavailable() gives Unavailable.
 */
package com.zendator.galnoto.lorroro.detail.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import routing.RouteNavigation

class PelnoVelPayLaunchRequest(
    private val route: FeaturePayRoute,
) : ActivityResultRequest<PelnoVelPayLaunchOutcome> {
    override val id: String = "blind-box-pay-launch"

    /**
     * Returns whatever RouteNavigation builds for the route, and the nullable return type allows
     * that to be null.
     */
    override fun buildIntent(context: Context): Intent? {
        return RouteNavigation.buildIntent(route, context)
    }

    override fun parseResult(result: ActivityResult): PelnoVelPayLaunchOutcome {
        // Only the result code is checked and the result data is never read, so any code other
        // than RESULT_OK counts as Cancelled.
        return if (result.resultCode == Activity.RESULT_OK) {
            PelnoVelPayLaunchOutcome.Success
        } else {
            PelnoVelPayLaunchOutcome.Cancelled
        }
    }

    override fun unavailable(): PelnoVelPayLaunchOutcome = PelnoVelPayLaunchOutcome.Unavailable
}
