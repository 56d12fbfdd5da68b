/*
 * Exposes one PreferenceStore held in a ServiceSlot, readable from Java as store() or getStore();
 * initialize builds the SharedPreferences-backed store and registers it.
 */
package com.zendator.core.common.preference

import android.content.Context
import com.zendator.core.common.registry.ServiceSlot
import kotlin.jvm.JvmStatic

object PreferenceServices {

    private val storeSlot = ServiceSlot<PreferenceStore>("PreferenceStore")

    val store: PreferenceStore
        @JvmStatic
        @JvmName("store")
        get() = storeSlot.get()

    /** The same store, for the callers that ask for it as getStore(). */
    @JvmStatic
    fun getStore(): PreferenceStore = storeSlot.get()

    @JvmStatic
    fun initialize(context: Context) {
        // Uses the application context so the registered store does not hold the caller's context.
        register(SharePreferenceEngineStore(SharePreferenceEngine(context.applicationContext)))
    }

    fun register(store: PreferenceStore) {
        storeSlot.register(store)
    }
}
