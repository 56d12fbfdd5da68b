/*
 * Pairs a uid with its distance string for match settings.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

data class MatchSettingDistanceBean(
    val uid: String? = null,
    val disStr: String? = null
) : NotProguard
