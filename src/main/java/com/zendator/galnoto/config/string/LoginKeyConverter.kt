/*
 * Builds per-user setting key strings: each delegated read returns the current user's unique value
 * joined to the property name, and the unique value is re-read only when the user id's hash
 * changes.
 */
package com.zendator.galnoto.config.string

import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.GalnoToApplication

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object LoginKeyConverter : ReadOnlyProperty<LoginSettingKey.Companion, String> {

    var lastAccessHash: Int = 0
    var lastMd5: String = ""

    override fun getValue(
        thisRef: LoginSettingKey.Companion,
        property: KProperty<*>,
    ): String {
        val hash = GalnoToApplication.getGalnoToData().userId.hashCode()
        if (hash != lastAccessHash) {
            lastAccessHash = hash
            lastMd5 = GalnoToApplication.getGalnoToData().userUnique
        }
        // For a property named theme and a userUnique of abc, this returns abc_theme.
        return "${lastMd5}_${property.name}"
    }
}
