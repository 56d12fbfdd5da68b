package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

object PelnoVelReviewIntent {
    /**
     * pelnoVelId can be empty when the activity was launched without the extra.
     */
    data class Initialize(val pelnoVelId: String) : MviIntent, NotProguard

    data object NextStep : MviIntent

    data object Submit : MviIntent

    data class SelectNps(val value: Int) : MviIntent, NotProguard

    data class SelectOverall(val value: Int) : MviIntent, NotProguard

    data class SetScore(
        val dimension: PelnoVelReviewScoreDimension,
        val value: Int
    ) : MviIntent, NotProguard

    /**
     * A second toggle of the same uid removes it again.
     */
    data class ToggleLikedUid(val uid: String) : MviIntent, NotProguard

    /**
     * The text may be of any length. PelnoVelReviewDraft.withComment keeps only the first 50
     * characters.
     */
    data class UpdateComment(val value: String) : MviIntent, NotProguard
}
