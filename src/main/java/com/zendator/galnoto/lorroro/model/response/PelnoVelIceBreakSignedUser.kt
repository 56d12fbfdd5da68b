/*
 * Immutable holder for uid, nickname and signedAt, with every field defaulting to an empty string
 * or zero.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelIceBreakSignedUser(
    val uid: String = "",
    val nickname: String = "",
    val signedAt: Long = 0L,
) : NotProguard
