/*
 * Builds a two-page result screen whose header reacts to scrolling. MyPelreVoResultScreen owns the
 * pager state and one scroll state per page, and hands the pages to IndicatorHorizontalPager as
 * title/content pairs. It then draws a topBar over them. When the visible page sits at scroll
 * offset 0, the tab strip is transparent with white text and icons; otherwise it is white with
 * dark text and icons. The same flag is reported through statusBarLightMode.
 */
package com.zendator.galnoto.screen.pelrevo

import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.getColor
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEachIndexed

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.core.ext.onClick
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.screen.base.topBar

import kotlinx.coroutines.launch


/**
 * Result screen with two tabs; the header turns opaque and switches to dark icons
 * once the visible page is scrolled away from its top.
 */
@Composable
fun MyPelreVoResultScreen(
    bean: PelreVoResultBean,
    back: () -> Unit,
    more: () -> Unit,
    statusBarLightMode: (Boolean) -> Unit,
) {
    // The page count is fixed at 2 and must match the length of itemList, because the pager looks
    // up content by page index.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // Each page has its own scroll state, so a page keeps its scroll position while the user is on
    // the other tab.
    val listState = rememberScrollState()
    val itemListState = rememberScrollState()
    // This picks the scroll state of the visible page. Reading its value below subscribes this
    // composition to it, so the header recomposes as that page scrolls.
    val mScrollY = if (pagerState.currentPage == 0) listState else itemListState
    val isStatusBarLightMode = mScrollY.value == 0
    // This is called directly during composition, so the caller gets the flag on every
    // recomposition, not only when it changes.
    statusBarLightMode(isStatusBarLightMode)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF6D54B0))
    ) {
        val tabBg = if (isStatusBarLightMode) R.color.transparent else R.color.mainWhite
        val tabBgColor = tabBg.getColor()
        val txtColor = if (isStatusBarLightMode) R.color.mainWhite.getColor() else R.color.text_title.getColor()
        // List order sets the page index. Index 0 must be the content using listState to agree
        // with the page check above.
        val itemList = listOf(
            Pair<String, @Composable () -> Unit>("测试结果") { renderTabContent(bean, listState) },
            Pair<String, @Composable () -> Unit>("问答详情") { renderDetailTab(bean = bean, scrollState = itemListState) },
        )
        // The pager is drawn before the topBar inside the Box, so the topBar sits on top of the
        // tab strip.
        IndicatorHorizontalPager(bgColor = tabBgColor, txtColor = txtColor, pagerState = pagerState, items = itemList)
        // The bar is drawn at 0.8 alpha while the page is at its top and fully opaque once
        // scrolled.
        topBar(
            title = "", modifier = Modifier.alpha(if (isStatusBarLightMode) 0.8f else 1f),
            backBtnRes = if (isStatusBarLightMode) R.drawable.back_white else R.drawable.back_black,
            trailingContent = {
                IconButton(
                    onClick = more,
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(54.dp)
                        .background(Color.Transparent)
                ) {
                    Image(
                        painter = painterResource(if (isStatusBarLightMode) R.drawable.header_more_white else R.drawable.header_more_black),
                        contentDescription = null
                    )
                }
            },
            transparentColor = R.color.transparent.getColor(),
            onBack = { back() }
        )
    }
}

@Composable
fun IndicatorHorizontalPager(
    modifier: Modifier = Modifier, bgColor: Color, txtColor: Color,
    pagerState: PagerState,
    items: List<Pair<String, @Composable () -> Unit>>
) {
    // Tab boxes and the indicator offset both use this width, so changing it keeps them aligned.
    val indicatorWidth = 81.dp
    Column(
        modifier = modifier
    ) {
        val scope = rememberCoroutineScope()
        // Space left beside the centered tab row
        val remainingWidth = LocalConfiguration.current.screenWidthDp.dp - items.size * indicatorWidth
        // Example with a 360dp screen and two tabs: remaining is 360 - 162 = 198, so page 0
        // targets 99 + 0 + 40.5 - 7 = 132.5dp and page 1 targets 213.5dp. The 7dp is half the 14dp
        // indicator, which centres it under the tab.
        val indicatorOffset by animateDpAsState(
            targetValue = remainingWidth / 2f + pagerState.currentPage * indicatorWidth + indicatorWidth / 2f - 7.dp,
            label = ""
        )
        // statusBarsPadding is applied after background, so the strip colour also fills the area
        // behind the status bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor)
                .statusBarsPadding()
                .padding(bottom = 10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                items.fastForEachIndexed { index, pair ->
                    val selected = pagerState.currentPage == index
                    Box(
                        modifier = Modifier
                            .width(indicatorWidth)
                            .onClick {
                                // animateScrollToPage is a suspend function, so it runs on the
                                // remembered composition scope.
                                scope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                            .padding(top = 16.dp, bottom = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Unselected titles reuse the same colour at 30% alpha.
                        Text(
                            text = pair.first,
                            color = txtColor.copy(alpha = if (selected) 1f else 0.3f),
                            modifier = Modifier,
                            style = titleStyle16Bold()
                        )
                    }
                }
            }
            // The indicator starts at BottomStart and is offset from the left edge, which matches
            // the screen-width maths above only while this Column spans the full screen width.
            Box(
                modifier = Modifier
                    .offset(x = indicatorOffset)
                    .width(14.dp)
                    .height(3.dp)
                    .background(txtColor, CircleShape)
                    .align(Alignment.BottomStart)
            )
        }
        // Pages are resolved by index into items, so pageCount must not exceed items.size.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            items[index].second()
        }
    }
}
