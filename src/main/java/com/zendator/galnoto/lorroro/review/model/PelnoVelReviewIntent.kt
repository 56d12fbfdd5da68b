package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface PelnoVelReviewIntent : MviIntent {
    /**
     * pelnoVelId can be empty when the activity was launched without the extra.
     */
    data class Initialize(val pelnoVelId: String) : PelnoVelReviewIntent, NotProguard

    data object NextStep : PelnoVelReviewIntent

    data object Submit : PelnoVelReviewIntent

    data class SelectNps(val value: Int) : PelnoVelReviewIntent, NotProguard

    data class SelectOverall(val value: Int) : PelnoVelReviewIntent, NotProguard

    data class SetScore(
        val dimension: PelnoVelReviewScoreDimension,
        val value: Int
    ) : PelnoVelReviewIntent, NotProguard

    /**
     * A second toggle of the same uid removes it again.
     */
    data class ToggleLikedUid(val uid: String) : PelnoVelReviewIntent, NotProguard

    /**
     * The text may be of any length. PelnoVelReviewDraft.withComment keeps only the first 50
     * characters.
     */
    data class UpdateComment(val value: String) : PelnoVelReviewIntent, NotProguard
}
