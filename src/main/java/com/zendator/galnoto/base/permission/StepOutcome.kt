/*
 * What a flow returns after each dialog result: a final verdict or another step.
 */
package com.zendator.galnoto.base.permission

sealed interface StepOutcome {
    data object Granted : StepOutcome

    data object Denied : StepOutcome

    data object PermanentlyDenied : StepOutcome

    data class Next(val step: PermissionStep) : StepOutcome
}
