/*
 * Picks at most one usable avatar string and builds the empty-state footprint entry state from
 * experiment flags and super-like data. Both resolveAvatars and createEntryState reduce their
 * input through normalizeAvatars, which drops null and blank entries and keeps only the first one
 * left.
 */
package com.zendator.galnoto.recommend.model

object RecommendEmptyFootprintsEntryResolver {

    fun resolveAvatars(bootstrapAvatars: List<String?>?, activeAvatar: String?): List<String> {
        val liveAvatar = normalizeAvatars(listOf(activeAvatar))
        // A non-blank active avatar wins; for example, an activeAvatar of " " falls through to the
        // first non-blank bootstrap avatar.
        if (liveAvatar.isNotEmpty()) return liveAvatar
        return normalizeAvatars(bootstrapAvatars)
    }

    fun normalizeAvatars(avatars: List<String?>?): List<String> {
        return avatars.orEmpty()
            .filterNotNull()
            .asSequence()
            .filter { it.isNotBlank() }
            .take(1)
            .toList()
    }

    fun createEntryState(
            experimentEnabled: Boolean,
            recommendRecover: Boolean,
            superLikeEnabled: Boolean,
            superLikeCount: Int,
            pronoun: String,
            showedAvatars: List<String?>?
    ): RecommendEmptyFootprintsEntryState {
        val avatars = if (experimentEnabled && recommendRecover) {
            normalizeAvatars(showedAvatars)
        } else {
            emptyList()
        }
        // Order matters: a disabled experiment gives CONTROL even with super likes left, and an
        // enabled experiment with superLikeCount 0 gives ENCOURAGE.
        val subtitleMode = when {
            !experimentEnabled -> RecommendEmptyFootprintsSubtitleMode.CONTROL
            superLikeEnabled && superLikeCount > 0 -> RecommendEmptyFootprintsSubtitleMode.SUPER_LIKE_REMAINING
            else -> RecommendEmptyFootprintsSubtitleMode.ENCOURAGE
        }
        return RecommendEmptyFootprintsEntryState(
            isExperimentEnabled = experimentEnabled,
            subtitleMode = subtitleMode,
            avatars = avatars,
            superLikeCount = superLikeCount,
            pronoun = pronoun
        )
    }
}
