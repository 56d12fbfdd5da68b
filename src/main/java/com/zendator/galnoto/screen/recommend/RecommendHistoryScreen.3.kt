package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zendator.core.widget.page.PageState
import com.zendator.framework.data.recommend.LikeTodayBean
import kotlinx.coroutines.android.awaitFrame

// Like tab content: the like list grid with its sticky sub-tab bar, and the
// unlock overlay at the bottom.
@Composable
private fun Like319TabContent(
    state: RecommendHistoryUiState,
    gridState: LazyGridState,
    onSubTabSelected: (Int) -> Unit,
    onUserClick: (LikeTodayBean) -> Unit,
    onUserAction: (LikeTodayBean) -> Unit,
    onSuperLikeClick: () -> Unit,
    onUnlockClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // A blank count is shown as "0".
    val superCount = state.superLikeCountText.ifBlank { "0" }
    val hasLikeList = state.likeRows.isNotEmpty()
    val currentListRows = if (state.likeSubTab == 0) state.likeRows else state.likeWaitingRows
    val showAllEmpty = state.likeRows.isEmpty() && state.likeLoadState == PageState.Hidden
    // This is true only on sub-tab 1, with likes present and loading finished. The placeholder
    // then replaces the row list.
    val isFilterEmpty = state.likeSubTab == 1 &&
        state.likeWaitingRows.isEmpty() &&
        hasLikeList &&
        state.likeLoadState == PageState.Hidden
    // Unlike isFilterEmpty, this ignores the selected sub-tab.
    val likeWaitingEmpty = state.likeWaitingRows.isEmpty() &&
        hasLikeList &&
        state.likeLoadState == PageState.Hidden

    // The effect restarts only on likeSubTab. These wrappers let it read the latest rows and flags
    // without restarting when they change.
    val currentListRowsUi by rememberUpdatedState(currentListRows)
    val isFilterEmptyUi by rememberUpdatedState(isFilterEmpty)
    val hasLikeListUi by rememberUpdatedState(hasLikeList)
    val showAllEmptyUi by rememberUpdatedState(showAllEmpty)
    val previousLikeSubTab = remember { mutableIntStateOf(-1) }
    val density = LocalDensity.current

    // When the sub-tab changes (not on first composition), keep the sub-tab bar
    // pinned at the top if it is currently sticky.
    LaunchedEffect(state.likeSubTab) {
        // The new sub-tab is stored before any early return, so the next change is always compared
        // against this one.
        val cur = previousLikeSubTab.intValue
        previousLikeSubTab.intValue = state.likeSubTab

        // -1 means this is the first run. The current sub-tab is recorded, but nothing scrolls on
        // first composition.
        if (cur == -1) return@LaunchedEffect

        // Wait one frame so layoutInfo and the sticky check see the list for the new sub-tab
        // rather than the old one.
        awaitFrame()

        // The sub-tab bar exists only in the hasLikeList branch, which is skipped when
        // showAllEmpty holds.
        if (!isLike319SubTabSticky(gridState, hasLikeListUi && !showAllEmptyUi)) return@LaunchedEffect

        // The scroll only runs when the grid holds more than stickyIndex items, so scrollToItem
        // never targets a missing index. The negative offset of 18dp, converted to pixels with the
        // current density, leaves that much space above the item.
        val stickyIndex = 3
        if (gridState.layoutInfo.totalItemsCount > stickyIndex) {
            val paddingPx = with(density) { 18.dp.roundToPx() }
            gridState.scrollToItem(stickyIndex, -paddingPx)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(bottom = 20.dp, top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            item(span = { GridItemSpan(2) }, key = "like_header") {
                LikeHeader(
                    superCount = superCount,
                    onSuperLikeClick = onSuperLikeClick,
                    onMoreClick = onMoreClick,
                )
            }

            when {
                // showAllEmpty is checked first. While likeRows is empty and still loading,
                // neither branch matches, so only the header shows.
                showAllEmpty -> {
                    item(span = { GridItemSpan(2) }, key = "like_empty") {
                        LikeEmptyContent()
                    }
                }

                hasLikeList -> {
                    item(span = { GridItemSpan(2) }, key = "like_super_promo") {
                        LikeSuperPromoContent(likeWaitingEmpty)
                    }

                    stickyHeader(key = "like_subtab_bar") {
                        LikeSubTabBar(
                            state = state,
                            onSubTabSelected = onSubTabSelected,
                        )
                    }

                    if (isFilterEmpty) {
                        item(span = { GridItemSpan(2) }, key = "like_waiting_empty") {
                            LikeWaitingEmptyContent()
                        }
                    } else {
                        itemsIndexed(
                            items = currentListRows,
                            // 加上 index，哪怕数据一模一样，绝对不会重复
                            key = { i, row ->
                                when (row) {
                                    is RhLikeRow.DateHeader -> "d_${row.raw}_$i"
                                    is RhLikeRow.User -> "u_${row.bean.uid}_$i"
                                }
                            },
                            span = { _, row ->
                                GridItemSpan(if (row is RhLikeRow.DateHeader) 2 else 1)
                            },
                        ) { i, row ->
                            LikeRowContent(
                                row = row,
                                index = i,
                                onUserClick = onUserClick,
                                onUserAction = onUserAction,
                            )
                        }
                    }

                    if (state.likeSubTab == 0) {
                        item(span = { GridItemSpan(2) }, key = "like_footer") {
                            LikeFooterContent()
                        }
                    }
                }
            }
        }

        if (state.likeUnlockStripVisible && hasLikeList) {
            Rh319UnlockOverlay(
                modifier = Modifier.align(Alignment.BottomCenter),
                title = { Like319UnlockTitle() },
                subtitle = { Like319UnlockSubtitle() },
                onUnlockClick = onUnlockClick,
            )
        }
    }
}
