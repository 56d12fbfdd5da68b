/*
 * Handles the camera permission alone for the real-person preparation page. preCheck asks the
 * probe whether CAMERA is granted and returns a one-permission step when it is not. evaluate then
 * judges that step's result from the grant map, using the probe only for permanent denial.
 */
package com.zendator.galnoto.user.verify.prepare.permission

import android.Manifest
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionProbe
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.base.permission.PermissionStrategy
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepDecision
import com.zendator.galnoto.composeui.R

/**
 * 真人认证前置页：仅摄像头。
 */
class RealPersonCameraPermissionStrategy : PermissionStrategy {
    override val id = "real_person_camera"
    override val banner = PermissionBanner(
        titleResId = R.string.realperson_prepare_permission_title,
        contentResId = R.string.realperson_prepare_permission_description,
    )

    override fun evaluate(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionProbe,
    ): StepDecision = when {
        // Only the grant map decides Granted here; the step's list and probe.isGranted are not
        // consulted.
        grantMap[Manifest.permission.CAMERA] == true -> StepDecision.Granted
        // Reached only when the map does not report CAMERA granted, so a fresh grant always wins
        // over a permanent-denial report.
        probe.isPermanentlyDenied(Manifest.permission.CAMERA) -> StepDecision.PermanentlyDenied
        else -> StepDecision.Denied
    }

    override fun preCheck(probe: PermissionProbe): PreCheckResult =
        if (probe.isGranted(Manifest.permission.CAMERA)) PreCheckResult.AlreadySatisfied
        else PreCheckResult.NeedsRequest(PermissionStep(listOf(Manifest.permission.CAMERA)))
}
