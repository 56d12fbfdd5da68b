/*
 * Immutable UI state: the liked list and count, privacy and exposure flags, filter conditions,
 * paging state and the current overlay. Derived getters combine these into display values, so
 * callers update only the raw fields.
 */
package com.zendator.galnoto.screen.liked.model

import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.shared.data.proguard.NotProguard
import page.loading.PageLoadingState

data class LikedMeUiState(
    val data: List<LikedMeUsersBean> = emptyList(),
    val likedNum: Int = 0,
    val zeroStatus: Int = 0,
    val shouldShowPrivacy: Boolean = false,
    val whoCanSeeMe370: Boolean = false,
    val inBlackPrivilege: Boolean = false,
    val showExposureEntry: Boolean = false,
    val exposureInProgress: Boolean = false,
    val exposureAvatar: String? = null,
    val exposureGender: Int = 0,
    val thirdPersonPronoun: String = "",
    val filterEnabled: Boolean = false,
    val acceptedFilterConditions: LikedMeFilterConditions = LikedMeFilterConditions(),
    val pendingFilterConditions: LikedMeFilterConditions? = null,
    val filterResult: Boolean = false,
    val loadMoreState: PageLoadingState = PageLoadingState.Hidden,
    val scrollToTopVersion: Int = 0,
    val overlay: LikedMeOverlay? = null,
) : NotProguard {
    /**
     * Non-null pending conditions take precedence over accepted ones until pending is reset to
     * null.
     */
    val displayedFilterConditions: LikedMeFilterConditions
        get() = pendingFilterConditions ?: acceptedFilterConditions

    /**
     * Caps the badge text: 99 gives "99", 100 gives "99+".
     */
    val likedNumHint: String
        get() = if (likedNum > 99) "99+" else likedNum.toString()

    /**
     * Needs all four: e.g. likedNum 5, filterResult true and an empty list shows it, while
     * likedNum 0 does not.
     */
    val showFilterEmpty: Boolean
        get() = filterEnabled && filterResult && likedNum > 0 && data.isEmpty()

    /**
     * An empty list still keeps the bar when showFilterEmpty holds; with filterEnabled false it
     * never shows.
     */
    val showFilterBar: Boolean
        get() = filterEnabled && (data.isNotEmpty() || showFilterEmpty)
}
