/*
 * Stores whether the super-like hint has been shown as a boolean in the preference store,
 * defaulting to false, under a key re-read from keyProvider on every access.
 */
package com.zendator.galnoto.superlike

import com.zendator.core.runtime.AppStateStore
import app.preferences.PreferenceStoreProvider
import app.preferences.PrefsStore

class SuperLikeHintStore(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore(),
    private val keyProvider: () -> String = { AppStateStore.superLikeHintKey() }
) {

    val isHintShown: Boolean
        get() = preferenceStore.getBoolean(keyProvider(), false)

    fun markHintShown() {
        preferenceStore.putBoolean(keyProvider(), true)
    }
}
