/*
 * Builds the detail screen model from a response and the current time. It resolves the display
 * status, countdown, trimmed text lists, reviews, table-chat flags and a companion panel mode.
 * That mode decides which users fill the left and right avatar slots and whether the invite expiry
 * is formatted. Callers that re-map an existing model pass preserveDisplayedCompanion and the
 * previous companionContext, so a panel already on screen survives invite expiry.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.galnoto.lorroro.model.PelnoVelStatusResolver
import com.zendator.galnoto.lorroro.model.PelnoVelTimeTextFormatter
import com.zendator.galnoto.lorroro.model.countdownText
import com.zendator.galnoto.lorroro.model.showIceBreakTopic
import com.zendator.galnoto.lorroro.model.showTableChatEntry
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse
import com.zendator.galnoto.lorroro.model.response.PelnoVelReview
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PelnoVelDetailUiMapper {
    fun map(
        detail: PelnoVelDetailResponse,
        now: Long,
        preserveDisplayedCompanion: Boolean = false,
        companionContext: PelnoVelCompanionDisplayContext = PelnoVelCompanionDisplayContext()
    ): PelnoVelDetailUiModel {
        val status = PelnoVelStatusResolver.resolveDisplayStatus(detail, now)
        // Resolved first because the expiry text, both avatar slots and keepConfirming depend on
        // it.
        val companionMode = resolveCompanionMode(detail, now, preserveDisplayedCompanion, companionContext)
        // Held in a local so the unread badge can only show while the entry itself is visible.
        val entryVisible = status.showTableChatEntry(detail.showTableChatEntry)
        // keepConfirming is OR-ed in, so once CONFIRMING has been produced the returned context
        // stays true and later re-maps that pass it back remain CONFIRMING while status is 2 or 3.
        // Expiry text is formatted only in SIGNED_WAITING_JOIN mode, using the default locale.
        return PelnoVelDetailUiModel(
            detail = detail,
            timeText = PelnoVelTimeTextFormatter.formatActivityTime(detail.time),
            displayStatus = status,
            countdownText = status.countdownText(now, detail.unlockAt, detail.time),
            detailHeadImageUrl = detail.detailHeadImage?.trim()?.takeIf { it.isNotEmpty() },
            activityFeeIncludes = detail.activityFeeIncludes
                .orEmpty()
                .mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) },
            reviews = detail.reviews
                .orEmpty()
                .mapNotNull(::mapReview),
            showIceBreakTopic = status.showIceBreakTopic(now, detail.time),
            showTableChatEntry = entryVisible,
            showTableChatUnread = entryVisible && detail.tableChatUnread,
            companionMode = companionMode,
            companionExpireAtText = detail.companion
                ?.takeIf { companionMode == PelnoVelCompanionMode.SIGNED_WAITING_JOIN }
                ?.expireAt
                ?.let { SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(Date(it)) },
            companionContext = companionContext.copy(
                keepConfirming = companionContext.keepConfirming || companionMode == PelnoVelCompanionMode.CONFIRMING
            ),
            companionLeftUser = when (companionMode) {
                PelnoVelCompanionMode.UNSIGNED_JOIN,
                PelnoVelCompanionMode.SIGNED_JOIN,
                -> detail.inviter

                // In TEAMED mode the role sets slot order: role 1 puts the viewer left and the
                // partner right, role 2 swaps them, and any other role leaves both slots empty.
                PelnoVelCompanionMode.TEAMED -> when (detail.companion?.role) {
                    1 -> companionContext.viewer
                    2 -> detail.companion.partner
                    else -> null
                }

                else -> null
            },
            companionRightUser = if (companionMode == PelnoVelCompanionMode.TEAMED) {
                when (detail.companion?.role) {
                    1 -> detail.companion.partner
                    2 -> companionContext.viewer
                    else -> null
                }
            } else {
                null
            },
        )
    }

    /**
     * Drops a review that is null or lacks non-blank content, a user or a non-blank name; a blank
     * avatar or occupation becomes null, and a missing or negative attended count becomes 0.
     */
    private fun mapReview(review: PelnoVelReview?): PelnoVelReviewUiModel? {
        if (review == null) return null
        val content = review.content?.trim()?.takeIf(String::isNotEmpty) ?: return null
        val user = review.user ?: return null
        val nickname = user.name?.trim()?.takeIf(String::isNotEmpty) ?: return null
        return PelnoVelReviewUiModel(
            content = content,
            name = nickname,
            avatarUrl = user.avatar?.trim()?.takeIf(String::isNotEmpty),
            occupation = user.occupation?.trim()?.takeIf(String::isNotEmpty),
            attendedCount = (review.attendedCount ?: 0).coerceAtLeast(0),
        )
    }

    /**
     * Returns null (no panel) unless the companion feature is enabled and check-in time has not
     * been reached, then tries confirming, teamed and invite modes in that order.
     */
    private fun resolveCompanionMode(
        detail: PelnoVelDetailResponse,
        now: Long,
        preserveDisplayedCompanion: Boolean,
        context: PelnoVelCompanionDisplayContext,
    ): PelnoVelCompanionMode? {
        val companion = detail.companion ?: return null
        if (!companion.enabled || now >= detail.checkinAt) return null
        // Tested before TEAMED so keepConfirming overrides state 2; neither mode depends on
        // expireAt.
        if ((detail.status == 2 || detail.status == 3) &&
            (context.keepConfirming || companion.state == 4)
        ) {
            return PelnoVelCompanionMode.CONFIRMING
        }
        if ((detail.status == 2 || detail.status == 3) &&
            companion.state == 2
        ) {
            return PelnoVelCompanionMode.TEAMED
        }
        val expireAt = companion.expireAt
        // The remaining modes need a positive expiry and vanish once now reaches it, unless
        // preserved. Example: with expireAt 900 and now 1000 the result is null, but with preserve
        // true mapping continues.
        if (expireAt == null || expireAt <= 0L || !(preserveDisplayedCompanion || now < expireAt)) return null
        val hasInviter = !context.inviteId.isNullOrBlank() && detail.inviter?.uid?.isNotBlank() == true
        // An invite sent by the viewer themselves cannot be joined.
        val differentInviter = detail.inviter?.uid != context.viewer.uid
        // Only companion states that still accept joining through a valid invite
        val canJoinViaWaitingInvite = hasInviter &&
            differentInviter &&
            detail.inviteInvalidReason == null &&
            companion.state in listOf(0, 1, 5)
        // Status 1 offers join or signup only while signup is not full; statuses 2 and 3 prefer a
        // valid invite, then pick invite or waiting by state.
        return when (detail.status) {
            1 -> if (!detail.signupFull) {
                when {
                    canJoinViaWaitingInvite -> PelnoVelCompanionMode.UNSIGNED_JOIN
                    companion.state == 0 -> PelnoVelCompanionMode.UNSIGNED_SIGNUP
                    else -> null
                }
            } else {
                null
            }

            2, 3 -> when {
                canJoinViaWaitingInvite -> PelnoVelCompanionMode.SIGNED_JOIN
                companion.state == 0 ||
                    companion.state == 5 -> {
                    PelnoVelCompanionMode.SIGNED_INVITE
                }
                companion.state == 1 -> {
                    PelnoVelCompanionMode.SIGNED_WAITING_JOIN
                }
                else -> null
            }

            else -> null
        }
    }
}
