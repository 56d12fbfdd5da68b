/*
 * Reduces team, profile and invite flags to one empty-state variant by a fixed priority: teamed
 * status first, then a pending invitee without a profile, then an invite sent this session, then
 * an incomplete profile, and otherwise a missing team.
 */
package com.zendator.galnoto.ixlavo.recommend.model

/**
 * 空状态解析规则。
 */
object IxlaVoRecommendEmptyStateResolver {
    fun resolve(
        isTeamed: Boolean,
        justBecameTeamed: Boolean,
        likeTodayEffective: Int,
        profileComplete: Boolean,
        pendingInvitee: Boolean,
        inviterAvatarUrl: String?,
        inviteGeneratedThisSession: Boolean,
    ): IxlaVoRecommendEmptyState {
        // When teamed, only the join moment and today's likes decide the result; for example, 3
        // gives LikedToday(3), while 0 or a negative count gives AllPassedToday.
        return if (isTeamed) {
            if (justBecameTeamed) {
                IxlaVoRecommendEmptyState.NoRecommendation
            } else if (likeTodayEffective > 0) {
                IxlaVoRecommendEmptyState.LikedToday(likeTodayEffective)
            } else {
                IxlaVoRecommendEmptyState.AllPassedToday
            }
        } else if (pendingInvitee && !profileComplete) {
            IxlaVoRecommendEmptyState.InviteePendingProfile(inviterAvatarUrl)
        } else if (inviteGeneratedThisSession) {
            IxlaVoRecommendEmptyState.InviteSent
        } else if (!profileComplete) {
            IxlaVoRecommendEmptyState.NeedProfile
        } else {
            IxlaVoRecommendEmptyState.NeedTeam
        }
    }
}
