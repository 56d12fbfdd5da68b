package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/**
 * Exposes the review screen's paging state, deriving the current question, page count and continue
 * flag from the draft's page index.
 */
data class PelnoVelReviewUiState(
    val pelnoVelId: String = "",
    val draft: PelnoVelReviewDraft = PelnoVelReviewDraft(),
    val tablemates: List<PelnoVelTablemateUser> = emptyList(),
    val isSubmitting: Boolean = false
) : NotProguard {
    val currentQuestion: PelnoVelReviewQuestion
        get() = PelnoVelReviewQuestions.all[
            draft.pageIndex.coerceIn(0, PelnoVelReviewQuestions.lastIndex)
        ]

    val totalPages: Int
        get() = PelnoVelReviewQuestions.all.size

    val isLastPage: Boolean
        get() = currentQuestion.index == PelnoVelReviewQuestions.lastIndex

    /**
     * The draft's answers are looked up by the question's own index.
     */
    val canContinue: Boolean
        get() = draft.hasAnswer(currentQuestion.index)
}
