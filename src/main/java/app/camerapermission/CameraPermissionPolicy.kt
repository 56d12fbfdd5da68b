/*
 * Decides camera access for a single-step permission flow. beginSession checks the current grant
 * and either reports it already satisfied or asks for one step that requests only CAMERA.
 * startStep then maps that step's result to Granted, PermanentlyDenied or Denied. The banner
 * supplies the title and description strings shown for the camera prompt.
 */
package app.camerapermission

import android.Manifest
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionChecker
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepOutcome
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.composeui.R

/**
 * 相机权限策略（单步策略）
 */
class CameraPermissionPolicy : PermissionFlow {

    private val groupKey = "real_person_camera"

    /** 入口门禁 Banner：相机授权的标题和说明 */
    override val banner: PermissionBanner = PermissionBanner(
        R.string.realperson_prepare_permission_title,
        R.string.realperson_prepare_permission_description
    )

    override fun startStep(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionChecker
    ): StepOutcome {
        // A result map with no CAMERA entry counts as not granted, so the step falls through to
        // the rationale check.
        val camera = grantMap[Manifest.permission.CAMERA] ?: false
        return when {
            camera -> StepOutcome.Granted
            probe.shouldShowRationale(Manifest.permission.CAMERA) -> StepOutcome.PermanentlyDenied
            else -> StepOutcome.Denied
        }
    }

    override fun beginSession(probe: PermissionChecker): PreCheckResult {
        val currentGranted = probe.isGranted(Manifest.permission.CAMERA)
        return if (currentGranted) {
            PreCheckResult.AlreadySatisfied
        } else {
            PreCheckResult.NeedsRequest(
                PermissionStep(listOf(Manifest.permission.CAMERA))
            )
        }
    }
}
