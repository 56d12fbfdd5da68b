/*
 * Shows a two-page result view for a PelreVoResultBean: a results page and a question-and-answer
 * page in a horizontal pager, under a tab header and an overlaid title bar. MyPelreVoResultScreen
 * owns the pager state and one scroll state per page. From whether the current page is scrolled to
 * its top, it derives one flag that picks the header colours, icons and alpha and is reported
 * through statusBarLightMode. IndicatorHorizontalPager centres the tabs, positions a sliding
 * indicator from the window width, and scrolls the pager when a tab is tapped.
 */
package com.zendator.galnoto.pelrevo.result

import com.zendator.core.theme.titleStyle16Bold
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.result.widget.PelreVoQuestionAnswerPage
import com.zendator.galnoto.pelrevo.result.widget.MyPelreVoResultPage
import kotlinx.coroutines.launch
import ui.navigation.TitleBarWithSlot

//我的结果
@Composable
fun MyPelreVoResultScreen(bean: PelreVoResultBean, pageIndex: Int = 0, back: () -> Unit, more: () -> Unit, statusBarLightMode: (Boolean) -> Unit) {
    // Both scroll states are created here, not inside the pages, so they survive page switches and
    // isPageWhite can read them.
    val pageOneScrollState = rememberScrollState()
    val allAnswerScrollState = rememberScrollState()
    // The page count is fixed at 2, which matches the two entries in pages, so items[page] in the
    // pager stays in range.
    val pagerState = rememberPagerState(initialPage = pageIndex) { 2 }
    // True only while the visible page is at scroll offset 0, which gives a transparent header
    // with white text and icons; any scroll switches to a white header with dark content.
    val isPageWhite = if (pagerState.currentPage == 0) pageOneScrollState.value == 0 else allAnswerScrollState.value == 0
    // This is called during composition, so the caller is told the flag on every recomposition,
    // including each scroll change that recomposes.
    statusBarLightMode(isPageWhite)

    val pages = listOf<Pair<String, @Composable () -> Unit>>(
        Pair("测试结果") {
            MyPelreVoResultPage(bean, pageOneScrollState)
        },
        Pair("问答详情") { PelreVoQuestionAnswerPage(bean = bean, scrollState = allAnswerScrollState) }
    )
    //bg
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF6D54B0))
    ) {
        // The pager is drawn first in the Box, so the title bar below is drawn over its tab
        // header.
        IndicatorHorizontalPager(
            backgroundColor = if (isPageWhite) Color(0x00FFFFFF) else Color(0xFFFFFFFF),
            indicatorColor = if (isPageWhite) Color(0xFFFFFFFF) else Color(0xFF232326),
            pagerState = pagerState,
            items = pages
        )

        //titlebar
        val bgColor = Color(0x00FFFFFF)
        val leftIcon = if (isPageWhite) drawable.back_white else drawable.back_black_no_trans
        // The title is empty, and at the top of the page it is drawn at 0.8 alpha so the purple
        // background shows through.
        TitleBarWithSlot(
            "",
            modifier = Modifier.alpha(if (isPageWhite) 0.8f else 1f),
            backgroundColor = bgColor,
            leftIconRes = leftIcon,
            rightContent = {
                val pageColor = if (isPageWhite) drawable.header_more_white else drawable.header_more_black
                IconButton(
                    onClick = { more() },
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(54.dp)
                        .background(color = Color.Transparent)
                ) {
                    Image(
                        painter = painterResource(pageColor),
                        contentDescription = null
                    )
                }
            },
            onClick = { back() }
        )
    }

}

// Tab titles with a sliding indicator above a pager that shows each item's content
@Composable
private fun IndicatorHorizontalPager(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    indicatorColor: Color,
    pagerState: PagerState,
    items: List<Pair<String, @Composable () -> Unit>>
) {
    val itemWidth = 81.dp
    // containerSize is in pixels, and the next line converts it to dp so it can be mixed with
    // itemWidth.
    val windowWidth = LocalWindowInfo.current.containerSize.width
    val screenWidth = with(LocalDensity.current) { windowWidth.toDp() }
    // The scope is needed because animateScrollToPage is a suspend function started from a click
    // handler.
    val scope = rememberCoroutineScope()
    // Tabs are centred by Arrangement.Center, so half of this space lies left of the first tab.
    // For example, a 360dp screen with 2 tabs leaves 198dp, and the indicator offset is 99 + 40.5
    // - 7 = 132.5dp on page 0 and 213.5dp on page 1.
    val remainWidth = screenWidth - itemWidth * items.size
    // centre of the selected tab minus half the indicator width
    val indicatorOffset by animateDpAsState(
        targetValue = remainWidth / 2 + itemWidth * pagerState.currentPage + itemWidth / 2 - 7.dp,
        label = ""
    )
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .statusBarsPadding()
                .padding(bottom = 10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                for (index in items.indices) {
                    Box(
                        modifier = Modifier
                            .width(itemWidth)
                            .onClick {
                                // The tab highlight and indicator follow currentPage, which
                                // changes as this scroll animates rather than when it is
                                // requested.
                                scope.launch { pagerState.animateScrollToPage(index) }
                            }
                            .padding(top = 16.dp, bottom = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Unselected titles keep the same colour at 30% alpha.
                        val isSelected = pagerState.currentPage == index
                        Text(
                            text = items[index].first,
                            color = indicatorColor.copy(alpha = if (isSelected) 1f else 0.3f),
                            style = titleStyle16Bold()
                        )
                    }
                }
            }
            // The offset is measured from the left edge of the full-width Box. The 10dp bottom
            // padding places the 3dp bar just below the tabs.
            Box(
                modifier = Modifier
                    .offset(x = indicatorOffset)
                    .width(14.dp)
                    .height(3.dp)
                    .background(indicatorColor, CircleShape)
                    .align(Alignment.BottomStart)
            )
        }
        // Each page calls the composable lambda stored with its title, so the pages share state
        // only through the hoisted scroll states.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            items[page].second()
        }
    }
}
