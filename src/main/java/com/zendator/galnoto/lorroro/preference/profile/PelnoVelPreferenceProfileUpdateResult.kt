/*
 * Outcome of a profile update, as a success flag with an optional message.
 */
package com.zendator.galnoto.lorroro.preference.profile

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceProfileUpdateResult(
    val success: Boolean,
    val message: String = ""
) : NotProguard
