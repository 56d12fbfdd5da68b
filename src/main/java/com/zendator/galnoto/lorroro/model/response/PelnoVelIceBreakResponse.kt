package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 破冰信息（餐桌聊天用）响应
 */
data class PelnoVelIceBreakResponse(
    val currentPage: Int = 0,
    val groupId: String = "",
    val users: List<PelnoVelIceBreakUser> = emptyList(),
    val signedUsers: List<PelnoVelIceBreakSignedUser>? = null,
    /**
     * 问题列表
     */
    val questions: List<String> = emptyList(),
    /**
     * 职业列表
     */
    val occupations: List<String> = emptyList(),
    val time: Long = 0L
) : NotProguard
