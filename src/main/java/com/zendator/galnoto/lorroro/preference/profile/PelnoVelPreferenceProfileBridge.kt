package com.zendator.galnoto.lorroro.preference.profile

/**
 * User profile bridge used by the blind-box preference feature.
 */
interface PelnoVelPreferenceProfileBridge {
    /**
     * May return null, so callers must handle a missing value.
     */
    fun currentAim(): Int?
    suspend fun updateProfilePreference(
        tag: String,
        request: PelnoVelPreferenceProfileUpdateRequest
    ): PelnoVelPreferenceProfileUpdateResult
}
