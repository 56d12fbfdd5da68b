/*
 * Carries an expose value and whether location was edited, for match settings.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

internal data class MatchSettingEventBean(
    val expose: Int?,
    val editedLocation: Boolean
) : NotProguard
