/*
 * Holds the immutable screen state of a multi-step profile flow and derives from it what the
 * current step shows: which step is active, the label of the forward button, whether skip appears
 * and whether the user may move on. Every derived value is a getter recomputed on each read, so a
 * copy with changed fields gives new answers. The steps list and stepIndex together pick the step
 * that the skip and next checks branch on.
 */
package com.zendator.galnoto.profileflow.model

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.composeui.R
import app.photos.state.ProfileFlowOverlay

data class ProfileFlowUiState(
    val mode: ProfileFlowMode = ProfileFlowMode.COMPLETE,
    val steps: List<ProfileFlowStep> = emptyList(),
    val stepIndex: Int = 0,
    val gender: Int = 0,
    val name: String = "",
    val birthday: String = "",
    val birthdayYear: String = "",
    val birthdayMonth: String = "",
    val birthdayDay: String = "",
    @StringRes val birthdayErrorRes: Int? = null,
    val birthdayFieldsInvalid: Boolean = false,
    val aim: Int = 0,
    val loveType: Int? = null,
    val relationship: Int? = null,
    val relationshipOpen: Boolean = true,
    val relationshipOptional: Boolean = false,
    val height: Int? = null,
    val region: List<String>? = null,
    val school: String? = null,
    val schoolSuggestions: List<String> = emptyList(),
    val occupation: String? = null,
    val employer: String? = null,
    val daily: List<String> = listOf("", "", ""),
    val wish: List<String> = listOf("", "", ""),
    val photos: List<ProfileFlowPhoto> = emptyList(),
    val photosEdited: Boolean = false,
    val cities: List<ProfileFlowCity> = emptyList(),
    val provinceIndex: Int = 0,
    val mergePhoto374: Boolean = false,
    val needVerifyAfterComplete: Boolean = true,
    val aimWithLoveType: Boolean = false,
    val submitting: Boolean = false,
    val submitProgress: Int? = null,
    val overlay: ProfileFlowOverlay? = null,
) : NotProguard {
    /**
     * An index outside steps, including any index when steps is empty, falls back to RELATIONSHIP
     * rather than throwing.
     */
    val step: ProfileFlowStep get() = steps.getOrElse(stepIndex) { ProfileFlowStep.RELATIONSHIP }
    val stepCount: Int get() = steps.size
    /**
     * With an empty steps list lastIndex is -1, so any index counts as the last step and the
     * button shows the complete text.
     */
    val isLastStep: Boolean get() = stepIndex >= steps.lastIndex

    @get:StringRes
    val nextTextRes: Int get() = if (isLastStep) R.string.complete_text else R.string.next_step

    val maxPhotoCount: Int get() = 6

    /**
     * Bit 0 of aim must be set and relationship must not be 2 or 3; a null relationship passes,
     * since null is not in that range. For example, aim 3 with relationship 1 gives true, while
     * aim 2 gives false.
     */
    val loveAimNeeded: Boolean
        get() = (aim and 1) == 1 && relationship !in 2..3

    val aimLoveEnabled: Boolean
        get() = relationship !in 2..3

    val skipVisible: Boolean
        get() = when (step) {
            ProfileFlowStep.RELATIONSHIP -> relationshipOptional && relationship == null
            ProfileFlowStep.WORK -> occupation.isNullOrBlank() && employer.isNullOrBlank()
            ProfileFlowStep.DAILY -> daily.all { it.isBlank() }
            ProfileFlowStep.WISH -> wish.all { it.isBlank() }
            // Skip shows on PHOTO only in FILL mode, before any photo edit and with at least two
            // photos.
            ProfileFlowStep.PHOTO -> mode == ProfileFlowMode.FILL && !photosEdited && photos.size >= 2
            else -> false
        }

    val nextEnabled: Boolean
        get() = when (step) {
            ProfileFlowStep.NAME -> name.isNotBlank()
            ProfileFlowStep.BIRTHDAY -> birthday.isNotBlank()
            ProfileFlowStep.AIM -> aim > 0
            ProfileFlowStep.RELATIONSHIP -> relationship in 1..5
            ProfileFlowStep.LOVE_AIM -> loveType in 1..3
            ProfileFlowStep.HEIGHT -> height != null
            // HOME needs exactly two non-blank region entries; a null region fails the size check.
            ProfileFlowStep.HOME -> region?.size == 2 && region.all { it.isNotBlank() }
            ProfileFlowStep.SCHOOL -> !school.isNullOrBlank()
            ProfileFlowStep.WORK -> !occupation.isNullOrBlank() || !employer.isNullOrBlank()
            ProfileFlowStep.DAILY -> daily.any { it.isNotBlank() }
            ProfileFlowStep.WISH -> wish.any { it.isNotBlank() }
            // In FILL mode an unedited list needs at least three photos and an edited one at least
            // two, while other modes need two. For example, FILL with two unedited photos keeps
            // next disabled.
            ProfileFlowStep.PHOTO, ProfileFlowStep.PHOTO_MORE -> if (mode == ProfileFlowMode.FILL) {
                if (photosEdited) photos.size > 1 else photos.size > 2
            } else {
                photos.size >= 2
            }
        }
}
