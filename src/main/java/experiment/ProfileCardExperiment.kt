package experiment

/**
 * The task-card test of the empty recommend page: version one (the default card: 3x exposure,
 * opening the edit page), version two (the rich-profile card) and the fill-info card with its
 * fill-info entry. The app names no test-group number for the later arms, so every account stays
 * in version one.
 */
object ProfileCardExperiment {
    fun isRichProfileCard(): Boolean = false

    fun isFillInfoCard(): Boolean = false

    fun isFillInfoEntry(): Boolean = false
}
