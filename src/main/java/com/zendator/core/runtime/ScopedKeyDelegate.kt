/*
 * Property delegate that turns a property name into a storage key prefixed with the stable id,
 * keeping stored state apart per account or per install.
 */
package com.zendator.core.runtime

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ScopedKeyDelegate : ReadOnlyProperty<Any?, Any> {
    /**
     * Last prefix and the access-id hash it was built for, shared by every delegated property.
     */
    private var cachedKey: String = ""
    private var cachedHash: Int = 0

    // The key prefix is recomputed only when the access id changes.
    fun buildPropertyKey(thisRef: AppStateStore.StateKeys, property: KProperty<*>): String {
        return keyFor(property.name)
    }

    fun keyFor(name: String): String {
        val deviceHash = RuntimeRegistry.getAppInfoCache().getAccessIdOrEmpty().hashCode()
        if (deviceHash != cachedHash) {
            cachedHash = deviceHash
            cachedKey = RuntimeRegistry.getStableId()
        }
        // For example, name "token" with prefix P gives "P_token".
        return "${cachedKey}_${name}"
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        // The cast means the delegate can only be used by StateKeys owners.
        return buildPropertyKey(thisRef as AppStateStore.StateKeys, property)
    }
}
