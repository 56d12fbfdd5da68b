package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * checkedInAt is null when absent, so it can be told apart from a zero time, unlike the 0L
 * timestamps in PelnoVelCardItem.
 */
data class LanviLixMemberResponse(
    val uid: String = "",
    val gender: Int = 0,
    val nickname: String = "",
    val avatar: LanviLixMemberAvatar = LanviLixMemberAvatar(),
    val checkedInAt: Long? = null,
) : NotProguard
