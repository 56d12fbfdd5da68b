/*
 * Renders the VIP purchase screen: a purchase body filling the space above an optional purchase
 * footer, with a title bar overlaid on top of that body. VipPurchaseScreen keeps one scroll state
 * per tab. When privileges are shown with several tabs, it uses a pager whose settled page and the
 * state's selected tab follow each other in both directions through SelectTab intents. Tab
 * selections from the pages or the title bar pass through a wrapper that resets the target tab's
 * scroll before forwarding. VipPurchaseTitleContent draws the back or close icon, the tab labels
 * and a sliding indicator driven by a fractional progress value. It switches to the black-tab
 * colour set when privileges are hidden, and fills its background once the content has scrolled
 * past 10dp.
 */
package com.zendator.galnoto.pay.purchase.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.content.purchaseContent
import com.zendator.galnoto.pay.purchase.ui.content.purchaseFooter

import app.theme.TitleStyles

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

@Composable
fun VipPurchaseScreen(
    state: VipPurchaseUiState,
    onAction: (VipPurchaseIntent) -> Unit
) {
    // Each tab keeps its own scroll position, so paging between tabs does not carry one tab's
    // offset over to the other.
    val vipScroll = rememberScrollState()
    val blackScroll = rememberScrollState()
    // The scroll state of the currently selected tab; it drives the scrolled flag for the title
    // bar and the single-content layout.
    val scroll = if (state.isBlack) blackScroll else vipScroll
    val scope = rememberCoroutineScope()
    // Wraps onAction so that choosing a tab while not paying first resets that tab's own scroll
    // state to the top. The intent is then forwarded unchanged. It is rebuilt whenever the state
    // or any captured dependency changes.
    val onPageAction: (VipPurchaseIntent) -> Unit = remember(state, scope, blackScroll, vipScroll, onAction) {
        { action ->
            if (action is VipPurchaseIntent.SelectTab && !state.paying) {
                // scrollTo suspends, so it runs in the composition-bound scope; it is launched and
                // not awaited, so onAction is called without waiting for the scroll.
                scope.launch {
                    (if (action.tab == VipPurchaseUiState.Tab.Black) blackScroll else vipScroll).scrollTo(0)
                }
            }
            onAction(action)
        }
    }
    // The pager is recreated whenever readiness or the tab list changes
    val pager = key(state.ready, state.tabs) {
        // A selected tab missing from the list gives -1, which is clamped to page 0. The page
        // count is at least 1, so an empty tab list still yields a valid pager.
        val selectedTabIndex = state.tabs.indexOf(state.selectedTab).coerceAtLeast(0)
        rememberPagerState(
            initialPage = selectedTabIndex,
            pageCount = { state.tabs.size.coerceAtLeast(1) }
        )
    }
    // Resets the active tab's scroll whenever the selection changes. This is skipped during
    // payment so the view does not jump while a purchase is in progress.
    LaunchedEffect(state.selectedTab) {
        if (!state.paying) {
            scroll.scrollTo(0)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight))
    ) {
        // The title bar is composed after the content inside this Box, so it is drawn over the
        // scrolling content, not above it.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            if (state.ready) {
                if (state.entry.showPrivileges && state.tabs.size > 1) {
                    // The settledPage collector below lives as long as the pager, so it reads the
                    // state through this holder to always compare against the latest tab list and
                    // selection without restarting.
                    val latestState by rememberUpdatedState(state)
                    LaunchedEffect(state.selectedTab, state.tabs) {
                        val index = state.tabs.indexOf(state.selectedTab)
                        if (index >= 0 && pager.currentPage != index) {
                            pager.animateScrollToPage(index)
                        }
                    }
                    // Turns a user swipe into a selection: once the pager settles on a page whose
                    // tab differs from the current selection, a SelectTab intent is sent. It goes
                    // to onAction directly, so a swipe does not reset the scroll states. Settling
                    // on the already selected tab sends nothing, which stops the state-to-pager
                    // effect above from echoing back.
                    LaunchedEffect(pager) {
                        snapshotFlow { pager.settledPage }
                            .collect { page ->
                                latestState.tabs
                                    .getOrNull(page)
                                    ?.takeIf { it != latestState.selectedTab }
                                    ?.let { onAction(VipPurchaseIntent.SelectTab(it)) }
                            }
                    }
                    // Swiping is disabled while paying. Pages are keyed by their tab, so each page
                    // keeps its identity if the tab order changes.
                    HorizontalPager(
                        state = pager,
                        modifier = Modifier.fillMaxSize(),
                        userScrollEnabled = !state.paying,
                        key = { page -> state.tabs[page] }
                    ) { page ->
                        val tab = state.tabs[page]
                        purchaseContent(
                            state = state,
                            scroll = if (tab == VipPurchaseUiState.Tab.Black) blackScroll else vipScroll,
                            tab = tab,
                            onAction = onPageAction
                        )
                    }
                } else {
                    // Without the pager, only the selected tab's content is shown, using that
                    // tab's scroll state.
                    purchaseContent(
                        state = state,
                        scroll = scroll,
                        onAction = onPageAction
                    )
                }
            }
            // The title bar counts as scrolled once the active content has moved more than 10dp,
            // converted to pixels for the current density.
            val scrolled = scroll.value > with(LocalDensity.current) { 10.dp.toPx() }
            // Progress is a fractional tab position: with the pager, page 0 dragged 30% toward
            // page 1 gives 0.3. Without it, the value jumps straight to the selected index.
            val progress = if (state.entry.showPrivileges && state.tabs.size > 1) {
                pager.currentPage + pager.currentPageOffsetFraction
            } else {
                // This is -1 if the selected tab is not in the list. No label then matches the
                // highlight check, and the indicator clamps to the first tab.
                state.tabs.indexOf(state.selectedTab).toFloat()
            }
            VipPurchaseTitleContent(
                tabs = state.tabs,
                selectedTab = state.selectedTab,
                showPrivileges = state.entry.showPrivileges,
                onlyBlack = state.onlyBlack,
                scrolled = scrolled,
                progress = progress,
                onAction = onPageAction
            )
        }
        // The footer receives the raw onAction, so its intents skip the scroll reset done by
        // onPageAction.
        if (state.showPurchase) {
            purchaseFooter(
                tab = state.selectedTab,
                tabState = state.current,
                showMethodSwitch = state.current.showMethodSwitch,
                agreed = state.current.agreed,
                showRenew = state.requiresAgreement,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun VipPurchaseTitleContent(
    tabs: List<VipPurchaseUiState.Tab>,
    selectedTab: VipPurchaseUiState.Tab,
    showPrivileges: Boolean,
    onlyBlack: Boolean,
    scrolled: Boolean,
    progress: Float,
    onAction: (VipPurchaseIntent) -> Unit
) {
    // Measured pixel widths of the first and second tab labels, used to place the indicator. They
    // stay 0 until the first layout pass.
    var firstTabWidth by remember { mutableIntStateOf(0) }
    var secondTabWidth by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // The black-tab colour set applies only when Black is selected and privileges are hidden;
    // every other combination uses the regular title colours.
    val selectedColor = colorResource(
        if (selectedTab == VipPurchaseUiState.Tab.Black && !showPrivileges) {
            R.color.text_black_vip_test
        } else {
            R.color.text_title
        }
    )
    val unselectedColor = colorResource(
        if (selectedTab == VipPurchaseUiState.Tab.Black && !showPrivileges) {
            R.color.vip_purchase_black_tab_inactive
        } else {
            R.color.text_second_subtitle
        }
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(
                    when {
                        // The bar is transparent over unscrolled content and turns opaque once the
                        // content has scrolled beneath it.
                        !scrolled -> R.color.transparent
                        selectedTab == VipPurchaseUiState.Tab.Black && !showPrivileges -> {
                            R.color.vip_purchase_black_title_background
                        }
                        else -> R.color.mainWhite
                    }
                )
            )
    ) {
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.title_bar_height))
        ) {
            // With privileges shown, the icon is a back arrow; otherwise it is a close icon whose
            // colour matches the tab. Every variant sends the same Close intent.
            Image(
                painter = painterResource(
                    when {
                        showPrivileges -> R.drawable.back_black
                        selectedTab == VipPurchaseUiState.Tab.Black -> ComposeUiR.drawable.close_white
                        else -> R.drawable.close_black
                    }
                ),
                contentDescription = stringResource(
                    if (showPrivileges) {
                        ComposeUiR.string.vip_purchase_back
                    } else {
                        ComposeUiR.string.vip_purchase_close
                    }
                ),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .onClick { onAction(VipPurchaseIntent.Close) }
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .size(24.dp)
            )
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // The filter condition does not depend on the tab, so it keeps either the whole
                // list or nothing.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(38.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single tab is only shown on the black-only page or once the content has scrolled
                    tabs.filter { tabs.size > 1 || !showPrivileges && (onlyBlack || scrolled) }
                        .forEachIndexed { index, tab ->
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .onSizeChanged {
                                        // The size is taken before the padding modifier, so the
                                        // Vip tab's 6dp side padding is part of its measured
                                        // width. Any index past 0 writes to secondTabWidth, so
                                        // only two tabs are tracked.
                                        if (index == 0) {
                                            firstTabWidth = it.width
                                        } else {
                                            secondTabWidth = it.width
                                        }
                                    }
                                    .onClick { onAction(VipPurchaseIntent.SelectTab(tab)) }
                                    .padding(
                                        horizontal = if (tabs.size > 1 && tab == VipPurchaseUiState.Tab.Vip) {
                                            6.dp
                                        } else {
                                            0.dp
                                        }
                                    ),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(
                                            if (tab == VipPurchaseUiState.Tab.Black) {
                                                ComposeUiR.string.vip_black_title
                                            } else {
                                                ComposeUiR.string.vip_title
                                            }
                                        ),
                                        color = if (index == progress.roundToInt()) {
                                            selectedColor
                                        } else {
                                            unselectedColor
                                        },
                                        style = TitleStyles.titleStyle15Bold()
                                    )
                                }
                            }
                        }
                }
                if (tabs.size > 1) {
                    // firstLeft is the centre of the first tab. secondLeft is the distance between
                    // the two tab centres: half of each width plus the 38dp row spacing.
                    val firstLeft = with(density) { (firstTabWidth / 2f).toDp() }
                    val secondLeft = with(density) {
                        ((firstTabWidth + secondTabWidth) / 2f).toDp()
                    } + 38.dp
                    // The indicator is 13dp wide, so subtracting 6.5dp centres it under a tab. For
                    // example, with widths of 60dp and 80dp, firstLeft is 30dp and secondLeft is
                    // 108dp; progress 0.5 gives 30 − 6.5 + 54 = 77.5dp. Progress is clamped to
                    // 0..1, so only the first two tabs are reachable.
                    val offset = firstLeft - 6.5.dp + (secondLeft * progress.coerceIn(0f, 1f))
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .offset(x = offset)
                            .padding(bottom = 4.dp)
                            .size(13.dp, 4.dp)
                            .background(selectedColor, CircleShape)
                    )
                }
            }
        }
        // A thin divider separates the bar from the content only after scrolling, using the black
        // divider colour on the black-tab page without privileges.
        if (scrolled) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(
                        colorResource(
                            if (selectedTab == VipPurchaseUiState.Tab.Black && !showPrivileges) {
                                R.color.vip_purchase_black_title_divider
                            } else {
                                R.color.activityBgLight
                            }
                        )
                    )
            )
        }
    }
}
