/*
 * Extension functions that turn a PelnoVelDisplayStatus into button text, description text,
 * countdown text and boolean checks. None of them change any state. The countdown and review
 * checks hand the time math to PelnoVelDateFormatter, so they follow its rule that non-positive
 * timestamps are invalid.
 */
package app.pelnovel.status

import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus

/**
 * 盲盒状态展示扩展函数
 */

/**
 * 获取卡片按钮文案
 */
fun PelnoVelDisplayStatus.toActionText(): String = when (this) {
    PelnoVelDisplayStatus.UNSIGNED_AVAILABLE -> "立即报名"
    PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN -> "签到"
    // Every other status gets an empty string, not null.
    PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW -> "去评价"
    else -> ""
}

/**
 * 获取倒计时文案：待解锁时计算到 unlockAt，已解锁待签到时计算到 expireAt，其余状态返回 null
 */
fun PelnoVelDisplayStatus.toCountdownText(
    now: Long,
    unlockAt: Long,
    expireAt: Long
): String? {
    // The else branch returns from the whole function, so only these two statuses reach
    // formatRemaining, each counting down to its own deadline.
    val end = when (this) {
        PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK -> unlockAt
        PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> expireAt
        else -> return null
    }

    // This is still null when the chosen deadline is non-positive or has already passed.
    return PelnoVelDateFormatter.formatRemaining(now, end)
}

/**
 * Also true for the unlocked-but-waiting-for-check-in status, which matches the two statuses
 * toCountdownText counts down for.
 */
fun PelnoVelDisplayStatus.isWaitingForUnlock(): Boolean {
    return this == PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK ||
            this == PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN
}

/**
 * 是否可以签到
 */
fun PelnoVelDisplayStatus.isCanCheckIn(): Boolean {
    return this == PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN
}

/**
 * 是否可以评价
 * 非 FINISHED_WAITING_REVIEW 状态直接返回 true，否则调用工具类判断时间
 */
fun PelnoVelDisplayStatus.isAvailableForReview(
    now: Long,
    reviewAt: Long
): Boolean {
    // 1. 非待评价状态不做时间限制
    if (this != PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW) return true

    // 2. 调用工具类判断时间：reviewAt 次日零点之前可评价（true），之后不能评价（false）
    return !PelnoVelDateFormatter.isOnOrAfterNextDay(now, reviewAt)
}

/**
 * 是否为待评价状态
 */
fun PelnoVelDisplayStatus.isWaitingReview(): Boolean {
    return this == PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW
}

/**
 * 判断盲盒签到按钮是否可用
 *
 * @param isShowCheckIn 接口返回的签到开关
 * @param isCheckinWindowOpen 签到窗口是否已开放
 * @return true 表示按钮可用，false 表示禁用
 */
fun PelnoVelDisplayStatus.isCheckInAvailable(
    isShowCheckIn: Boolean,
    isCheckinWindowOpen: Boolean = true
): Boolean {
    // 1. 接口开关先行拦截
    if (!isShowCheckIn) return false

    // 2. 签到窗口未开放时不可用
    if (!isCheckinWindowOpen) return false

    // 3. 状态合法性判断：仅「可签到」「已签到」可操作；过期未签到等为不可用
    return when (this) {
        // An already checked-in status also counts as available once both flags pass.
        PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN,
        PelnoVelDisplayStatus.SIGNED_CHECKED_IN -> true
        else -> false
    }
}

/**
 * 获取状态描述文本
 */
fun PelnoVelDisplayStatus.toDisplayText(): String = when (this) {
    // The when has no else branch, so any new enum constant must be added here or this expression
    // stops compiling.
    PelnoVelDisplayStatus.UNSIGNED_AVAILABLE -> "可报名"
    PelnoVelDisplayStatus.SIGNUP_FAILED -> "未成局"
    PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK -> "待解锁"
    PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> "已解锁"
    PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN -> "可签到"
    PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN -> "未签到，活动已过期"
    PelnoVelDisplayStatus.SIGNED_CHECKED_IN -> "已签到"
    PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW -> "待评价"
    PelnoVelDisplayStatus.FINISHED_REVIEWED -> "已评价"
    PelnoVelDisplayStatus.UNKNOWN -> "状态异常"
}


/**
 * Covers both display results that the mapper can produce from the server's checked-in status.
 */
fun PelnoVelDisplayStatus.isCheckedInOrReviewing(): Boolean {
    return this == PelnoVelDisplayStatus.SIGNED_CHECKED_IN || this == PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW
}
