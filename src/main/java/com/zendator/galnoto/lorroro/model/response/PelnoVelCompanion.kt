package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 同行好友状态。
 */
data class PelnoVelCompanion(
    val enabled: Boolean = false,
    /** 同行状态 */
    val state: Int = 0,
    /** 同行过期时间戳 */
    val expireAt: Long? = null,
    /** 同行邀请关联记录ID */
    val pelnovelInviteId: String? = null,
    /** 同行好友信息 */
    val partner: PelnoVelCompanionUser? = null,
    /** 邀请角色 */
    val role: Int? = null
) : NotProguard
