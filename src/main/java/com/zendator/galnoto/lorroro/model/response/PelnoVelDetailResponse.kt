package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 盲盒详情响应
 */
data class PelnoVelDetailResponse(
    val pelnoVelId: String = "",
    val city: String = "",
    /**
     * 活动类型
     */
    val partyType: Int = 0,
    val status: Int = 0,
    val title: String = "",
    val time: Long = 0L,
    val unlockAt: Long = 0L,
    val checkinAt: Long = 0L,
    val expireAt: Long = 0L,
    val reviewAt: Long = 0L,
    val price: Int = 0,
    val originalPrice: Int? = null,
    val refundPrice: Double = 0.0,
    val productId: String = "",
    val subTags: List<String> = emptyList(),
    val address: PelnoVelAddress = PelnoVelAddress(),
    val partners: PelnoVelPartners = PelnoVelPartners(),
    /**
     * 是否报名已满
     */
    val signupFull: Boolean = false,

    // --- Companion 相关信息 ---
    /**
     * 陪玩信息
     */
    val companion: PelnoVelCompanion? = null,
    /**
     * 邀请人信息
     */
    val inviter: PelnoVelCompanionUser? = null,
    /**
     * 邀请无效原因
     */
    val inviteInvalidReason: Int? = null,
    /**
     * 是否要在详情页里展示餐桌聊天入口
     */
    val showTableChatEntry: Boolean = false,
    /**
     * 是否存在未读
     */
    val tableChatUnread: Boolean = false,

    /**
     * 详情页头图
     */
    val detailHeadImage: String? = null,
    /**
     * 活动费用包含内容
     */
    val activityFeeIncludes: List<String>? = null,
    /**
     * 活动评价列表
     */
    val reviews: List<PelnoVelReview>? = null
) : NotProguard
