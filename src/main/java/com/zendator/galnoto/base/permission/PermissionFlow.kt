/*
 * beginSession runs a pre-check with a checker, and startStep takes one step with a map of
 * permission names to granted flags.
 */
package com.zendator.galnoto.base.permission

interface PermissionFlow {
    val banner: PermissionBanner

    fun beginSession(probe: PermissionChecker): PreCheckResult

    fun startStep(step: PermissionStep, grantMap: Map<String, Boolean>, probe: PermissionChecker): StepOutcome
}
