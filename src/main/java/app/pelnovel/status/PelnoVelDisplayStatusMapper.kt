/*
 * Derives the on-screen status from a server status plus the current time and the check-in, expiry
 * and review timestamps. fromCardItem and fromDetail decode the raw Int with fromValue and pass
 * their fields to toDisplayStatus. Most server statuses map one-to-one. Only unlocked and
 * checked-in are split further by comparing now against the timestamps. Callers supply now, so one
 * value can be shared across a list for consistent results.
 */
package app.pelnovel.status

import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.PelnoVelServerStatus
import com.zendator.galnoto.lorroro.model.response.PelnoVelCardItem
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse

/**
 * 状态映射器：服务端状态 -> 终端展示状态
 * 根据当前时间与 checkinAt/expireAt/reviewAt 推导
 * SIGNED_UNLOCKED_WAITING_CHECKIN、SIGNED_CAN_CHECKIN、SIGNED_EXPIRED_NOT_CHECKED_IN、
 * SIGNED_CHECKED_IN、FINISHED_WAITING_REVIEW。
 */
object PelnoVelDisplayStatusMapper {

    /*
     **签到时间逻辑**
     * checkinAt: 签到可用时间
     * expireAt: 签到过期时间
     */

    /**
     * 区分 SIGNED_CHECKED_IN 已签到 和 FINISHED_WAITING_REVIEW 待评价 状态
     */
    private fun resolveCheckedInStatus(now: Long, reviewAt: Long): PelnoVelDisplayStatus {
        // 如果没有配置评价时间，降级为「已签到」
        if (reviewAt <= 0) return PelnoVelDisplayStatus.SIGNED_CHECKED_IN

        // 判定逻辑：
        return when {
            // 当前时间 < 评价开始时间：用户在可评价时段之前，降级为「已签到」。
            now < reviewAt -> PelnoVelDisplayStatus.SIGNED_CHECKED_IN

            // 当前时间 >= 评价开始时间（闭区间）：用户超过了评价开始时间，
            // 视作「待评价」，需要引导下一步评价。
            else -> PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW
        }
    }

    /**
     * 处理已解锁后的 待签到 可签到 未签到过期 状态
     */
    private fun resolveUnlockedStatus(
        now: Long,
        unlockAt: Long,
        expireAt: Long
    ): PelnoVelDisplayStatus {
        // Empty or reversed windows are rejected: unlockAt=1000 and expireAt=1000 gives UNKNOWN,
        // since no moment could fall inside the window.
        if (unlockAt <= 0 || expireAt <= 0 || expireAt <= unlockAt) {
            // 如果签到时间配置异常，降级为 UNKNOWN
            return PelnoVelDisplayStatus.UNKNOWN
        }
        // The branches are checked in order. With unlockAt=1000 and expireAt=2000, now=500 is
        // waiting, now=1500 can check in, and now=2000 is already expired because expireAt is
        // exclusive.
        return when {
            now < unlockAt -> PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN
            now < expireAt -> PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN
            else -> PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN
        }
    }

    /**
     * 根据 serverStatus + 时间戳映射为 PelnoVelDisplayStatus
     */
    fun toDisplayStatus(
        serverStatus: PelnoVelServerStatus,
        now: Long,
        checkinAt: Long,
        expireAt: Long,
        reviewAt: Long
    ): PelnoVelDisplayStatus {
        // The when is exhaustive over the enum without an else, so a new server status will not
        // compile until it is mapped here.
        return when (serverStatus) {
            PelnoVelServerStatus.UNSIGNED_AVAILABLE -> PelnoVelDisplayStatus.UNSIGNED_AVAILABLE

            PelnoVelServerStatus.SIGNED_WAITING_UNLOCK -> PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK

            PelnoVelServerStatus.SIGNED_UNLOCKED -> {
                // checkinAt is passed in the unlockAt position, so the waiting-for-check-in result
                // means the time is before check-in opens.
                resolveUnlockedStatus(now, checkinAt, expireAt)
            }

            PelnoVelServerStatus.SIGNUP_FAILED -> PelnoVelDisplayStatus.SIGNUP_FAILED

            PelnoVelServerStatus.SIGNED_CHECKED_IN -> {
                // This is the only server status whose display depends on reviewAt.
                resolveCheckedInStatus(now, reviewAt)
            }

            PelnoVelServerStatus.FINISHED_REVIEWED -> PelnoVelDisplayStatus.FINISHED_REVIEWED

            PelnoVelServerStatus.UNKNOWN -> PelnoVelDisplayStatus.UNKNOWN
        }
    }


    /**
     * 根据 PelnoVelCardItem 推导展示状态
     */
    fun fromCardItem(item: PelnoVelCardItem, now: Long): PelnoVelDisplayStatus =
        toDisplayStatus(
            fromValue(item.status),
            now,
            item.checkinAt,
            item.expireAt,
            item.reviewAt
        )

    /**
     * 根据 PelnoVelDetailResponse 推导展示状态
     */
    fun fromDetail(detail: PelnoVelDetailResponse, now: Long): PelnoVelDisplayStatus =
        toDisplayStatus(
            fromValue(detail.status),
            now,
            detail.checkinAt,
            detail.expireAt,
            detail.reviewAt
        )
}
