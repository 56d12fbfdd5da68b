package com.zendator.galnoto.main.views

import com.zendator.galnoto.R

/**
 * 推荐页动作区 State
 */
data class RecommendActionLayout2State(
    val selectedTab: RecommendActionTab = RecommendActionTab.RECOMMEND,
    val showIxlaVoEntry: Boolean = false,
    val tabSwitchWithAnim: Boolean = false,
    val showRecommendUnreadDot: Boolean = false,
    val showExploreUnread: Boolean = false,
    val showIxlaVoUnreadDot: Boolean = false,
    val showIxlaVoGuide: Boolean = false,
    val exploreAvatarResIds: List<Int> = listOf(
        R.drawable.ic_male_bg,
        R.drawable.ic_female_bg,
        R.drawable.ic_petal_bg
    ),
    val showRecover: Boolean = false,
    val recoverClickable: Boolean = true,
    val showExposurePurchase: Boolean = false,
    val showExposureWorking: Boolean = false,
    val exposureAvatar: String? = null,
    val exposureGender: Int = 1,
    val exploreVipResId: Int = R.drawable.ic_vip
)
