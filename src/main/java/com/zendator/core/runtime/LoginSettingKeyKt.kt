/*
 * Lets LoginSettingKey's companion delegate string properties to account-prefixed key names.
 */
@file:JvmName("LoginSettingKeyKt")

package com.zendator.core.runtime

import kotlin.properties.ReadOnlyProperty

fun LoginSettingKey.Companion.loginKey(): ReadOnlyProperty<LoginSettingKey.Companion, String> {
    return LoginKeyConverter
}
