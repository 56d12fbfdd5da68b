package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 推荐模块 UI 状态：卡片列表、成员角色切换、动画、刷新等。
 */
data class IxlaVoRecommendUiState(
    val cards: List<IxlaVoRecommendCard> = emptyList(),
    val currentIndex: Int = 0,
    val refreshAt: Long = 0L,
    val selectedMemberRole: Int = 1,
    val controlsEnabled: Boolean = true,
    val swipeAction: IxlaVoRecommendSwipeAction? = null,
    val swipeRequestInFlight: Boolean = false,
    val cardTransitionInFlight: Boolean = false,
    val cardTransitionDirection: IxlaVoRecommendCardTransitionDirection =
        IxlaVoRecommendCardTransitionDirection.Forward,
    val pendingProfileBannerAvatarUrl: String? = null,
    val showPlayGuideBanner: Boolean = false,
    val emptyState: IxlaVoRecommendEmptyState? = null,
) : NotProguard {

    /** 当前展示的推荐卡，越界时为 null。 */
    val currentCard: IxlaVoRecommendCard?
        get() = cards.getOrNull(currentIndex)

    /** 当前卡片上选中成员角色对应的成员信息。 */
    val selectedMember: IxlaVoRecommendMemberCard?
        get() = currentCard?.memberForRole(selectedMemberRole)
}
