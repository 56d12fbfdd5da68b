/*
 * Stores the time of the last share and reports whether it falls within thirty days. Both
 * operations do nothing unless the nullable flag is true. Preferences, key and clock are
 * injectable.
 */
package com.zendator.core.runtime

import app.preferences.PrefsStore
import app.preferences.PreferenceStoreProvider
import java.util.concurrent.TimeUnit

class ZalnoRenShareStore(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore(),
    private val lastShareTimeKey: String = AppStateStore.zalnoRenLastShareTimeKey,
    private val currentTimeMillis: () -> Long = System::currentTimeMillis,
) {
    fun isSharedRecently(enabled: Boolean?): Boolean {
        // Both null and false count as disabled and return false without reading preferences.
        if (enabled != true) return false
        val lastShareTime = preferenceStore.getLong(lastShareTimeKey, 0L)
        // A stored value of zero means no share was ever recorded. Example: a share 29 days ago
        // gives true, while one exactly 30 days ago gives false.
        return lastShareTime > 0L &&
            currentTimeMillis() - lastShareTime < TimeUnit.DAYS.toMillis(30L)
    }

    fun markShared(enabled: Boolean?) {
        // With a null or false flag, nothing is written.
        if (enabled == true) {
            preferenceStore.putLong(lastShareTimeKey, currentTimeMillis())
        }
    }
}
