package app.preferences

import android.content.Context
import app.registry.Registration

/**
 * Single entry point for preferences.
 * Call initialize(context) to set the default store.
 */
object PreferenceStoreProvider {
    @JvmStatic
    fun getInstance(): PreferenceStoreProvider = this


    private val storeHolder = Registration<PrefsStore>("PreferenceStore")

    // Callers reach the store as a property, as store() and through instance as well.
    @JvmField
    val instance: PreferenceStoreProvider = this

    val store: PrefsStore
        @JvmName("currentStore") get() = getStore()

    fun store(): PrefsStore = getStore()
    fun get(): PrefsStore = getStore()
    fun preferences(): PrefsStore = getStore()

    @JvmStatic
    fun getStore(): PrefsStore {
        // The cast throws if the holder yields null or anything other than a PrefsStore.
        return storeHolder.get() as PrefsStore
    }

    @JvmStatic
    fun initialize(context: Context) {
        // The application context is used so the engine never holds on to an Activity.
        val engine = PreferenceEngine(context.applicationContext)
        setStore(PreferenceStoreAdapter(engine))
    }

    fun setStore(store: PrefsStore) {
        storeHolder.register(store)
    }
}
