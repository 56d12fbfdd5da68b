/*
 * Profile update payload: relationshipStatus is required, and aim defaults to null.
 */
package com.zendator.galnoto.lorroro.preference.profile

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPreferenceProfileUpdateRequest(
    val relationshipStatus: Int,
    val aim: Int? = null
) : NotProguard
