/*
 * Wraps the raw detail response with preformatted texts and flags for the detail screen. Status
 * texts and visibility flags are getters recomputed from displayStatus on each read through the
 * imported status extensions. Price texts come from detail through formatPrice, so a copy with a
 * new status or detail updates them together and no stored field goes stale.
 */
package com.zendator.galnoto.lorroro.detail.model

import app.pelnovel.status.isCanCheckIn
import app.pelnovel.status.isWaitingForUnlock
import app.pelnovel.status.isWaitingReview
import app.pelnovel.status.toActionText
import app.pelnovel.status.toDisplayText
import pelnovel.detail.mapper.PriceFormat.formatPrice
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.response.PelnoVelCompanionUser
import com.zendator.galnoto.lorroro.model.response.PelnoVelDetailResponse

data class PelnoVelDetailUiModel(
    val detail: PelnoVelDetailResponse,
    val timeText: String,
    val displayStatus: PelnoVelDisplayStatus,
    val countdownText: String?,
    val detailHeadImageUrl: String? = null,
    val activityFeeIncludes: List<String> = emptyList(),
    val reviews: List<PelnoVelReviewUiModel> = emptyList(),
    val showIceBreakTopic: Boolean = true,
    val showTableChatEntry: Boolean = false,
    val showTableChatUnread: Boolean = false,
    val companionMode: PelnoVelCompanionMode? = null,
    val companionExpireAtText: String? = null,
    val companionContext: PelnoVelCompanionDisplayContext = PelnoVelCompanionDisplayContext(),
    val companionLeftUser: PelnoVelCompanionUser? = null,
    val companionRightUser: PelnoVelCompanionUser? = null,
) : NotProguard {
    val statusText: String
        get() = displayStatus.toDisplayText()

    val actionText: String
        get() = displayStatus.toActionText()

    /**
     * True exactly when toActionText gives a non-empty string, so a status without an action label
     * hides the action.
     */
    val showAction: Boolean
        get() = actionText.isNotEmpty()

    val showCheckIn: Boolean
        get() = displayStatus.isCanCheckIn()

    val showCancel: Boolean
        get() = displayStatus.isWaitingForUnlock()

    val showReview: Boolean
        get() = displayStatus.isWaitingReview()

    val signupPriceText: String
        get() = formatPrice(detail.price)

    // 原价仅在高于报名价时展示
    val originPriceText: String?
        get() = detail.originalPrice
            ?.takeIf { it > 0 && it > detail.price }
            ?.let { formatPrice(it) }
}
