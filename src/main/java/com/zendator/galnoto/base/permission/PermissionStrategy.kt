package com.zendator.galnoto.base.permission

/**
 * 权限策略：描述"这一套要什么"。
 */
interface PermissionStrategy {
    /** 唯一标识 */
    val id: String

    /** 预检 */
    fun preCheck(probe: PermissionProbe): PreCheckResult

    /** 各步决策 */
    fun evaluate(
        step: PermissionStep,
        grantMap: Map<String, Boolean>,
        probe: PermissionProbe
    ): StepDecision

    /** 本策略绑定的 UI 占位条 */
    val banner: PermissionBanner
}
