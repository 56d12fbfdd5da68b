/*
 * Reads and clears bit 0 of a profile aim bitmask, the love flag, which relationship statuses 2
 * and 3 disable.
 */
package com.zendator.galnoto.lorroro.preference.model

object PelnoVelPreferenceProfileAimMapper {
    private const val PROFILE_AIM_LOVE = 1 shl 0

    fun isRelationshipDisablingLoveAim(relationshipStatus: Int?): Boolean {
        return relationshipStatus == 2 || relationshipStatus == 3
    }

    fun hasLoveAim(aim: Int?): Boolean {
        return aim != null && aim and PROFILE_AIM_LOVE == PROFILE_AIM_LOVE
    }

    /**
     * Returns null when there is nothing to change. Otherwise it returns the aim with bit 0
     * cleared, so aim 5 with status 2 gives 4.
     */
    fun clearLoveAimIfNeeded(
        aim: Int?,
        relationshipStatus: Int?,
    ): Int? {
        if (aim == null) return null
        if (!isRelationshipDisablingLoveAim(relationshipStatus)) return null
        if (!hasLoveAim(aim)) return null
        return aim and PROFILE_AIM_LOVE.inv()
    }
}
