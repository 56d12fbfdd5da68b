/*
 * Holds one immutable snapshot of a history screen with a like list and a pass list; every field
 * has a default for a blank start.
 */
package com.zendator.galnoto.screen.recommend

import com.zendator.core.widget.page.PageState

/**
 * Likes and passes keep separate load states, both starting Hidden; likes also hold a second list,
 * likeWaitingRows, beside likeSubTab.
 */
data class RecommendHistoryUiState(
    val selectedTab: Int = 0,
    val routeFromLike: String? = null,
    val routeFromPass: String? = null,
    val likeLoadState: PageState = PageState.Hidden,
    val passLoadState: PageState = PageState.Hidden,
    val likeRows: List<RhLikeRow> = emptyList(),
    val likeWaitingRows: List<RhLikeRow> = emptyList(),
    val likeSubTab: Int = 0,
    val passRows: List<RhPassRow> = emptyList(),
    val viewMonth: Int = 0,
    val canSuper: Int = 0,
    val superNum: Int = 0,
    val maxNum: Int = 0,
    val likeUnlockStripVisible: Boolean = false,
    val passUnlockStripVisible: Boolean = false,
    val superLikeCountText: String = "",
    val showPassTabTip: Boolean = false,
    val passInSuperPrivilege: Boolean = false,
)
