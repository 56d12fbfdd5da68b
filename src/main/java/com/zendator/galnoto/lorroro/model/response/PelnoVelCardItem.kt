package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Timestamps
 * default to 0L, and address defaults to an empty PelnoVelAddress, so it is never null.
 */
data class PelnoVelCardItem(
    val pelnoVelId: String = "",
    val partyType: Int = 0,
    val cardHeadImage: String = "",
    val status: Int = 0,
    val title: String = "",
    val subTags: List<String> = emptyList(),
    val time: Long = 0L,
    val address: PelnoVelAddress = PelnoVelAddress(),
    val refundPrice: Double = 0.0,
    val unlockAt: Long = 0L,
    val checkinAt: Long = 0L,
    val expireAt: Long = 0L,
    val reviewAt: Long = 0L,
    val partnerAvatars: List<PelnoVelPartnerAvatar> = emptyList(),
    val showTableChatEntry: Boolean = false,
    val tableChatUnread: Boolean = false,
) : NotProguard
