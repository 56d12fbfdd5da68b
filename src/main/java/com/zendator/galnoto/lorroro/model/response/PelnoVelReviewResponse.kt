/*
 * Wraps an integer status, defaulting to 0, with a list of PelnoVelMatchItem entries, defaulting
 * to empty.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelReviewResponse(
    val status: Int = 0,
    val matches: List<PelnoVelMatchItem> = emptyList()
) : NotProguard
