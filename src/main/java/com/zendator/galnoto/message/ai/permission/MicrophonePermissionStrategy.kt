/*
 * Defines the permission flow for AI chat voice input. preCheck decides whether a request is
 * needed. evaluate turns the grant results of that request into a decision. Both rely on the list
 * from requiredPermissions, which depends on the Android version, and the step that is requested
 * carries exactly that list.
 */
package com.zendator.galnoto.message.ai.permission

import android.Manifest
import android.os.Build
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionProbe
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.base.permission.PermissionStrategy
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepDecision
import com.zendator.galnoto.composeui.R

/**
 * AI 对话麦克风权限策略。
 *
 * 麦克风必须授权; 存储权限 Android 13 以下额外申请。
 */
class MicrophonePermissionStrategy : PermissionStrategy {

    override val id: String = "ai_matchmaking_microphone"

    override val banner: PermissionBanner = PermissionBanner(
        titleResId = R.string.message_ai_mic_permission_banner_title,
        contentResId = R.string.message_ai_mic_permission_banner_content,
    )

    private fun requiredPermissions(): List<String> = buildList {
        add(Manifest.permission.RECORD_AUDIO)

        // Android 13 以下额外申请存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun preCheck(probe: PermissionProbe): PreCheckResult {
        val permissions = requiredPermissions()
        // RECORD_AUDIO is always in the list, so this check is never true just because the list is
        // empty.
        return if (permissions.all { probe.isGranted(it) }) {
            PreCheckResult.AlreadySatisfied
        } else {
            PreCheckResult.NeedsRequest(PermissionStep(permissions))
        }
    }

    override fun evaluate(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionProbe,
    ): StepDecision {
        // 仅以本次 step 中请求的权限为准
        val allRequestedGranted = step.permissions.all { grantMap[it] == true }
        // A permission that is missing from grantMap counts as not granted.
        if (allRequestedGranted) return StepDecision.Granted

        // One permanently denied permission makes the whole step PermanentlyDenied, even if the
        // others were only denied this time.
        val permanentlyDenied = step.permissions.any { probe.isPermanentlyDenied(it) }
        return if (permanentlyDenied) StepDecision.PermanentlyDenied else StepDecision.Denied
    }
}
