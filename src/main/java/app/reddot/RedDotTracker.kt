/*
 * Records which ids the user has clicked for two red-dot badges, as string sets in a preference
 * store, and answers whether a badge should still show. Clicks go through addToStore under one
 * key, and queries check isNotInStore against the same key. The pelnoVel badge also needs the
 * visited boolean to be true.
 */
package app.reddot

import app.preferences.PreferenceStoreProvider
import app.preferences.PrefsStore
import com.zendator.core.runtime.AppStateStore

/**
 * Handles persistence for reddot action.
 */
class RedDotTracker(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.store,
    private val discoverClickedKey: String = AppStateStore.discoverClickedKey(),
    private val pelnoVelClickedKey: String = AppStateStore.pelnoVelClickedKey(),
    private val pelnoVelVisitedKey: String = AppStateStore.pelnoVelVisitedKey(),
) {

    fun markPelnoVelClicked(id: String?) {
        // A click is stored only while the badge would show, so nothing is recorded before the
        // visited flag is set.
        if (!shouldShowPelnoVel(id)) return
        addToStore(id, pelnoVelClickedKey)
    }

    fun markDiscoverClicked(id: String?) {
        addToStore(id, discoverClickedKey)
    }

    fun shouldShowPelnoVel(id: String?): Boolean {
        val visited = preferenceStore.getBoolean(pelnoVelVisitedKey, false)
        return visited && isNotInStore(id, pelnoVelClickedKey)
    }

    fun isDiscoverNew(id: String?): Boolean {
        return isNotInStore(id, discoverClickedKey)
    }

    private fun addToStore(value: String?, key: String) {
        // Null or blank ids are never stored. The set is rewritten only for a new id, so repeated
        // clicks cause no write.
        if (value.isNullOrBlank()) return
        val set = preferenceStore.getStringSet(key) ?: emptySet()
        if (!set.contains(value)) {
            preferenceStore.putStringSet(key, set + value)
        }
    }

    private fun isNotInStore(value: String?, key: String): Boolean {
        // Null or blank ids count as not new, so their badge stays hidden.
        if (value.isNullOrBlank()) return false
        val set = preferenceStore.getStringSet(key)
        return !(set ?: emptySet()).contains(value)
    }
}
