package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * The defaulted seatInfo gives this class a no-argument constructor, and the field is an empty
 * PelnoVelSeatInfo rather than null.
 */
data class PelnoVelSeatInfoResponse(
    val seatInfo: PelnoVelSeatInfo = PelnoVelSeatInfo()
) : NotProguard
