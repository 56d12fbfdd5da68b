/*
 * Each reason the recommendation list can be empty is a state in this sealed set. Each state
 * carries a fixed follow-up action, or null when none is offered. NeedProfile, NeedTeam and
 * InviteSent all map to CreateTeam, even though the profile and invite cases are different
 * situations. InviteePendingProfile is the only state that maps to CompleteProfileAsInvitee.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard

sealed interface IxlaVoRecommendEmptyState : NotProguard {
    /**
     * This is null for AllPassedToday, NoRecommendation and LikedToday, so callers must handle the
     * no-action case.
     */
    val action: IxlaVoRecommendEmptyAction?

    data object NeedProfile : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction =
            IxlaVoRecommendEmptyAction.CreateTeam
    }

    data object NeedTeam : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction =
            IxlaVoRecommendEmptyAction.CreateTeam
    }

    data class InviteePendingProfile(
        val inviterAvatarUrl: String?
    ) : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction =
            IxlaVoRecommendEmptyAction.CompleteProfileAsInvitee
    }

    data object InviteSent : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction =
            IxlaVoRecommendEmptyAction.CreateTeam
    }

    data object AllPassedToday : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction? = null
    }

    data object NoRecommendation : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction? = null
    }

    data class LikedToday(
        val likeCount: Int
    ) : IxlaVoRecommendEmptyState {
        override val action: IxlaVoRecommendEmptyAction? = null
    }
}
