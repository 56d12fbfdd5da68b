/*
 * Carries the result of creating an invite; every field defaults to an empty string or zero.
 */
package com.zendator.galnoto.ixlavo.invite.model.response

import com.zendator.shared.data.proguard.NotProguard

data class CreateInviteResponse(
    val inviteId: String = "",
    val activity: String = "",
    val uid: String = "",
    val expireAt: Long = 0L,
) : NotProguard
