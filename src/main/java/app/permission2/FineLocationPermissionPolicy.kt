/*
 * Permission flow whose goal is fine location. beginSession reads the current grants to choose the
 * first request. startStep reads each step's grant results to finish, move on to a fine-only
 * request, or report denial. Both methods use the two shared step objects from the companion, and
 * startStep tells the steps apart by equality against them.
 */
package app.permission2

import android.Manifest
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionChecker
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepOutcome
import com.zendator.galnoto.base.permission.PermissionStep

class FineLocationPermissionPolicy(override val banner: PermissionBanner) : PermissionFlow {
    private val permissionKey = "fine_location"

    /**
     * The combined step asks for fine and coarse together from a fresh start. The fine-only step
     * is used once coarse is already held.
     */
    companion object {
        private val locationSteps = PermissionStep(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

        private val fineOnlySteps = PermissionStep(
            permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    override fun beginSession(probe: PermissionChecker): PreCheckResult {
        return when {
            probe.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ->
                PreCheckResult.AlreadySatisfied
            // Coarse alone does not satisfy the flow, so only fine is requested.
            probe.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ->
                PreCheckResult.NeedsRequest(fineOnlySteps)
            else ->
                PreCheckResult.NeedsRequest(locationSteps)
        }
    }

    override fun startStep(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionChecker
    ): StepOutcome {
        val fineGranted = grantMap[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseGranted = grantMap[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        return when {
            fineGranted -> {
                StepOutcome.Granted
            }
            // Coarse granted in the combined step moves on to the fine-only step. Coarse granted
            // in the fine-only step falls to the branches below; for example, fine false and
            // coarse true in fineOnlySteps ends in a denial outcome.
            coarseGranted && step == locationSteps -> {
                StepOutcome.Next(fineOnlySteps)
            }
            // The kind of denial depends on the rationale check for fine: true gives
            // PermanentlyDenied, false gives Denied.
            probe.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                StepOutcome.PermanentlyDenied
            }
            else -> {
                StepOutcome.Denied
            }
        }
    }
}
