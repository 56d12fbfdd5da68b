package com.zendator.core.runtime

import delegate.PropertyDelegate
import reflect.PropertyInfo

object ScopedKeyDelegate : PropertyDelegate {
    private var cachedKey: String = ""
    private var cachedHash: Int = 0

    // The key prefix is recomputed only when the access id changes.
    fun buildPropertyKey(thisRef: AppStateStore.StateKeys, property: PropertyInfo): String {
        // The hash of the access id detects a change, and the stable id is recomputed only then.
        val deviceHash = RuntimeRegistry.getAppInfoCache().getAccessIdOrEmpty().hashCode()
        if (deviceHash != cachedHash) {
            cachedHash = deviceHash
            cachedKey = RuntimeRegistry.getStableId()
        }
        // A property named count yields "<stable id>_count".
        return "${cachedKey}_${property.name}"
    }

    override fun getValue(thisRef: Any?, property: PropertyInfo): Any {
        return buildPropertyKey(thisRef as AppStateStore.StateKeys, property)
    }
}
