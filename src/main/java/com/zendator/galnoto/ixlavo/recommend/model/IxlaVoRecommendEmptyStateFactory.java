/*
 * Maps team, profile and candidate flags to a single IxlaVoRecommendEmptyState through a fixed
 * priority chain, exposed through a singleton INSTANCE with a private constructor.
 */
package com.zendator.galnoto.ixlavo.recommend.model;

public final class IxlaVoRecommendEmptyStateFactory {
    public static final IxlaVoRecommendEmptyStateFactory INSTANCE = new IxlaVoRecommendEmptyStateFactory();

    private IxlaVoRecommendEmptyStateFactory() {
    }

    public final IxlaVoRecommendEmptyState createEmptyState(boolean hasTeam, boolean hasNextCandidates, int likedTodayCount, boolean isProfileReady, boolean isInviteeOfExistingTeam, String inviterDisplayName, boolean isOldTeamInviteSendComplete) {
        // Without a team the checks run in a fixed order, so an invitee whose profile is not ready
        // outranks InviteSent; e.g. isInviteeOfExistingTeam=false,
        // isOldTeamInviteSendComplete=true, isProfileReady=false gives InviteSent, not
        // NeedProfile.
        if (!hasTeam) {
            if (isInviteeOfExistingTeam && !isProfileReady) {
                return new IxlaVoRecommendEmptyState.InviteePendingProfile(inviterDisplayName);
            }
            if (isOldTeamInviteSendComplete) {
                return IxlaVoRecommendEmptyState.InviteSent.INSTANCE;
            }
            if (!isProfileReady) {
                return IxlaVoRecommendEmptyState.NeedProfile.INSTANCE;
            }
            return IxlaVoRecommendEmptyState.NeedTeam.INSTANCE;
        }
        // With a team, hasNextCandidates wins over the liked count; e.g. false with
        // likedTodayCount 3 gives LikedToday(3), while 0 or a negative count gives AllPassedToday.
        if (hasNextCandidates) {
            return IxlaVoRecommendEmptyState.NoRecommendation.INSTANCE;
        }
        if (likedTodayCount > 0) {
            return new IxlaVoRecommendEmptyState.LikedToday(likedTodayCount);
        }
        return IxlaVoRecommendEmptyState.AllPassedToday.INSTANCE;
    }
}
