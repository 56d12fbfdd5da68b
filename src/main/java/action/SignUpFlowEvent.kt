/*
 * Sealed set of MviIntent values for the sign-up flow. Parameterless actions are data objects, and
 * the actions that carry a payload are data classes. Because the interface is sealed, a when over
 * it can be exhaustive, so adding a case forces every such when to handle it.
 */
package action

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.signup.model.SignUpFlowBirthdayField
import com.zendator.galnoto.signup.model.SignUpFlowLaunchData

internal sealed interface SignUpFlowEvent : MviIntent {
    data class Initialize(val launchData: SignUpFlowLaunchData) : SignUpFlowEvent
    data object WelcomeJoinClick : SignUpFlowEvent
    data class PurposeClick(val aim: Int) : SignUpFlowEvent
    data class PeerGenderClick(val peerGender: Int) : SignUpFlowEvent
    data class GenderClick(val gender: Int) : SignUpFlowEvent
    data class NameChange(val name: String) : SignUpFlowEvent
    data object NameRandomClick : SignUpFlowEvent
    /**
     * The field value says which birthday part changed; value stays a String and is not parsed or
     * validated here.
     */
    data class BirthdayChange(val field: SignUpFlowBirthdayField, val value: String) : SignUpFlowEvent
    data object PhotoAddClick : SignUpFlowEvent
    data class PhotosPicked(val paths: List<String>) : SignUpFlowEvent
    data object PhotoHelpClick : SignUpFlowEvent
    data object PhotoGuideConfirmClick : SignUpFlowEvent
    data class PhotoEditClick(val position: Int) : SignUpFlowEvent
    data object PhotoReplaceClick : SignUpFlowEvent
    data object PhotoDeleteClick : SignUpFlowEvent
    /**
     * Both from and to are plain Int positions, and neither is range-checked in this type.
     */
    data class PhotoMove(val from: Int, val to: Int) : SignUpFlowEvent
    /**
     * Since path is nullable, a replacement can be reported even when no new path exists.
     */
    data class PhotoReplaced(val position: Int, val path: String?) : SignUpFlowEvent
    data class PhotoFaceCheckFinished(val hasFace: Boolean) : SignUpFlowEvent
    data object PhotoFaceConfirmClick : SignUpFlowEvent
    data object PhotoFaceEditClick : SignUpFlowEvent
    data object DismissOverlay : SignUpFlowEvent
    data object OpenAppSettingsClick : SignUpFlowEvent
    data object LocationEnableClick : SignUpFlowEvent
    /**
     * The outcome arrives as a SignUpFlowResult value, not a Boolean.
     */
    data class LocationRequestFinished(val outcome: SignUpFlowResult) : SignUpFlowEvent
    data object LocationSkipClick : SignUpFlowEvent
    data object LocationSkipConfirmClick : SignUpFlowEvent
    data object PhotoSkipClick : SignUpFlowEvent
    data object NextClick : SignUpFlowEvent
    data object BackClick : SignUpFlowEvent
}
