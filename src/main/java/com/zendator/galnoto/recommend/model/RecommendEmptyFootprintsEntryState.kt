package com.zendator.galnoto.recommend.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * Experiment-scoped copy and assets for the recommend empty-state footprint entry.
 */
data class RecommendEmptyFootprintsEntryState(
        val isExperimentEnabled: Boolean,
        val subtitleMode: RecommendEmptyFootprintsSubtitleMode,
        val avatars: List<String>,
        val superLikeCount: Int,
        val pronoun: String
) : NotProguard {

    /**
     * Derived only from avatars, so the stack shows only when normalization kept one.
     */
    val showAvatarStack: Boolean
        get() = avatars.isNotEmpty()
}
