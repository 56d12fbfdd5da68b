package com.zendator.core.runtime

import kotlin.properties.ReadOnlyProperty

/**
 * Every StateKeys instance shares the single ScopedKeyDelegate, so all keys use the same prefix.
 */
fun AppStateStore.StateKeys.createDelegate(): ReadOnlyProperty<Any?, Any> {
    return ScopedKeyDelegate
}

object ScopedKeyDelegateFactory {
    // The keys that the shared delegate builds are strings, whatever type the entry names.
    @Suppress("UNCHECKED_CAST")
    fun <T> createDelegate(owner: AppStateStore.StateKeys): ReadOnlyProperty<AppStateStore.StateKeys, T> {
        return owner.createDelegate() as ReadOnlyProperty<AppStateStore.StateKeys, T>
    }
}
