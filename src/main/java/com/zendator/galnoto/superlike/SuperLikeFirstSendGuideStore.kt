/*
 * Persists one boolean flag for the super like first-send guide, reading and writing it through a
 * preference store. The key is computed on every call rather than once at construction.
 */
package com.zendator.galnoto.superlike

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.core.runtime.LoginSettingKey

class SuperLikeFirstSendGuideStore(
    private val preferenceStore: PreferenceStore = PreferenceServices.getStore(),
    private val keyProvider: () -> String = {
        LoginSettingKey.SUPER_LIKE_FIRST_SEND_GUIDE_COMPLETED
    }
) {

    // Returns false when the key has never been written.
    fun isCompleted(): Boolean = preferenceStore.getBoolean(keyProvider(), false)

    fun markCompleted() {
        preferenceStore.put(keyProvider(), true)
    }
}
