/*
 * Lets companion properties be declared with by loginKey(), so all of them are backed by the
 * single LoginKeyConverter object.
 */
package com.zendator.galnoto.config.string

import com.zendator.core.runtime.LoginSettingKey
import kotlin.properties.ReadOnlyProperty

fun LoginSettingKey.Companion.loginKey(): ReadOnlyProperty<LoginSettingKey.Companion, String> = LoginKeyConverter
