package com.zendator.galnoto.base.permission

/**
 * 决策：[PermissionStrategy.evaluate] 根据本轮授权结果给出的下一步动作。
 *
 * 可能的结果：
 * 1. [Granted] — 策略目标已达成；
 * 2. [Next] — 继续申请下一级 [PermissionStep]，申请结果再次交给 evaluate；
 * 3. [Denied] / [PermanentlyDenied] — 本次申请未达成目标。
 *
 * 把"是否继续申请 / 申请哪一级"集中到策略的 evaluate() 中决定。
 */
sealed interface StepDecision {

    /** 全部目标权限已就绪 */
    data object Granted : StepDecision

    /**
     * 继续申请 [step]。
     */
    data class Next(val step: PermissionStep) : StepDecision

    /** 用户拒绝，但尚未被判定为永久拒绝 */
    data object Denied : StepDecision

    /**
     * 权限被判定为永久拒绝。
     */
    data object PermanentlyDenied : StepDecision
}
