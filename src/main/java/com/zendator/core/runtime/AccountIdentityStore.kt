/*
 * Keeps the access id in a field backed by the preference store under access_id, reading it lazily
 * and writing through when it changes.
 */
package com.zendator.core.runtime

import com.zendator.core.common.preference.PreferenceServices

class AccountIdentityStore {
    private var accessIdValue: String? = null

    private val accessId: String?
        get() {
            // An empty cache is retried from the store on every read, so a missing id costs a
            // lookup each time.
            if (accessIdValue.isNullOrEmpty()) {
                accessIdValue = PreferenceServices.getStore().getString(ACCESS_ID_KEY)
            }
            return accessIdValue
        }

    val userId: String
        /**
         * The JvmName keeps this getter from clashing with getUserId() on the JVM.
         */
        @JvmName("userIdValue") get() = accessId.orEmpty()

    fun getUserId(): String = userId

    fun hasAccessId(): Boolean = !accessId.isNullOrEmpty()

    fun setAccessId(value: String?) {
        if (value.isNullOrEmpty()) {
            PreferenceServices.getStore().remove(ACCESS_ID_KEY)
            accessIdValue = null
            return
        }
        if (value != accessIdValue) {
            PreferenceServices.getStore().put(ACCESS_ID_KEY, value)
            accessIdValue = value
        }
    }

    fun clear() {
        setAccessId(null)
    }

    companion object {
        private const val ACCESS_ID_KEY = "access_id"
    }
}
