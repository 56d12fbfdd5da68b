/*
 * Grid header cell for the like sub-tab bar.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class LikeSubTabHeaderItem(
    private val state: RecommendHistoryUiState,
    private val onLikeSubTabSelected: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The selected tab comes from the state held by this instance, and any tab choice goes
        // straight to the callback.
        Like319LikeSubTabBar(
            selectedTab = state.likeSubTab,
            onTabSelected = onLikeSubTabSelected,
        )
    }
}
