package com.zendator.core.runtime

import app.crypto.HashUtil
import app.preferences.PreferenceStoreProvider

class AccessIdStore {
    private var accessId: String? = null

    fun clearAccessId() {
        storeAccessId(null)
    }

    fun getAccessIdOrEmpty(): String = loadAccessId().orEmpty()

    val hasAccessId: Boolean
        get() = loadAccessId().isNullOrEmpty().not()

    fun setAccessId(accessId: String?) {
        storeAccessId(accessId)
    }

    /**
     * Reads preferences whenever the cached value is null or empty, so an empty cache re-reads on
     * every call.
     */
    // The session reads and writes the access id under these names as well.
    val loggedIn: Boolean get() = hasAccessId
    val userSign: String get() = HashUtil.md5(getAccessIdOrEmpty())
    fun setAccountId(accessId: String?) = setAccessId(accessId)
    fun clear() = clearAccessId()

    private fun loadAccessId(): String? {
        if (accessId.isNullOrEmpty()) {
            accessId = PreferenceStoreProvider.getStore().getStringValue("access_id")
        }
        return accessId
    }

    private fun storeAccessId(accessId: String?) {
        // Null and empty both remove the stored key, after which hasAccessId is false.
        if (accessId.isNullOrEmpty()) {
            PreferenceStoreProvider.getStore().remove("access_id")
            this.accessId = null
            return
        }
        // Skips the preference write when the value matches the cached one.
        if (accessId == this.accessId) return
        PreferenceStoreProvider.getStore().putString("access_id", accessId)
        this.accessId = accessId
    }

    companion object Companion
}
