package legacypermission

import android.Manifest
import android.os.Build
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionChecker
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepOutcome
import com.zendator.galnoto.composeui.R

/**
 * The face SDK's permissions for the gesture step: the camera, and below API 33 storage too.
 * grantedPermissions holds the permissions put to the user in the last step, so the route can
 * tell the view model whether storage was asked for.
 */
class LegacyPermissionRequest : PermissionFlow {

    var grantedPermissions: List<String> = emptyList()
        private set

    override val banner: PermissionBanner = PermissionBanner(
        R.string.realperson_prepare_permission_title,
        R.string.realperson_prepare_permission_description
    )

    override fun beginSession(probe: PermissionChecker): PreCheckResult {
        val required = buildList {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.filterNot(probe::isGranted)
        return if (required.isEmpty()) {
            PreCheckResult.AlreadySatisfied
        } else {
            PreCheckResult.NeedsRequest(PermissionStep(required))
        }
    }

    override fun startStep(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionChecker,
    ): StepOutcome {
        grantedPermissions = step.permissions
        return when {
            step.permissions.all { grantMap[it] == true } -> StepOutcome.Granted
            step.permissions.any(probe::shouldShowRationale) -> StepOutcome.PermanentlyDenied
            else -> StepOutcome.Denied
        }
    }
}
