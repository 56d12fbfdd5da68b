/*
 * Holds the identifier, point coordinates and activity time in milliseconds for a check-in.
 */
package com.zendator.galnoto.lorroro.checkin

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelCheckInTarget(
    val pelnoVelId: String,
    val poiLat: Double,
    val poiLng: Double,
    val activityTimeMillis: Long,
) : NotProguard
