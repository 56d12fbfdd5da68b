/*
 * Helpers on the server status enum: deciding when a list reload is due, and converting raw
 * integer codes into the enum.
 */
@file:JvmName("PelnoVelStatusKt")

package com.zendator.galnoto.lorroro.model

/**
 * 是否应在当前时间点触发一次列表重拉。
 *
 * 待解锁时，越过解锁时间即返回 true；
 * 已签到时，仅在越过评价时间且上次加载早于评价时间时返回 true。
 */
fun PelnoVelServerStatus.needAutoRefresh(
    now: Long,
    unlockAt: Long,
    reviewAt: Long,
    lastLoadedAt: Long,
): Boolean = when (this) {
    PelnoVelServerStatus.SIGNED_WAITING_UNLOCK -> unlockAt > 0 && now >= unlockAt
    // Requiring lastLoadedAt before reviewAt limits this to one reload: once a load happens at or
    // after reviewAt, the result stays false.
    PelnoVelServerStatus.SIGNED_CHECKED_IN ->
        reviewAt > 0 && now >= reviewAt && lastLoadedAt > 0 && lastLoadedAt < reviewAt
    else -> false
}

/**
 * Linear search over entries by value; any code with no matching entry maps to UNKNOWN instead of
 * throwing.
 */
fun Int.toPelnoVelServerStatus(): PelnoVelServerStatus = PelnoVelServerStatus.entries.firstOrNull {
    it.value == this
} ?: PelnoVelServerStatus.UNKNOWN
