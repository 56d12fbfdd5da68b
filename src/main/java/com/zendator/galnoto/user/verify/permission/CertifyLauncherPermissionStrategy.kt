/*
 * Works out which runtime permissions the certify launcher needs on the device's SDK level, checks
 * them before any request, and classifies the outcome of a request step. preCheck filters the
 * required list down to what the probe reports as not granted, stores it in requestedPermissions
 * and wraps it in the step to request. evaluate later recomputes the required list and combines
 * the request's grant map with the probe.
 */
package com.zendator.galnoto.user.verify.permission

import android.Manifest
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionProbe
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.base.permission.PermissionStrategy
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepDecision
import com.zendator.galnoto.composeui.R

/**
 * Android 13+ 只摄像头；低版本相机 + 存储。
 * 注意：[requestedPermissions] 是 [preCheck] 的副作用产物。
 */
class CertifyLauncherPermissionStrategy : PermissionStrategy {
    override val id: String = "certify_launcher"
    override val banner = PermissionBanner(
        titleResId = R.string.certify_permission_title,
        contentResId = R.string.certify_permission_description,
    )

    /**
     * Set only by preCheck to its not-granted list, so it stays empty until preCheck has run and
     * is replaced on each call.
     */
    private var _requestedPermissions: List<String> = emptyList()
    val requestedPermissions: List<String>
        get() = _requestedPermissions

    /**
     * SDK 33 or higher needs only CAMERA; for example, SDK 30 needs WRITE_EXTERNAL_STORAGE and
     * CAMERA.
     */
    private fun permissions(sdkInt: Int): List<String> =
        if (sdkInt >= 33) {
            listOf(Manifest.permission.CAMERA)
        } else {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
            )
        }

    override fun evaluate(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionProbe,
    ): StepDecision {
        val required = permissions(probe.sdkInt)
        // A permission counts if either this request granted it or the probe already reports it
        // granted, so ones granted before the request are not counted as missing.
        if (required.all { grantMap[it] == true || probe.isGranted(it) }) {
            return StepDecision.Granted
        }
        // Checks only the step's permissions, not the full required list; a grant in the map stops
        // a permission from counting as permanently denied.
        if (step.permissions.any { grantMap[it] != true && probe.isPermanentlyDenied(it) }) {
            return StepDecision.PermanentlyDenied
        }
        return StepDecision.Denied
    }

    override fun preCheck(probe: PermissionProbe): PreCheckResult {
        val required = permissions(probe.sdkInt)
        val notGranted = required.filterNot(probe::isGranted)
        _requestedPermissions = notGranted
        return if (notGranted.isEmpty()) PreCheckResult.AlreadySatisfied
        else PreCheckResult.NeedsRequest(PermissionStep(requestedPermissions))
    }
}
