package action

import com.zendator.galnoto.signup.model.SignUpFlowLocation

/**
 * How a location request of the sign-up flow ended, as the page hands it back to the view model.
 */
sealed interface SignUpFlowResult {
    data class LocationFound(val location: SignUpFlowLocation) : SignUpFlowResult

    /** Denied once: the page may explain why before asking again. */
    data object RationaleRequired : SignUpFlowResult

    /** Denied for good: only the system settings can grant it. */
    data object PermissionBlocked : SignUpFlowResult

    data object LocationFailed : SignUpFlowResult
}
