/*
 * Turns a server status and its timestamps into the finer display status the UI uses. The card and
 * detail overloads read only status, checkinAt, expireAt and reviewAt from their response and
 * forward them to the core overload. That overload passes most statuses through one-to-one. It
 * splits only unlocked and checked-in, by comparing now against the timestamps. The result depends
 * only on its inputs, so it must be evaluated again with a fresh now for a card to move into its
 * next state.
 */
package com.zendator.galnoto.lorroro.model

import com.zendator.galnoto.lorroro.model.response.PelnoVelCardItem
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse

object PelnoVelStatusResolver {
    fun resolveDisplayStatus(
        item: PelnoVelCardItem,
        now: Long,
    ): PelnoVelDisplayStatus = resolveDisplayStatus(
        serverStatus = item.status.toPelnoVelServerStatus(),
        now = now,
        checkinAt = item.checkinAt,
        expireAt = item.expireAt,
        reviewAt = item.reviewAt,
    )

    fun resolveDisplayStatus(
        detail: PelnoVelDetailResponse,
        now: Long,
    ): PelnoVelDisplayStatus = resolveDisplayStatus(
        serverStatus = detail.status.toPelnoVelServerStatus(),
        now = now,
        checkinAt = detail.checkinAt,
        expireAt = detail.expireAt,
        reviewAt = detail.reviewAt,
    )

    /**
     * The when has no else branch and is exhaustive over the enum, so adding an enum constant
     * fails compilation until it is mapped here.
     */
    fun resolveDisplayStatus(
        serverStatus: PelnoVelServerStatus,
        now: Long,
        checkinAt: Long,
        expireAt: Long,
        reviewAt: Long,
    ): PelnoVelDisplayStatus = when (serverStatus) {
        PelnoVelServerStatus.UNSIGNED_AVAILABLE -> PelnoVelDisplayStatus.UNSIGNED_AVAILABLE
        PelnoVelServerStatus.SIGNED_WAITING_UNLOCK -> PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK
        PelnoVelServerStatus.SIGNED_UNLOCKED -> resolveUnlocked(now, checkinAt, expireAt)
        PelnoVelServerStatus.SIGNED_CHECKED_IN -> resolveCheckedIn(now, reviewAt)
        PelnoVelServerStatus.FINISHED_REVIEWED -> PelnoVelDisplayStatus.FINISHED_REVIEWED
        PelnoVelServerStatus.SIGNUP_FAILED -> PelnoVelDisplayStatus.SIGNUP_FAILED
        PelnoVelServerStatus.UNKNOWN -> PelnoVelDisplayStatus.UNKNOWN
    }

    private fun resolveUnlocked(
        now: Long,
        checkinAt: Long,
        expireAt: Long,
    ): PelnoVelDisplayStatus {
        // Missing or non-positive times, or an expiry that is not after check-in, leave no valid
        // window, so the status is UNKNOWN.
        if (checkinAt <= 0 || expireAt <= 0 || expireAt <= checkinAt) {
            return PelnoVelDisplayStatus.UNKNOWN
        }
        // The windows are half-open. With checkinAt=1000 and expireAt=2000, now=999 is waiting for
        // check-in, now=1000 through 1999 can check in, and now=2000 is expired.
        return when {
            now < checkinAt -> PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN
            now < expireAt -> PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN
            else -> PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN
        }
    }

    private fun resolveCheckedIn(
        now: Long,
        reviewAt: Long,
    ): PelnoVelDisplayStatus {
        // Without a review time the user stays checked-in indefinitely; otherwise now equal to
        // reviewAt already counts as waiting for review.
        if (reviewAt <= 0) {
            return PelnoVelDisplayStatus.SIGNED_CHECKED_IN
        }
        return if (now < reviewAt) {
            PelnoVelDisplayStatus.SIGNED_CHECKED_IN
        } else {
            PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW
        }
    }
}
