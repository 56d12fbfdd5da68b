/*
 * Holds the sign-up screen state, which by default starts on the GENDER step with nothing chosen.
 * Every field is a val, so a change means building a new instance, and the derived properties are
 * recomputed on each read.
 */
package com.zendator.galnoto.signup.model

import com.zendator.shared.data.proguard.NotProguard
import action.SignUpOverlay

data class SignUpFlowUiState(
    val stage: SignUpFlowStage = SignUpFlowStage.FLOW,
    val step: SignUpFlowStep = SignUpFlowStep.GENDER,
    val gender: Int? = null,
    val peerGender: Int? = null,
    val aim: Int = 0,
    val year: String = "",
    val month: String = "",
    val day: String = "",
    val birthday: String? = null,
    val birthdayErrorRes: Int? = null,
    val birthdayFieldsInvalid: Boolean = false,
    val name: String = "",
    val randomNameVisible: Boolean = true,
    val photos: List<SignUpFlowPhoto> = emptyList(),
    val location: SignUpFlowLocation? = null,
    val locationRequesting: Boolean = false,
    val mergePhoto374: Boolean = false,
    val overlay: SignUpOverlay? = null,
) : NotProguard {
    val maxPhotoCount: Int
        get() = 6
    val nextEnabled: Boolean
        get() = when (step) {
            SignUpFlowStep.GENDER -> gender != null
            SignUpFlowStep.PEER_GENDER -> peerGender != null
            SignUpFlowStep.PURPOSE -> aim > 0
            SignUpFlowStep.BIRTHDAY -> birthday != null
            SignUpFlowStep.NAME -> name.isNotBlank()
            // Both photo steps need at least two photos, so a single photo keeps Next disabled.
            SignUpFlowStep.PHOTO, SignUpFlowStep.PHOTO_MORE -> photos.size >= 2
            SignUpFlowStep.LOCATION -> location != null
        }
    /**
     * With mergePhoto374 set, every step after PHOTO moves back one index.
     */
    val progressIndex: Int
        get() = if (mergePhoto374 && step.ordinal > SignUpFlowStep.PHOTO.ordinal) {
            step.ordinal - 1
        } else {
            step.ordinal
        }
    val stepCount: Int
        get() = SignUpFlowStep.entries.size - if (mergePhoto374) 1 else 0
}
