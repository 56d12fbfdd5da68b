/*
 * Maps each display status to the text and visibility flags the UI needs: a status label, an
 * optional countdown, an action label, and whether to show the cancel, check-in, review,
 * table-chat and ice-break elements. Countdown and ice-break decisions hand the time math to
 * PelnoVelTimeTextFormatter, so callers must pass the current time and the timestamps in the same
 * millisecond clock. Each function is a pure check on the receiver, so they can be called in any
 * order.
 */
@file:JvmName("PelnoVelDisplayStatusKt")

package com.zendator.galnoto.lorroro.model

fun PelnoVelDisplayStatus.statusText(): String = when (this) {
    PelnoVelDisplayStatus.UNSIGNED_AVAILABLE -> "可报名"
    PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK -> "待解锁"
    PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> "已解锁"
    PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN -> "可签到"
    PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN -> "未签到，活动已过期"
    PelnoVelDisplayStatus.SIGNED_CHECKED_IN -> "已签到"
    PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW -> "待评价"
    PelnoVelDisplayStatus.FINISHED_REVIEWED -> "已评价"
    PelnoVelDisplayStatus.SIGNUP_FAILED -> "未成局"
    PelnoVelDisplayStatus.UNKNOWN -> "状态异常"
}

/**
 * Only the two signed states before check-in get a countdown: waiting-unlock counts down to
 * unlockAt, and unlocked counts down to activityStartTime. formatCountdown returns null once the
 * target has passed or is not positive, so these statuses can still yield null.
 */
fun PelnoVelDisplayStatus.countdownText(
    now: Long,
    unlockAt: Long,
    activityStartTime: Long,
): String? = when (this) {
    PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK -> PelnoVelTimeTextFormatter.formatCountdown(now, unlockAt)
    PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> PelnoVelTimeTextFormatter.formatCountdown(now, activityStartTime)
    else -> null
}

/**
 * Statuses without a primary action return an empty string rather than null, so callers must test
 * for emptiness.
 */
fun PelnoVelDisplayStatus.actionText(): String = when (this) {
    PelnoVelDisplayStatus.UNSIGNED_AVAILABLE -> "立即报名"
    PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN -> "签到"
    PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW -> "去评价"
    else -> ""
}

fun PelnoVelDisplayStatus.showCancelButton(): Boolean =
    this == PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK ||
        this == PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN

fun PelnoVelDisplayStatus.showCheckInButton(): Boolean =
    this == PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN

fun PelnoVelDisplayStatus.showReviewButton(): Boolean =
    this == PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW

/**
 * All three conditions must hold: server eligibility, source eligibility (which defaults to true),
 * and a status of can-check-in or checked-in.
 */
fun PelnoVelDisplayStatus.showTableChatEntry(
    serverEligible: Boolean,
    eligibleSource: Boolean = true,
): Boolean {
    return serverEligible &&
        eligibleSource &&
        (this == PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN ||
            this == PelnoVelDisplayStatus.SIGNED_CHECKED_IN)
}

/**
 * Every status except waiting-review shows the topic. Waiting-review shows it only until local
 * midnight after the start day: for an activity starting at 19:00, the topic hides from 00:00 the
 * next day. A non-positive start time keeps the topic shown.
 */
fun PelnoVelDisplayStatus.showIceBreakTopic(
    now: Long,
    activityStartTime: Long,
): Boolean = when (this) {
    PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW ->
        !PelnoVelTimeTextFormatter.isPastActivityStartDayEnd(now, activityStartTime)
    else -> true
}

fun PelnoVelDisplayStatus.supportsIceBreakTopic(): Boolean =
    this == PelnoVelDisplayStatus.SIGNED_CHECKED_IN ||
        this == PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW
