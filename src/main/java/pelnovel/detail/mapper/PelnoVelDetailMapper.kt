/*
 * Turns a detail response into the screen's UI model. toDetailUiModel derives the display status
 * and resolves a companion mode from the response, the clock and the caller's context. It then
 * picks the left and right companion users and trims optional text fields, dropping blank ones.
 * Reviews pass through toReviewUiModel, which drops any review with no content or user name. The
 * companion context it returns records whether confirming mode was reached, so later rebuilds keep
 * showing it.
 */
package pelnovel.detail.mapper

import app.pelnovel.status.PelnoVelDateFormatter
import app.pelnovel.status.PelnoVelDisplayStatusMapper
import app.pelnovel.status.toCountdownText
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionDisplayContext
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse
import com.zendator.galnoto.lorroro.model.showTableChatEntry
import com.zendator.galnoto.lorroro.model.response.PelnoVelReview
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PelnoVelDetailMapper {
    /**
     * Returns null, so mapNotNull drops the review, when the review, its trimmed content, its user
     * or the trimmed user name is missing or empty. A blank avatar or occupation becomes null, and
     * a null or negative attended count becomes 0, so -3 gives 0.
     */
    private fun PelnoVelReview?.toReviewUiModel(): PelnoVelReviewUiModel? {
        val review = this ?: return null
        val reviewContent = review.content?.trim().takeIf { it.orEmpty().isNotEmpty() } ?: return null
        val user = review.user ?: return null
        val userName = user.name?.trim().takeIf { it.orEmpty().isNotEmpty() } ?: return null
        return PelnoVelReviewUiModel(
            content = reviewContent,
            name = userName,
            avatarUrl = user.avatar?.trim().takeIf { it.orEmpty().isNotEmpty() },
            occupation = user.occupation?.trim().takeIf { it.orEmpty().isNotEmpty() },
            attendedCount = (review.attendedCount ?: 0).coerceAtLeast(0)
        )
    }

    /**
     * Returns null when no companion panel applies. The checks run in order. First it stops if the
     * companion is missing or disabled, or if check-in time is reached. Next, signed-up states
     * resolve to CONFIRMING or TEAMED whatever the expiry. Then a missing, non-positive or passed
     * expiry hides the panel unless a mode was already set. Last, status and companion state
     * choose the mode.
     */
    private fun resolveCompanionMode(
        detail: PelnoVelDetailResponse,
        now: Long,
        isCompanionModeSet: Boolean,
        companionDisplayContext: PelnoVelCompanionDisplayContext
    ): PelnoVelCompanionMode? {
        val companion = detail.companion ?: return null
        if (!companion.enabled || now >= detail.checkinAt) return null

        // Signed-up states: confirming and teamed take precedence, otherwise fall through to the invite logic
        if (detail.status == 2 || detail.status == 3) {
            // A keepConfirming flag carried in from an earlier build pins CONFIRMING even if the
            // companion state has since changed.
            if (companionDisplayContext.keepConfirming || companion.state == 4) return PelnoVelCompanionMode.CONFIRMING
            if (companion.state == 2) return PelnoVelCompanionMode.TEAMED
        }

        val expireAt = companion.expireAt
        // isCompanionModeSet lets a panel already on screen outlive its expiry. With expireAt 1000
        // and now 1500, the mode is still resolved if one was set, and hidden otherwise.
        if (expireAt == null || expireAt <= 0L || (!isCompanionModeSet && now >= expireAt)) {
            return null
        }

        val inviterUid = detail.inviter?.uid
        val currentUid = companionDisplayContext.viewer.uid
        // The invite flow needs an invite id, an inviter who is not the viewer, no invalid reason,
        // and companion state 0, 1 or 5. It outranks the state-based choices below.
        val isInviteFlow =
            !companionDisplayContext.inviteId.isNullOrBlank() &&
                !inviterUid.isNullOrBlank() &&
                inviterUid != currentUid &&
                detail.inviteInvalidReason == null &&
                companion.state in listOf(0, 1, 5)

        return when (detail.status) {
            1 -> when {
                // For status 1, a full signup hides the panel even in the invite flow.
                detail.signupFull -> null
                isInviteFlow -> PelnoVelCompanionMode.UNSIGNED_JOIN
                companion.state == 0 -> PelnoVelCompanionMode.UNSIGNED_SIGNUP
                else -> null
            }

            2, 3 -> when {
                isInviteFlow -> PelnoVelCompanionMode.SIGNED_JOIN
                companion.state == 0 || companion.state == 5 -> PelnoVelCompanionMode.SIGNED_INVITE
                companion.state == 1 -> PelnoVelCompanionMode.SIGNED_WAITING_JOIN
                else -> null
            }

            else -> null
        }
    }

    fun toDetailUiModel(
        detail: PelnoVelDetailResponse,
        now: Long,
        isCompanionModeSet: Boolean,
        companionContext: PelnoVelCompanionDisplayContext
    ): PelnoVelDetailUiModel {
        val status = PelnoVelDisplayStatusMapper.fromDetail(detail, now)
        val companionMode = resolveCompanionMode(
            detail = detail,
            now = now,
            isCompanionModeSet = isCompanionModeSet,
            companionDisplayContext = companionContext
        )
        val hasTableChatEntry = status.showTableChatEntry(detail.showTableChatEntry)
        // Once CONFIRMING is reached the flag stays set, so rebuilds from PelnoVelDetailUpdater
        // keep returning CONFIRMING.
        val resolvedCompanionContext = companionContext.copy(
            keepConfirming = companionContext.keepConfirming ||
                companionMode == PelnoVelCompanionMode.CONFIRMING
        )
        val companionInfo = detail.companion
        val companionRole = companionInfo?.role
        // In join modes the left user is the inviter. When teamed, role 1 puts the viewer on the
        // left and the partner on the right, and role 2 swaps them. Any other role leaves both
        // sides null.
        val companionViewer = when (companionMode) {
            PelnoVelCompanionMode.UNSIGNED_JOIN,
            PelnoVelCompanionMode.SIGNED_JOIN -> detail.inviter
            PelnoVelCompanionMode.TEAMED -> when (companionRole) {
                1 -> companionContext.viewer
                2 -> companionInfo?.partner
                else -> null
            }

            else -> null
        }
        val companionPartner = if (companionMode == PelnoVelCompanionMode.TEAMED) {
            when (companionRole) {
                1 -> companionInfo?.partner
                2 -> companionContext.viewer
                else -> null
            }
        } else {
            null
        }
        return PelnoVelDetailUiModel(
            detail = detail,
            timeText = PelnoVelDateFormatter.formatDateTime(detail.time),
            displayStatus = status,
            countdownText = status.toCountdownText(now, unlockAt = detail.unlockAt, expireAt = detail.time),
            detailHeadImageUrl = detail.detailHeadImage?.trim().takeIf { it.orEmpty().isNotEmpty() },
            activityFeeIncludes = detail.activityFeeIncludes
                ?.mapNotNull { it?.trim().takeIf { text -> text.orEmpty().isNotEmpty() } }
                .orEmpty(),
            reviews = detail.reviews.orEmpty().mapNotNull { it.toReviewUiModel() },
            showTableChatEntry = hasTableChatEntry,
            showTableChatUnread = hasTableChatEntry && detail.tableChatUnread,
            companionMode = companionMode,
            companionExpireAtText = when (companionMode) {
                // The expiry text appears only while waiting for a partner to join, and is
                // formatted in the device's default locale.
                PelnoVelCompanionMode.SIGNED_WAITING_JOIN -> companionInfo?.expireAt
                    ?.let { SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(Date(it)) }

                else -> null
            },
            companionContext = resolvedCompanionContext,
            companionLeftUser = companionViewer,
            companionRightUser = companionPartner
        )
    }
}
