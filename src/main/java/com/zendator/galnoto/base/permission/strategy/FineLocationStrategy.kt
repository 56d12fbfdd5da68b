package com.zendator.galnoto.base.permission.strategy

import android.Manifest
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionProbe
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.base.permission.PermissionStrategy
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.StepDecision

/**
 * 精准位置权限策略：目标是拿到 fine 定位。
 *
 * fine、coarse 均未授予时以 `[fine, coarse]`（MULTI_STEP）一步同时申请；coarse 已授予时只申请 `[fine]`（FINE_ONLY_STEP）。
 *
 * ## 决策表（evaluate）
 *
 * - fine 已授 → [StepDecision.Granted]（无论 coarse 状态）；
 * - coarse 已授 + 当前 step 是 MULTI_STEP → [StepDecision.Next] `[fine]`；
 * - coarse 已授 + 当前 step 不是 MULTI_STEP → 走 permanent / denied 兜底；
 * - fine 永久拒绝 → [StepDecision.PermanentlyDenied]；
 * - 其他 → [StepDecision.Denied]。
 */
class FineLocationStrategy(
    override val banner: PermissionBanner,
) : PermissionStrategy {

    override val id: String = STRATEGY_ID

    override fun evaluate(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionProbe,
    ): StepDecision {
        // A key missing from grantMap counts as not granted, so the coarse branch only fires when
        // this round's result reports coarse as granted.
        val fineGranted = grantMap[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseGranted = grantMap[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        return when {
            fineGranted -> StepDecision.Granted
            // 粗定位已授但精准没有：只有从 MULTI_STEP 过来时才再单独申请一次 fine；
            // 已经是单 fine 申请时不再升级，直接走 permanent / denied。
            coarseGranted && step == MULTI_STEP -> StepDecision.Next(FINE_ONLY_STEP)
            // This is reached only when fine is not granted and no upgrade applies. Only fine is
            // probed, so a permanently denied coarse alone never yields PermanentlyDenied.
            probe.isPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION) ->
                StepDecision.PermanentlyDenied
            else -> StepDecision.Denied
        }
    }

    override fun preCheck(probe: PermissionProbe): PreCheckResult = when {
        // fine 已授即无需申请，返回 AlreadySatisfied。
        probe.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> PreCheckResult.AlreadySatisfied
        // coarse 已授（fine 未授）：只申请 fine。
        probe.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ->
            PreCheckResult.NeedsRequest(FINE_ONLY_STEP)
        // 两者都未授：fine 与 coarse 同时申请。
        else -> PreCheckResult.NeedsRequest(MULTI_STEP)
    }

    companion object {
        const val STRATEGY_ID: String = "fine_location"

        /**
         * evaluate recognises the combined first round by comparing step with this value using ==,
         * so Next(FINE_ONLY_STEP) can follow at most once per flow. A FINE_ONLY_STEP round never
         * matches and falls through to the permanent or denied checks.
         */
        internal val MULTI_STEP: PermissionStep = PermissionStep(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )

        internal val FINE_ONLY_STEP: PermissionStep = PermissionStep(
            permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
        )
    }
}
