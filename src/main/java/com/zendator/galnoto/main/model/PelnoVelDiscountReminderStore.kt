/*
 * Tracks, in persisted string sets, which activity ids were already clicked, so the discover red
 * dot and the bubble stop showing once an activity is marked. A check is true only for a non-blank
 * id not yet in the set under its key, and marking adds that id. The bubble also needs the stored
 * visited flag to be true.
 */
package com.zendator.galnoto.main.model

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.core.runtime.LoginSettingKey

class PelnoVelDiscountReminderStore(
    private val preferenceStore: PreferenceStore = PreferenceServices.getStore(),
    private val discoverClickedKey: String = LoginSettingKey.BLIND_BOX_DISCOUNT_DISCOVER_CLICKED_IDS,
    private val pelnoVelClickedKey: String = LoginSettingKey.BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS,
    private val pelnoVelVisitedKey: String = LoginSettingKey.BLIND_BOX_PARTY_VISITED
) {
    fun shouldShowDiscoverRedDot(activityId: String?): Boolean {
        return shouldShow(activityId, discoverClickedKey)
    }

    fun shouldShowPelnoVelBubble(activityId: String?): Boolean {
        // The visited flag is read first, with false when it was never written.
        return preferenceStore.getBoolean(pelnoVelVisitedKey, false) && shouldShow(activityId, pelnoVelClickedKey)
    }

    fun markDiscoverTabClicked(activityId: String?) {
        markClicked(activityId, discoverClickedKey)
    }

    fun markPelnoVelTabClicked(activityId: String?) {
        // Records only while the bubble would show, so nothing is saved before the visited flag is
        // true.
        if (!shouldShowPelnoVelBubble(activityId)) {
            return
        }
        markClicked(activityId, pelnoVelClickedKey)
    }

    private fun shouldShow(activityId: String?, key: String): Boolean {
        if (activityId.isNullOrBlank()) return false
        return activityId !in preferenceStore.getStringSet(key).orEmpty()
    }

    private fun markClicked(activityId: String?, key: String) {
        if (activityId.isNullOrBlank()) return
        val currentIds = preferenceStore.getStringSet(key).orEmpty()
        if (activityId in currentIds) return
        // Null entries are dropped before the id is added; for example, a stored {a} plus b writes
        // {a, b}.
        preferenceStore.put(key, currentIds.filterNotNull().toSet() + activityId)
    }
}
