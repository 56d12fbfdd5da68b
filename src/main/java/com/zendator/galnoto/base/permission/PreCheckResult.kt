package com.zendator.galnoto.base.permission

/**
 * preCheck 返回值：[PermissionStrategy.preCheck] 对当前系统已授权状态的判定结果。
 *
 * 用 sealed 区分几种结果，比 `PermissionStep?` 更显式，调用方可用 `when` 分别处理每个分支。
 */
sealed interface PreCheckResult {

    /**
     * 当前系统状态已满足权限策略，无需再发起申请。
     */
    data object AlreadySatisfied : PreCheckResult

    /**
     * 当前状态需要先申请 [initialStep]。
     *
     * [com.zendator.galnoto.base.permission.strategy.FineLocationStrategy] 返回
     * `MULTI_STEP` (`[fine, coarse]`) 或 `FINE_ONLY_STEP` (`[fine]`) 两档：前者用于 fine、coarse 均未授予，
     * 后者用于 coarse 已授予、只缺 fine。
     */
    data class NeedsRequest(val initialStep: PermissionStep) : PreCheckResult

    /**
     * 策略对当前状态不适用。
     */
    data object NotApplicable : PreCheckResult
}
