package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.PageLoadingState
import com.zendator.core.widget.page.PageLoadingStatus
import com.zendator.core.widget.page.PageState
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun RecommendHistory319Screen(
    state: RecommendHistoryUiState,
    onBack: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onLikeSubTabSelected: (Int) -> Unit,
    onLikeAvatarClick: (LikeTodayBean) -> Unit,
    onLikeSuperClick: (LikeTodayBean) -> Unit,
    onPassAvatarClick: (PassTodayBean) -> Unit,
    onPassIconClick: (PassTodayBean) -> Unit,
    onBuySuperFromLikeHeader: () -> Unit,
    onSuperGuideFromLikeHeader: () -> Unit,
    onUnlockClick: () -> Unit,
    onDismissPassTip: () -> Unit
) {
    val density = LocalDensity.current
    // Both grid states live outside the pager so each tab's scroll position survives its page
    // leaving composition.
    val likeGridState = rememberLazyGridState()
    val passGridState = rememberLazyGridState()
    // Two pages: the like tab (0) and the pass tab (1)
    val pagerState = rememberPagerState(
        initialPage = state.selectedTab.coerceIn(0, 1),
        pageCount = { 2 }
    )

    // Pushes tab changes from state into the pager. coerceIn maps an out-of-range tab to page 0 or
    // 1, and the currentPage check skips a scroll when the pager is already there, so the echo
    // from the collector below does not trigger another scroll.
    LaunchedEffect(state.selectedTab) {
        val target = state.selectedTab.coerceIn(0, 1)
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
    }

    // Keyed on pagerState so only one collector runs. snapshotFlow emits the current page first,
    // so onTabSelected also gets the initial page, then each swipe once; distinctUntilChanged
    // drops repeated pages.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> onTabSelected(page) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.mainWhite))
    ) {
        TitleBar(
            title = { modifier -> Rh319TopBar(modifier, pagerState) },
            backgroundColor = colorResource(com.zendator.galnoto.composeui.R.color.mainWhite),
            onBack = onBack
        )

        // The top padding is the title bar height plus the status bar inset turned from pixels
        // into dp. For example, a 72px inset at density 3.0 adds 24dp.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.title_bar_height) + (WindowInsets.systemBars.getTop(density) / density.density).dp)
                .fillMaxSize()
        ) { page ->
            if (page == 0) {
                when (val loadState = state.likeLoadState) {
                    is PageState.Loading -> {
                        // A new PageLoadingState is built each time this branch composes.
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageLoading()
                        PageLoadingStatus(
                            pageState = pageLoadingState,
                            backgroundColor = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    is PageState.ErrorRetry -> {
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageRetry(loadState.retry)
                        PageLoadingStatus(
                            pageState = pageLoadingState,
                            backgroundColor = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    else -> {
                        // The like tab has no empty branch here; every state other than Loading
                        // and ErrorRetry shows the content.
                        Like319TabContent(
                            state,
                            likeGridState,
                            onLikeSubTabSelected,
                            onLikeAvatarClick,
                            onLikeSuperClick,
                            onBuySuperFromLikeHeader,
                            onUnlockClick,
                            onSuperGuideFromLikeHeader
                        )
                    }
                }
            } else {
                when (val loadState = state.passLoadState) {
                    is PageState.Loading -> {
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageLoading()
                        PageLoadingStatus(
                            pageState = pageLoadingState,
                            backgroundColor = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    is PageState.ErrorRetry -> {
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageRetry(loadState.retry)
                        PageLoadingStatus(
                            pageState = pageLoadingState,
                            backgroundColor = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    else -> {
                        // The empty view needs both an empty list and PageState.Hidden; any other
                        // remaining state still shows the grid, even with no rows.
                        if (state.passRows.isEmpty() && state.passLoadState == PageState.Hidden) {
                            Rh319Empty({ "今天没有无感的人" }, Modifier)
                        } else {
                            Pass319TabContent(
                                state,
                                passGridState,
                                onPassAvatarClick,
                                onPassIconClick,
                                onUnlockClick,
                            )
                        }
                    }
                }
            }
        }

        // The tip follows state.selectedTab, not the pager's current page, so it shows only while
        // the like tab is selected. Tapping it calls onDismissPassTip.
        if (state.showPassTabTip && state.selectedTab == 0) {
            Image(
                painter = painterResource(id = com.zendator.galnoto.composeui.R.drawable.pass_today_tip),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 40.dp, end = 40.dp)
                    .size(width = 106.dp, height = 29.dp)
                    .onClick { onDismissPassTip() }
            )
        }
    }
}
