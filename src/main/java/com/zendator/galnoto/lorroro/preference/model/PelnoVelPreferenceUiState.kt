/*
 * Holds the preference questionnaire's screen state and works out which question is shown, how
 * many pages there are and whether the user can move on. In CameraOnly mode the flow is a single
 * page. Otherwise the page comes from the draft. canContinue and isLastPage both read
 * currentQuestion, so they follow the same mode rule.
 */
package com.zendator.galnoto.lorroro.preference.model

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceUiState(
    val draft: PelnoVelPreferenceDraft = PelnoVelPreferenceDraft(),
    val isFirstCompletion: Boolean = true,
    val editedFields: Set<PelnoVelPreferenceEditedField> = emptySet(),
    val mode: PelnoVelPreferenceMode = PelnoVelPreferenceMode.Full
) : NotProguard {

    /**
     * This checks the draft by the question's own index field, not by pageIndex, so in CameraOnly
     * it tests question 6's answer, not page 0.
     */
    val canContinue: Boolean get() = draft.hasAnswer(currentQuestion.index)

    /** CameraOnly mode shows only the question at index 6. */
    val currentQuestion: PelnoVelPreferenceQuestion
        get() = PelnoVelPreferenceQuestions.all[
            if (mode == PelnoVelPreferenceMode.CameraOnly) 6 else pageIndex
        ]
    /**
     * CameraOnly always reports page 0; otherwise the draft's page is clamped into
     * 0..lastIndex.
     */
    val pageIndex: Int
        get() = if (mode == PelnoVelPreferenceMode.CameraOnly) 0
        else draft.pageIndex.coerceIn(0, PelnoVelPreferenceQuestions.lastIndex)
    val totalPages: Int
        get() = if (mode == PelnoVelPreferenceMode.CameraOnly) 1
        else PelnoVelPreferenceQuestions.all.size
    /**
     * In CameraOnly this is always true; otherwise the shown question's index field is compared
     * with lastIndex.
     */
    val isLastPage: Boolean
        get() = mode == PelnoVelPreferenceMode.CameraOnly || currentQuestion.index == PelnoVelPreferenceQuestions.lastIndex
}
