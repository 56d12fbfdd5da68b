/*
 * Builds per-account setting key names by prefixing each property name with userUnique, refreshed
 * only when the user id's hash changes.
 */
package com.zendator.core.runtime

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object LoginKeyConverter : ReadOnlyProperty<LoginSettingKey.Companion, String> {
    var lastAccessHash = 0
    var lastMd5 = ""

    override fun getValue(thisRef: LoginSettingKey.Companion, property: KProperty<*>): String {
        val services = AccountRuntimeServices
        val currentAccessHash = services.accountIdentityStore.getUserId().hashCode()
        if (currentAccessHash != lastAccessHash) {
            lastAccessHash = currentAccessHash
            lastMd5 = services.userUnique
        }
        // For userUnique abc and property token, this yields abc_token.
        return "${lastMd5}_${property.name}"
    }
}
