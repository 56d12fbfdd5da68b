/*
 * Collects five scores immutably: setScore returns a copy with one clamped field changed, and
 * toRequest builds a request only once every score passes the shared validity check.
 */
package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewScores

data class PelnoVelReviewScoreDraft(
    val flow: Int = 0,
    val venue: Int = 0,
    val tablemates: Int = 0,
    val atmosphere: Int = 0,
    val icebreak: Int = 0
) : NotProguard {
    /**
     * Computed on every read, so it always matches the current field values.
     */
    val isComplete: Boolean
        get() = listOf(flow, venue, tablemates, atmosphere, icebreak).all(PelnoVelReviewQuestions::isValidScore)

    fun setScore(
        dimension: PelnoVelReviewScoreDimension,
        score: Int
    ): PelnoVelReviewScoreDraft {
        // Scores are clamped to the 1..5 range.
        val normalized = score.coerceIn(1, 5)
        // Example: setScore(VENUE, 9) yields a copy with venue = 5, a score of -2 becomes 1, and
        // the receiver stays unchanged.
        return when (dimension) {
            PelnoVelReviewScoreDimension.FLOW -> copy(flow = normalized)
            PelnoVelReviewScoreDimension.VENUE -> copy(venue = normalized)
            PelnoVelReviewScoreDimension.TABLEMATES -> copy(tablemates = normalized)
            PelnoVelReviewScoreDimension.ATMOSPHERE -> copy(atmosphere = normalized)
            PelnoVelReviewScoreDimension.ICEBREAK -> copy(icebreak = normalized)
        }
    }

    fun toRequest(): PelnoVelReviewScores? {
        // Callers get null rather than a partial request while any score fails isValidScore.
        if (!isComplete) return null
        return PelnoVelReviewScores(
            flow = flow,
            venue = venue,
            tablemates = tablemates,
            atmosphere = atmosphere,
            icebreak = icebreak
        )
    }
}
