/*
 * Immutable holder for an invite's id, Long expiry value and share URL.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class CreatePelnoVelInviteResponse(
    val pelnovelInviteId: String,
    val expireAt: Long,
    val shareUrl: String
) : NotProguard
