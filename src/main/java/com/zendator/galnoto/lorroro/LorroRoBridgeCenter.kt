/*
 * Routes match results, list refresh, profile updates and sort-order reads to one LorroRoContract
 * set at runtime. Until setBridge runs, sendMatches and clearMatches do nothing, aim is null, and
 * updateProfilePreference reports success.
 */
package com.zendator.galnoto.lorroro

import com.zendator.galnoto.lorroro.model.response.PelnoVelMatchItem
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateRequest
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateResult

object LorroRoBridgeCenter {
    @JvmField
    val instance: LorroRoBridgeCenter = this

    /**
     * Volatile, so a bridge set on one thread is visible to callers on other threads.
     */
    @Volatile
    private var _bridge: LorroRoContract? = null

    fun setBridge(bridge: LorroRoContract) {
        _bridge = bridge
    }

    fun sendMatches(tag: String, matches: List<PelnoVelMatchItem>) {
        _bridge?.onResult(tag, matches)
    }

    fun clearMatches() {
        _bridge?.refresh()
    }

    suspend fun updateProfilePreference(
        session: String,
        request: PelnoVelPreferenceProfileUpdateRequest,
    ): PelnoVelPreferenceProfileUpdateResult {
        // With no bridge, the nullable cast yields null and the elvis operator supplies a success
        // result.
        return _bridge?.updateProfile(session, request) as PelnoVelPreferenceProfileUpdateResult? ?: PelnoVelPreferenceProfileUpdateResult(true)
    }

    val aim: Int?
        get() {
            return _bridge?.getSortOrder()
        }
}
