/*
 * Keeps the after-match display frequency in a PreferenceStore under three keys: last displayed
 * time, last explicit close time and next cooldown index. The store defaults to
 * PreferenceServices.getStore() and can be replaced through the constructor.
 */
package com.zendator.galnoto.main.controller

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.core.runtime.LoginSettingKey.Companion.REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT
import com.zendator.core.runtime.LoginSettingKey.Companion.REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT
import com.zendator.core.runtime.LoginSettingKey.Companion.REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX

internal class PreferenceBrileVioAfterMatchStore(
    private val preferenceStore: PreferenceStore = PreferenceServices.getStore(),
) : BrileVioAfterMatchStore {

    /**
     * Keys that were never written read as zero, so a fresh install starts with no display, no
     * close and cooldown index 0.
     */
    override fun readFrequency(): BrileVioAfterMatchFrequencySnapshot {
        return BrileVioAfterMatchFrequencySnapshot(
            lastDisplayedAt = preferenceStore.getLong(REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT, 0L),
            lastExplicitCloseAt = preferenceStore.getLong(REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT, 0L),
            nextCooldownIndex = preferenceStore.getInt(REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX, 0),
        )
    }

    /**
     * Writes only the display time and leaves the close time and cooldown index unchanged.
     */
    override fun markDisplayedAt(timestampMillis: Long) {
        preferenceStore.put(REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT, timestampMillis)
    }

    override fun recordExplicitClose(
        timestampMillis: Long,
        timePolicy: BrileVioAfterMatchTimePolicy,
    ) {
        // The current index must be read before the writes, because the next index is derived from
        // it.
        val current = readFrequency()
        preferenceStore.put(REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT, timestampMillis)
        // The timePolicy advances the stored index, so each explicit close moves one cooldown step
        // further.
        preferenceStore.put(
            REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX,
            timePolicy.nextCooldownIndex(current.nextCooldownIndex),
        )
    }
}
