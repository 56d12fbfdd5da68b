/*
 * Returns the inviter avatar URL, which shows the banner, only for a pending invitee with an
 * incomplete profile and a non-blank URL; otherwise it returns null, which hides the banner.
 */
package com.zendator.galnoto.ixlavo.recommend.model

/**
 * 待完善资料横幅显隐规则。
 */
internal object IxlaVoRecommendPendingProfileBannerResolver {
    fun resolveAvatarUrl(
        profileComplete: Boolean,
        pendingInvitee: Boolean,
        inviterAvatarUrl: String?,
    ): String? {
        return if (pendingInvitee && profileComplete.not() && inviterAvatarUrl.isNullOrBlank().not()) {
            inviterAvatarUrl
        } else {
            null
        }
    }
}
