/*
 * Decides whether the microphone feature may proceed by checking a fixed permission list before
 * asking and by classifying the result after the system request. beginSession either reports that
 * nothing is needed or returns one step holding the whole list. startStep then maps that step's
 * grant results to an outcome.
 */
package app.permission

import android.Manifest
import android.os.Build
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionChecker
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepOutcome
import com.zendator.galnoto.base.permission.PermissionStep

class MicrophonePermissionPolicy : PermissionFlow {

    private val permissionKey = "ai_matchmaking_microphone"

    override val banner: PermissionBanner = PermissionBanner(
        titleResId = com.zendator.galnoto.composeui.R.string.message_ai_mic_permission_banner_title,
        contentResId = com.zendator.galnoto.composeui.R.string.message_ai_mic_permission_banner_content,
    )

    override fun beginSession(probe: PermissionChecker): PreCheckResult {
        val required = requiredPermissions()
        // All listed permissions must already be granted to skip the request; one missing
        // permission makes the step ask for the full list again.
        return if (required.all(probe::isGranted)) {
            PreCheckResult.AlreadySatisfied
        } else {
            PreCheckResult.NeedsRequest(PermissionStep(required))
        }
    }

    override fun startStep(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionChecker,
    ): StepOutcome = when {
        // A permission absent from grantMap counts as not granted, so a partial result never
        // yields Granted.
        step.permissions.all { grantMap[it] == true } -> StepOutcome.Granted
        step.permissions.any(probe::shouldShowRationale) -> StepOutcome.PermanentlyDenied
        else -> StepOutcome.Denied
    }

    private fun requiredPermissions(): List<String> = buildList {
        add(Manifest.permission.RECORD_AUDIO)
        // Below API 33 (TIRAMISU) the list has three entries; on 33 and above it holds only
        // RECORD_AUDIO.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
