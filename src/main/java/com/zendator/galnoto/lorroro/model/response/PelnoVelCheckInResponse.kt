/*
 * Holds a check-in status code, defaulting to 0, and seat info.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelCheckInResponse(
    val status: Int = 0,
    val seatInfo: PelnoVelSeatInfo = PelnoVelSeatInfo()
) : NotProguard
