package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import reviewquestions.BlindBoxReviewQuestions

data class PelnoVelReviewUiState(
    val pelnoVelId: String = "",
    val draft: PelnoVelReviewDraft = PelnoVelReviewDraft(),
    val tablemates: List<PelnoVelTablemateUser> = emptyList(),
    val isSubmitting: Boolean = false
) : NotProguard {
    /**
     * The clamp keeps an out-of-range pageIndex from throwing: -1 reads the first question, too
     * large reads the last.
     */
    val currentQuestion: PelnoVelReviewQuestion
        get() = BlindBoxReviewQuestions.questions()[
            draft.pageIndex.coerceIn(0, BlindBoxReviewQuestions.lastPageIndex())
        ]

    val totalPages: Int
        get() = BlindBoxReviewQuestions.questions().size

    /**
     * Tested against the clamped question's own index field.
     */
    val isLastPage: Boolean
        get() = currentQuestion.index == BlindBoxReviewQuestions.lastPageIndex()

    val canContinue: Boolean
        get() = draft.hasAnswer(currentQuestion.index)
}
