package app.pelnovel.status

import com.zendator.galnoto.lorroro.model.PelnoVelServerStatus

/**
 * 盲盒状态辅助方法
 */

/**
 * 判断当前时间是否处于签到开放窗口
 * @param now 当前时间（毫秒）
 * @param unlockAt 盲盒解锁时间（毫秒）
 * @param expireAt 盲盒过期时间（毫秒）
 * @param reviewAt 评价开放时间（毫秒）
 */
fun PelnoVelServerStatus.isCheckinWindowOpen(
    now: Long,
    unlockAt: Long,
    expireAt: Long,
    reviewAt: Long
): Boolean = when (this) {
    PelnoVelServerStatus.SIGNED_WAITING_UNLOCK -> {
        // 已报名待解锁：当前时间 >= unlockAt 时开放
        unlockAt > 0 && now >= unlockAt
    }
    // Opens only after expireAt, and only when reviewAt is earlier than expireAt; a zero timestamp
    // keeps it closed.
    PelnoVelServerStatus.SIGNED_CHECKED_IN -> {
        // 已签到：当前时间 >= expireAt 且 reviewAt 早于 expireAt 时开放
        expireAt > 0 && now >= expireAt && reviewAt > 0 && reviewAt < expireAt
    }
    else -> false
}

// 将 Int 转为枚举，未匹配时返回 UNKNOWN
fun fromValue(value: Int): PelnoVelServerStatus {
    // Any code not in the enum, such as a newly added server value, maps to UNKNOWN instead of
    // throwing.
    return PelnoVelServerStatus.entries.find { it.value == value } ?: PelnoVelServerStatus.UNKNOWN
}
