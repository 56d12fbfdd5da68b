/*
 * Defines every event the profile setup flow can receive, as one sealed interface that extends
 * MviIntent. Events that carry no data are data objects; events with input are data classes, so
 * equal payloads give equal events. Photo and answer events refer to items by Int position or
 * index, while the submit events report the stages and progress of a submission.
 */
package app.photos.state

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.profileflow.model.ProfileFlowBirthdayField
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto

/**
 * Because the interface is sealed, a `when` over it can be exhaustive, so adding a subtype makes
 * such exhaustive `when` expressions fail to compile until the new case is handled.
 */
sealed interface ProfileFlowIntent : MviIntent {
    data class Initialize(val launchData: ProfileFlowLaunchData) : ProfileFlowIntent
    data class NameChange(val name: String) : ProfileFlowIntent
    data object NameRandomClick : ProfileFlowIntent
    /**
     * The birthday arrives one part at a time: the field says which part changed and value holds
     * its raw, unparsed text.
     */
    data class BirthdayChange(val field: ProfileFlowBirthdayField, val value: String) : ProfileFlowIntent
    data object BirthdayConfirmClick : ProfileFlowIntent
    data class HeightChange(val height: Int) : ProfileFlowIntent
    /**
     * Province and city always arrive together, so one event replaces both.
     */
    data class RegionChange(val province: String, val city: String) : ProfileFlowIntent
    data class SchoolChange(val school: String) : ProfileFlowIntent
    data class SchoolSuggestionClick(val school: String) : ProfileFlowIntent
    data class EmployerChange(val employer: String) : ProfileFlowIntent
    data class OccupationChange(val occupation: String) : ProfileFlowIntent
    data object PhotoAddClick : ProfileFlowIntent
    data class PhotosPicked(val photos: List<ProfileFlowPhoto>) : ProfileFlowIntent
    /**
     * The photo is nullable, so anything handling this event must accept a position with no photo.
     */
    data class PhotoReplaced(val position: Int, val photo: ProfileFlowPhoto?) : ProfileFlowIntent
    data class PhotoClick(val position: Int) : ProfileFlowIntent
    data class PhotoEditClick(val position: Int) : ProfileFlowIntent
    /**
     * Unlike PhotoEditClick, this event and PhotoDeleteClick carry no position, so the photo they
     * target is not part of the event.
     */
    data object PhotoReplaceClick : ProfileFlowIntent
    data object PhotoDeleteClick : ProfileFlowIntent
    data object PhotoHelpClick : ProfileFlowIntent
    data object PhotoFaceEditClick : ProfileFlowIntent
    data object PhotoFaceConfirmClick : ProfileFlowIntent
    data object PhotoGuideConfirmClick : ProfileFlowIntent
    data class PhotoFaceCheckFinished(val hasFace: Boolean) : ProfileFlowIntent
    /**
     * Prompt is nullable, so the prompt for a position may be given as null.
     */
    data class PhotoPromptChanged(val position: Int, val prompt: String?) : ProfileFlowIntent
    data object ShowCertifyGuide : ProfileFlowIntent
    data object CertifyFinished : ProfileFlowIntent
    data object CertifyGuideCloseClick : ProfileFlowIntent
    data object CertifyGuideConfirmClick : ProfileFlowIntent
    data class AimClick(val value: Int) : ProfileFlowIntent
    data class RelationshipClick(val value: Int) : ProfileFlowIntent
    data object RelationshipHelpClick : ProfileFlowIntent
    data class LoveAimPicked(val loveType: Int) : ProfileFlowIntent
    data object LoveAimPickerClick : ProfileFlowIntent
    data class AnswerHelpClick(val daily: Boolean) : ProfileFlowIntent
    data class DailyChange(val index: Int, val text: String) : ProfileFlowIntent
    /**
     * The daily flag chooses between two answer groups, and index picks an entry within that
     * group, matching the split between DailyChange and WishChange.
     */
    data class AnswerEditClick(val daily: Boolean, val index: Int) : ProfileFlowIntent
    data class WishChange(val index: Int, val text: String) : ProfileFlowIntent
    data object NextClick : ProfileFlowIntent
    data object SkipClick : ProfileFlowIntent
    data object BackClick : ProfileFlowIntent
    data class RelationshipOpenChange(val open: Boolean) : ProfileFlowIntent
    /**
     * Unlike LoveAimPicked, this takes a nullable loveType, so a selection can carry no value.
     */
    data class LoveAimSelected(val loveType: Int?) : ProfileFlowIntent
    data object DismissOverlay : ProfileFlowIntent
    /**
     * Both from and to are positions, and nothing here checks their range.
     */
    data class PhotoMove(val from: Int, val to: Int) : ProfileFlowIntent
    data object SubmitProgressStart : ProfileFlowIntent
    data object SubmitProgressDismiss : ProfileFlowIntent
    /**
     * The progress value is a plain Int with no range enforced by this type.
     */
    data class SubmitProgressChange(val progress: Int) : ProfileFlowIntent
    data object SubmitSucceeded : ProfileFlowIntent
    data object CancelSubmit : ProfileFlowIntent
    data class SubmitToast(val message: String) : ProfileFlowIntent
}
