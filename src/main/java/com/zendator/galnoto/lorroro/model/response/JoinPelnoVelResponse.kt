package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * pelnoVelId defaults to an empty string rather than null, which also gives the class a
 * no-argument constructor.
 */
data class JoinPelnoVelResponse(
    val pelnoVelId: String = ""
): NotProguard
