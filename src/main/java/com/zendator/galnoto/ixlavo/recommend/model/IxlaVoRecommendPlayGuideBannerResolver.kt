/*
 * Shows the guide banner only when home data and a current card exist, the user is not teamed, and
 * they are not a pending invitee with an incomplete profile.
 */
package com.zendator.galnoto.ixlavo.recommend.model

/**
 * play guide 横幅显隐规则。
 */
internal object IxlaVoRecommendPlayGuideBannerResolver {
    fun shouldShow(
        hasHomeData: Boolean,
        hasCurrentCard: Boolean,
        isTeamed: Boolean,
        profileComplete: Boolean,
        pendingInvitee: Boolean,
    ): Boolean {
        return hasHomeData && hasCurrentCard && isTeamed.not() && (pendingInvitee.not() || profileComplete)
    }
}
