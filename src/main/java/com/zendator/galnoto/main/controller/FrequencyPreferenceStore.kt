/*
 * Persists display-frequency state in a preference store. load reads two timestamps and a cooldown
 * index, saveLastShownTime overwrites the last-displayed time, and recordShown writes a time and
 * advances the index through the given CooldownPolicy.
 */
package com.zendator.galnoto.main.controller

import com.zendator.core.runtime.AppStateStore
import app.preferences.PreferenceStoreProvider
import app.preferences.PrefsStore

class FrequencyPreferenceStore(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore()
) : MultiMediaSelectBinding {
    /**
     * A zero default makes CooldownPolicy treat an unset time as already cooled down. It also
     * starts the cycle at index 0.
     */
    override fun load(): BrileVioAfterMatchFrequencySnapshot {
        val keys = AppStateStore
        return BrileVioAfterMatchFrequencySnapshot(
            lastDisplayedAt = preferenceStore.getLong(
                keyName = keys.brileVioAfterMatchLastDisplayedAt,
                defaultValue = 0L
            ),
            lastExplicitCloseAt = preferenceStore.getLong(
                keyName = keys.brileVioAfterMatchLastExplicitCloseAt,
                defaultValue = 0L
            ),
            nextCooldownIndex = preferenceStore.getInt(
                keyName = keys.brileVioAfterMatchNextCooldownIndex,
                defaultValue = 0
            )
        )
    }

    override fun saveLastShownTime(lastShownAt: Long) {
        preferenceStore.putLong(
            keyName = AppStateStore.brileVioAfterMatchLastDisplayedAt,
            value = lastShownAt
        )
    }

    override fun recordShown(time: Long, timePolicy: CooldownPolicy) {
        // The snapshot is loaded first because the new index is derived from the stored one. For
        // example, stored 3 with four cooldowns is written back as 0.
        val snapshot = load()
        val key = AppStateStore
        preferenceStore.putLong(
            keyName = key.brileVioAfterMatchLastExplicitCloseAt,
            value = time
        )
        preferenceStore.putInt(
            keyName = key.brileVioAfterMatchNextCooldownIndex,
            value = timePolicy.nextIndex(snapshot.nextCooldownIndex)
        )
    }
}
