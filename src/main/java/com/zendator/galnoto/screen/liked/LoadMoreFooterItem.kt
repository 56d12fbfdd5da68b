/*
 * Delegates entirely to PageLoadMoreStatus with state.loadMoreState, so the footer's appearance
 * follows the screen's current load-more state.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.screen.liked.model.LikedMeUiState
import page.loading.PageLoadMoreStatus

/** Renders the bottom pagination footer for the grid. */
class LoadMoreFooterItem(private val state: LikedMeUiState) {

    @Composable
    fun LazyGridItemScope.renderLoadMoreFooter() {
        PageLoadMoreStatus(state.loadMoreState)
    }
}
