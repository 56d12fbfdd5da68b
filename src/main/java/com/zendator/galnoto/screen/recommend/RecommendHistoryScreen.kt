/*
 * Compose UI for a two-page history of recommended users: page 0 lists people the user liked and
 * page 1 people the user passed. The pages sit in a pager that follows state.selectedTab and
 * reports page changes back through onTabSelected, while the top bar tints its two tabs from the
 * pager's fractional position. Each page shows a loading, retry or empty view, or a two-column
 * grid in which date headers span the row and user cards take one column each. A card's super icon
 * picks its drawable and enabled state from the bean's judge or status, and it plays a flip
 * animation when the card's flip request id rises. formatJudgeAtDate splits a y-M-d text into the
 * day and month label that the date rows display.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import androidx.compose.ui.text.style.TextAlign
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.galnoto.composeui.R.string
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import com.zendator.core.widget.page.PageState
import com.zendator.framework.data.recommend.LikeTodayBean
import kotlinx.coroutines.android.awaitFrame
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.core.ui.R as CoreR
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.dimensionResource
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.PageLoadingState
import com.zendator.core.widget.page.PageLoadingStatus
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.layout.width
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle17Bold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.zendator.core.ui.R as CoreUiR
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle10
import com.zendator.galnoto.composeui.R.drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import com.zendator.core.ext.onClickWithScale
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.lerp
import com.zendator.core.theme.titleStyle14
import kotlinx.coroutines.launch
import kotlin.math.abs
import androidx.annotation.DrawableRes
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ui.R as CorePicR
import androidx.compose.ui.unit.Density
import java.util.Calendar

// ---------------------------------------------------------------------------
// 网格 item 索引常量
// ---------------------------------------------------------------------------
private const val Like319PromoGridIndex = 1

/**
 * Grid positions in the like tab are header 0, promo banner 1 and sticky sub-tab bar 2, so the
 * first list row lands at index 3. That is the index like319FirstUserGridIndex and the sub-tab
 * scroll in Like319TabContent count from.
 */
private const val Like319SubTabBarGridIndex = 2

// ---------------------------------------------------------------------------
// Super 旋转时长（ms）
// ---------------------------------------------------------------------------
private const val SuperRotateMs = 250

// ---------------------------------------------------------------------------
// Like319 子 tab 条高度兜底
// ---------------------------------------------------------------------------
private val Like319SubTabBarFallbackHeight = 48.dp

// ---------------------------------------------------------------------------
// 底部渐变遮罩（深色 / 浅色主题各用一组渐变色）
// ---------------------------------------------------------------------------
@Composable
internal fun BottomGradientOverlay(scope: BoxScope, getDarkTheme: () -> Boolean) {
    // The flag is read once per composition. RecommendHistoryUserCard passes whether an avatar
    // exists, so a photo gets the transparent-to-black fade and a placeholder gets the fixed
    // semi-transparent pair.
    val isDark = getDarkTheme.invoke()
    val background =
        if (isDark) {
            Brush.verticalGradient(
                listOf(
                    colorResource(R.color.transparent),
                    colorResource(R.color.pureBlack),
                )
            )
        } else {
            Brush.verticalGradient(
                listOf(
                    Color(0x00202020),
                    Color(0x52202020),
                )
            )
        }
    // The parent's BoxScope is passed in because this function is not an extension on it. align
    // pins the 99dp strip to the parent's bottom edge, over whatever the parent drew earlier.
    Box(
        modifier =
            with(scope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .height(99.dp)
                .background(background)
    )
}

@Composable
private fun ColumnSample(content: @Composable () -> Unit) {
    // Preview-only wrapper that stacks the sample content at the top start of a full-width column
    // with 8dp padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = { content() },
    )
}

/**
 * 超级喜欢头部：今日超级喜欢次数 + 「超喜欢有什么用」入口 + 获取超级喜欢按钮。
 */
@Composable
internal fun Like319HeaderCompose(
    superCount: String,
    onGetSuperParamsReady: () -> Unit,
    onPurchaseParamsReady: () -> Unit,
) {
    // The weighted left column takes whatever width the get-super button leaves, so the button
    // keeps its natural size and the count text wraps first. superCount is inserted into the
    // like_today_super_count format string as given.
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .background(
                    colorResource(id = R.color.activityBgLight),
                    RoundedCornerShape(16.dp),
                )
                .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text =
                            stringResource(
                                ComposeUiR.string.like_today_super_count,
                                superCount,
                            ),
                        style = titleStyle15Bold(),
                    )
                    Row(
                        modifier =
                            Modifier.onClick { onPurchaseParamsReady() },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        content = {
                            Text(
                                text = "超喜欢有什么用",
                                color = colorResource(R.color.text_second_subtitle),
                                style = titleStyle11(),
                            )
                            Image(
                                painter = androidx.compose.ui.res.painterResource(ComposeUiR.drawable.go_84848c),
                                contentDescription = "",
                                modifier = Modifier.size(10.dp),
                            )
                        },
                    )
                },
            )
            Row(
                modifier =
                    Modifier.clip(RoundedCornerShape(18.dp))
                        .border(
                            width = 1.dp,
                            color = colorResource(R.color.mainWhite),
                            shape = RoundedCornerShape(360.dp),
                        )
                        .background(
                            colorResource(R.color.main_new_purple),
                            RoundedCornerShape(360.dp),
                        )
                        .onClick { onGetSuperParamsReady() }
                        .padding(horizontal = 13.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                content = {
                    Image(
                        painter =
                            androidx.compose.ui.res.painterResource(ComposeUiR.drawable.recommend_super_white),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Text(
                        text = stringResource(ComposeUiR.string.like_today_get_super),
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12Bold(),
                    )
                },
            )
        },
    )
}

/**
 * 点赞子标签切换条，非 Tab 控件。
 */
@Composable
internal fun Like319LikeSubTabBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // Tab 0 shows all likes and tab 1 only those waiting for a reply; Like319TabContent uses the
    // same numbers to choose likeRows or likeWaitingRows. The bar keeps no selection of its own:
    // it only reports taps, and the highlight moves only when selectedTab comes back changed from
    // the caller.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.mainWhite))
                // 空点击：拦截落在切换条背景上的点击
                .onClick {},
        contentAlignment = Alignment.TopStart,
    ) {
        // A rounded track with a 4dp inset; weight(1f) gives the two chips equal shares of its
        // width.
        Row(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.activityBgLight), RoundedCornerShape(10.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            val allM = stringResource(string.like_today_subtab_all)
            Like319LikeSubTabChip(
                text = allM,
                selected = selectedTab == 0,
                onClick = { onTabSelected(0) },
                modifier = Modifier.weight(1f),
            )
            val waitM = stringResource(string.like_today_subtab_waiting_reply)
            Like319LikeSubTabChip(
                text = waitM,
                selected = selectedTab == 1,
                onClick = { onTabSelected(1) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The selected chip is a white rounded pill with a thin border drawn over the parent track. The
 * unselected chip adds no background and shows only its text in the subtitle color.
 */
@Composable
private fun Like319LikeSubTabChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clicks go through onClickAllowParentConsumedDown instead of onClick because the enclosing
    // bar installs its own click handler on its background.
    Box(
        modifier =
            modifier
                .then(
                    if (selected) {
                        Modifier
                            .background(colorResource(R.color.mainWhite), RoundedCornerShape(8.dp))
                            .border(
                                0.5.dp,
                                colorResource(R.color.color_eaeaf0),
                                RoundedCornerShape(8.dp),
                            )
                    } else {
                        Modifier
                    },
                )
                .onClickAllowParentConsumedDown(onClick)
                .padding(vertical = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color =
                if (selected) {
                    colorResource(R.color.text_title)
                } else {
                    colorResource(R.color.text_second_subtitle)
                },
            style = titleStyle14Bold(),
        )
    }
}

/** 居中的标题（16 粗）+ 副文（12） */
@Composable
internal fun Like319SuperLikePromoBanner(
    titleRes: () -> Int,
    subtitleRes: () -> Int,
) {
    // Resource ids arrive as lambdas and are read during composition. Both lines are centered,
    // with 30dp above and below the pair.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(titleRes()),
            style = titleStyle16Bold(),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(subtitleRes()),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle12(),
            textAlign = TextAlign.Center,
        )
    }
}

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
    // A blank count text is shown as 0.
    val superCount = state.superLikeCountText.ifBlank { "0" }
    // The flags below combine list emptiness with likeLoadState. If likeRows is empty and the
    // state is Hidden, showAllEmpty is true and only the header and empty hint render. If likeRows
    // is empty in any other state, neither grid branch runs and the grid holds just the header.
    val hasLikeList = state.likeRows.isNotEmpty()
    val currentListRows = if (state.likeSubTab == 0) state.likeRows else state.likeWaitingRows
    val showAllEmpty = state.likeRows.isEmpty() && state.likeLoadState == PageState.Hidden
    // isFilterEmpty requires the waiting sub-tab to be selected. likeWaitingEmpty is the same test
    // without the sub-tab condition and is passed to the promo banner, so it applies on either
    // sub-tab.
    val isFilterEmpty = state.likeSubTab == 1 &&
        state.likeWaitingRows.isEmpty() &&
        hasLikeList &&
        state.likeLoadState == PageState.Hidden
    val likeWaitingEmpty = state.likeWaitingRows.isEmpty() &&
        hasLikeList &&
        state.likeLoadState == PageState.Hidden

    // These wrappers track the current values so the effect below, keyed only on likeSubTab, reads
    // the latest flags after its awaitFrame rather than the ones captured when it started.
    val currentListRowsUi by rememberUpdatedState(currentListRows)
    val isFilterEmptyUi by rememberUpdatedState(isFilterEmpty)
    val hasLikeListUi by rememberUpdatedState(hasLikeList)
    val showAllEmptyUi by rememberUpdatedState(showAllEmpty)
    // -1 means no sub-tab has been seen yet. It uses plain remember, so the value resets whenever
    // this content leaves composition.
    val previousLikeSubTab = remember { mutableIntStateOf(-1) }
    val density = LocalDensity.current

    // When the sub-tab changes (not on first composition), keep the sub-tab bar
    // pinned at the top if it is currently sticky.
    LaunchedEffect(state.likeSubTab) {
        // The previous tab is read before the new one is recorded. The first run only records, so
        // the first display never scrolls.
        val cur = previousLikeSubTab.intValue
        previousLikeSubTab.intValue = state.likeSubTab

        if (cur == -1) return@LaunchedEffect

        // Waits one frame so that layoutInfo describes the grid after the sub-tab switch before
        // visibility is checked.
        awaitFrame()

        // Acts only when a list is shown and index 1, the promo item, has scrolled out of view. At
        // the top of the grid the bar sits in its normal place and nothing moves.
        if (!isLike319SubTabSticky(gridState, hasLikeListUi && !showAllEmptyUi)) return@LaunchedEffect

        // Index 3 is the first item after header, promo and bar: either a list row or the
        // waiting-empty hint.
        val stickyIndex = 3
        if (gridState.layoutInfo.totalItemsCount > stickyIndex) {
            // The offset is 18dp in pixels, negated; at density 3 it is -54.
            val paddingPx = with(density) { 18.dp.roundToPx() }
            gridState.scrollToItem(stickyIndex, -paddingPx)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Two fixed columns 15dp apart inside 20dp side padding. On a 392dp-wide screen each
        // column is (392 - 40 - 15) / 2 = 168.5dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(bottom = 20.dp, top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // The header is item 0 in every branch, which keeps the fixed indices used by the
            // scroll helpers valid.
            item(span = { GridItemSpan(2) }, key = "like_header") {
                Like319HeaderItem(
                    superCount = superCount,
                    onBuySuper = onSuperLikeClick,
                    onSuperGuide = onMoreClick,
                )(this)
            }

            when {
                // showAllEmpty is checked first, so the hasLikeList branch only runs with rows
                // present.
                showAllEmpty -> {
                    item(span = { GridItemSpan(2) }, key = "like_empty") {
                        LikeEmptyContent()
                    }
                }

                hasLikeList -> {
                    item(span = { GridItemSpan(2) }, key = "like_super_promo") {
                        SuperPromoBannerItem(likeWaitingEmpty)(this)
                    }

                    // The bar spans the row and stays pinned while the rows under it scroll. Its
                    // index 2 sits right after the promo at index 1, which is why
                    // isLike319SubTabSticky looks for index 1.
                    stickyHeader(key = "like_subtab_bar") {
                        LikeSubTabHeaderItem(
                            state = state,
                            onLikeSubTabSelected = onSubTabSelected,
                        )(this, it)
                    }

                    // On the waiting sub-tab with no waiting rows, a single hint replaces the
                    // list.
                    if (isFilterEmpty) {
                        item(span = { GridItemSpan(2) }, key = "like_waiting_empty") {
                            LikeWaitingEmptyContent()
                        }
                    } else {
                        // The rows come from the selected sub-tab's list, so switching likeSubTab
                        // replaces every item after index 2. Because keys include the position,
                        // inserting a row above shifts the keys of every row below it.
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
                            ItemsIndexedItem(
                                items = currentListRows,
                                onLikeAvatarClick = onUserClick,
                                onLikeSuperClick = onUserAction,
                            )(this, i)
                        }
                    }

                    // The footer gap only follows the full list, never the waiting list.
                    if (state.likeSubTab == 0) {
                        item(span = { GridItemSpan(2) }, key = "like_footer") {
                            Rh319LoadMoreRow(loading = false)
                        }
                    }
                }
            }
        }

        // The overlay lies over the grid's bottom edge, outside the lazy content, so it stays put
        // while scrolling. It is skipped when there are no likes, even if the strip flag is set.
        if (state.likeUnlockStripVisible && hasLikeList) {
            Rh319UnlockOverlay(
                modifier = Modifier.align(Alignment.BottomCenter),
                title = { UnlockTestLabel() },
                subtitle = { MaxCountTestLabel() },
                onUnlockClick = onUnlockClick,
            )
        }
    }
}

// The like tab's hints when it has no likes at all, or none waiting for a reply.
@Composable
private fun LikeEmptyContent() {
    // Both hints reuse Rh319Empty with a fixed text supplied by a lambda.
    val text = stringResource(ComposeUiR.string.click_history_empty_text_for_student)
    Rh319Empty({ text }, Modifier)
}

@Composable
private fun LikeWaitingEmptyContent() {
    Rh319Empty({ "暂时没有等TA回应的人" }, Modifier)
}

// The row under a history list: a spinner while more loads, otherwise a plain gap.
@Composable
private fun Rh319LoadMoreRow(loading: Boolean) {
    // Every caller in this file passes loading = false, so in practice the row renders only the
    // 20dp vertical gap.
    Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) {
        if (loading) CircularProgressIndicator(color = colorResource(R.color.main_new_purple))
    }
}

// Header card at the top of the pass grid; the description text depends on showDesc.
@Composable
fun Pass319PassTodayHeader(showDesc: Boolean) {
    // showDesc true picks the plain description; false picks the unlock description.
    val descRes = if (showDesc) {
        R.string.pass_today_header_desc_test
    } else {
        R.string.pass_today_header_unlock_desc_test
    }
    // Height follows width through the fixed ratio: 352dp wide gives about 120.8dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.9130435f)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 20.dp, end = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.pass_today_header_title_test),
                    style = titleStyle16Bold()
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(descRes),
                    style = titleStyle12(),
                    color = colorResource(CoreR.color.text_second_subtitle)
                )
            }
            // A fixed 84dp picture at the end; the text column takes the remaining width through
            // weight.
            Image(
                painter = painterResource(R.drawable.recommend_empty_heart_right),
                contentDescription = null,
                modifier = Modifier.size(84.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * The pass grid holds the header at index 0, the passRows entries, then a footer gap, with the
 * unlock strip laid over the bottom when passUnlockStripVisible. The caller shows Rh319Empty for
 * an empty Hidden list instead of calling this.
 */
@Composable
private fun Pass319TabContent(
    state: RecommendHistoryUiState,
    gridState: LazyGridState,
    onItemClick: (PassTodayBean) -> Unit,
    onItemAction: (PassTodayBean) -> Unit,
    onUnlockClick: () -> Unit,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        item(key = "pass_header", span = { GridItemSpan(2) }) {
            Pass319PassTodayHeaderItem(state)(this)
        }
        // Date headers span the full row, user cards take one column each
        itemsIndexed(
            items = state.passRows,
            key = { idx, row ->
                when (row) {
                    is RhPassRow.DateHeader -> "pd_" + row.raw + "_" + idx
                    is RhPassRow.User -> "pu_" + row.bean.uid + "_" + idx
                }
            },
            span = { _, row ->
                GridItemSpan(if (row is RhPassRow.DateHeader) 2 else 1)
            }
        ) { idx, _ ->
            Pass319ItemContent(state.passRows, onItemClick, onItemAction)(this, idx)
        }
        item(
            key = "pass_footer",
            span = { GridItemSpan(2) }
        ) {
            Rh319LoadMoreRow(loading = false)
        }
    }
    // Title and subtitle are composable lambdas so stringResource can run inside them; the title
    // format string gets 0 as its argument.
    if (state.passUnlockStripVisible) {
        Rh319UnlockOverlay(
            Modifier.align(Alignment.BottomCenter),
            { stringResource(R.string.pass_unlock_title_test, 0) },
            { stringResource(R.string.pass_unlock_subtitle_test) },
            onUnlockClick
        )
    }
    }
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-空")
@Composable
private fun RecommendHistory319LikeEmptyPreview() {
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 0,
            likeLoadState = PageState.Hidden,
            likeRows = emptyList(),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-解锁条", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun RecommendHistory319LikeUnlockStripPreview() {
    val bean = previewLikeTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 0,
            likeLoadState = PageState.Hidden,
            likeRows = listOf(RhLikeRow.DateHeader(bean.judgeAt!!), RhLikeRow.User(bean, 0)),
            likeWaitingRows = listOf(RhLikeRow.User(bean, 0)),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-喜欢-有数据")
@Composable
private fun RecommendHistory319LikeWithListPreview() {
    val bean = previewLikeTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 0,
            likeLoadState = PageState.Hidden,
            likeRows = listOf(RhLikeRow.DateHeader(bean.judgeAt!!), RhLikeRow.User(bean, 0)),
            likeWaitingRows = listOf(RhLikeRow.User(bean, 0)),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-空")
@Composable
private fun RecommendHistory319PassEmptyPreview() {
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 1,
            passLoadState = PageState.Hidden,
            passRows = emptyList(),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-有数据+解锁条")
@Composable
private fun RecommendHistory319PassUnlockStripPreview() {
    val bean = previewPassTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 1,
            passLoadState = PageState.Hidden,
            passRows = listOf(RhPassRow.DateHeader(bean.judgeAt!!), RhPassRow.User(bean, 0, false)),
        ),
    )
}

@Preview(showBackground = true, widthDp = 392, heightDp = 800, name = "319历史-无感-有数据(VIP)")
@Composable
private fun RecommendHistory319PassWithListVipPreview() {
    val bean = previewPassTodayBean319()
    RecommendHistory319PreviewHost(
        state = RecommendHistoryUiState(
            selectedTab = 1,
            passLoadState = PageState.Hidden,
            passRows = listOf(RhPassRow.DateHeader(bean.judgeAt!!), RhPassRow.User(bean, 0, true)),
        ),
    )
}

// Renders the 319 history screen with no-op callbacks for previews.
@Composable
private fun RecommendHistory319PreviewHost(state: RecommendHistoryUiState) {
    // Eleven no-op lambdas fill the callbacks in declaration order, from onBack to
    // onDismissPassTip.
    RecommendHistory319Screen(
        state,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}

/**
 * Page selection runs in both directions: a new state.selectedTab scrolls the pager, and each
 * change of the pager's current page, from a swipe or a top bar tap, goes out through
 * onTabSelected. The effect compares the target with the current page before scrolling, so a
 * reported page fed back as selectedTab does not scroll again.
 */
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
    // Each page's grid state lives here, above the pager, so its scroll position survives swiping
    // to the other page and back.
    val likeGridState = rememberLazyGridState()
    val passGridState = rememberLazyGridState()
    // Two pages: the like tab (0) and the pass tab (1)
    val pagerState = rememberPagerState(
        initialPage = state.selectedTab.coerceIn(0, 1),
        pageCount = { 2 }
    )

    // Out-of-range tabs are clamped: 5 shows page 1 and -1 shows page 0. scrollToPage jumps
    // without animation and is skipped when the pager already shows the target.
    LaunchedEffect(state.selectedTab) {
        val target = state.selectedTab.coerceIn(0, 1)
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
    }

    // snapshotFlow also emits the current page when collection starts, so onTabSelected is called
    // once with the initial page. distinctUntilChanged drops repeated values.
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
        // The top bar content receives the pager state, so its tab colors follow the swipe as it
        // happens.
        TitleBar(
            content = { modifier -> Rh319TopBar(modifier, pagerState) },
            color = colorResource(com.zendator.galnoto.composeui.R.color.mainWhite),
            onClickLeft = onBack
        )

        // The pager starts below the title bar: title_bar_height plus the system bar top inset
        // converted to dp. A 72px inset at density 3 adds 24dp.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.title_bar_height) + (WindowInsets.systemBars.getTop(density) / density.density).dp)
                .fillMaxSize()
        ) { page ->
            if (page == 0) {
                // Loading and ErrorRetry replace the page with a full-size status view; every
                // other state shows the tab content.
                when (val loadState = state.likeLoadState) {
                    is PageState.Loading -> {
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageLoading()
                        PageLoadingStatus(
                            state = pageLoadingState,
                            color = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    is PageState.ErrorRetry -> {
                        val pageLoadingState = PageLoadingState()
                        // The retry action is taken from the ErrorRetry state itself, so tapping
                        // retry runs whatever that state carries.
                        pageLoadingState.showPageRetry(loadState.retry)
                        PageLoadingStatus(
                            state = pageLoadingState,
                            color = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    else -> {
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
                            state = pageLoadingState,
                            color = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    is PageState.ErrorRetry -> {
                        val pageLoadingState = PageLoadingState()
                        pageLoadingState.showPageRetry(loadState.retry)
                        PageLoadingStatus(
                            state = pageLoadingState,
                            color = Color.Transparent,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    else -> {
                        // Only an empty list in the Hidden state shows the empty hint. An empty
                        // list in any other state that is neither loading nor error still renders
                        // the grid with its header and footer.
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

        // The tip is gated on state.selectedTab, not on the pager's page. It is drawn last in the
        // Box, so it sits above the title bar and the pager. Tapping it only calls
        // onDismissPassTip; it disappears when showPassTabTip turns false.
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

// Date heading of a history group, optionally followed by a slash and a relative label.
@Composable
fun RecommendHistoryDateRow(
    index: () -> Int,
    dateRaw: () -> String,
    modifier: Modifier = Modifier,
    todayYmd: String = SimpleDateFormat(
        "yyyy-M-d",
        Locale.getDefault(),
    ).format(Date()),
) {
    // The default todayYmd is formatted on every call in unpadded y-M-d form, so a raw 2026-05-03
    // never equals it. The first value is the day, or the raw text when it cannot be split; the
    // second is the month label or null.
    val (dateText, relativeText) = formatJudgeAtDate(dateRaw(), todayYmd)

    // The first group gets 10dp of top spacing and later groups 24dp, separating the top of the
    // list from the gaps between groups.
    Row(
        modifier = modifier
            .padding(
                top = if (index() == 0) 10.dp else 24.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = dateText,
            style = titleStyle17Bold(),
            modifier = Modifier.align(Alignment.Bottom),
        )
        // With no second value, for example today's date or an unsplittable text, only the main
        // text is shown.
        if (relativeText != null) {
            Spacer(Modifier.width(2.dp))
            // The slash and the label carry their own bottom padding, 6.5dp and 3.5dp, to sit
            // against the larger day text on the shared bottom alignment.
            Image(
                painter = painterResource(R.drawable.recommend_history_slash),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 6.5.dp)
                    .align(Alignment.Bottom)
                    .width(4.dp)
                    .height(8.dp),
            )
            Spacer(Modifier.width(2.dp))
            Text(
                text = relativeText,
                color = colorResource(CoreUiR.color.text_second_subtitle),
                style = titleStyle10Bold(),
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 3.5.dp),
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
@Composable
private fun RecommendHistoryDateRowPreview() {
    ColumnSample {
        // Index 1 shows the 24dp top gap used by every group after the first.
        RecommendHistoryDateRow({ 1 }, { "2026-5-3" })
    }

}

// Name, age and subtitle of a history card, optionally topped by a "like" badge.
@Composable
private fun RecommendHistoryUserCardBasicInfo(
    showLike: () -> Boolean,
    likeText: () -> String,
    name: () -> String,
    age: () -> Int,
    subtitle: () -> String,
    modifier: Modifier = Modifier,
) {
    // Stacks an optional badge, the name with age, and a one-line subtitle. All text uses
    // mainWhiteAlways, which does not change with the theme.
    Column(modifier = modifier) {
        if (showLike()) {
            // The badge is a pill inset 9dp from the start with 13dp of inner start padding. The
            // 22dp heart image, drawn after it in the same Box, overlaps its left end.
            Box(modifier = Modifier.padding(bottom = 6.5.dp)) {
                Box(
                    modifier = Modifier
                        .padding(start = 9.dp)
                        .height(14.dp)
                        .clip(RoundedCornerShape(topEnd = 7.dp, bottomEnd = 7.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFFD7304D), Color(0xFFB32039))
                            )
                        )
                        .padding(start = 13.dp, end = 6.dp)
                        .align(Alignment.CenterStart),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = likeText(),
                        color = R.color.mainWhiteAlways.getColor(),
                        fontSize = 9.sp,
                        style = titleStyle10Bold()
                    )
                }
                Image(
                    painter = painterResource(drawable.recommend_special_like),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp)
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(start = 2.5.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill = false lets a long name shrink and ellipsize while the age keeps
            // its width; a short name takes only the space it needs.
            Text(
                text = name(),
                modifier = Modifier.weight(1f, fill = false),
                color = R.color.mainWhiteAlways.getColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14Bold()
            )
            Text(
                text = age().toString(),
                modifier = Modifier.padding(start = 10.dp),
                color = R.color.mainWhiteAlways.getColor(),
                maxLines = 1,
                style = titleStyle14Bold()
            )
        }
        Text(
            text = subtitle(),
            modifier = Modifier
                .padding(start = 2.5.dp)
                .fillMaxWidth(),
            color = R.color.mainWhiteAlways.getColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle10()
        )
    }
}

@Preview(backgroundColor = 0xFFF0F0F0, showBackground = true)
@Composable
private fun RecommendHistoryUserCardLikePreview() {
    val bean = LikeTodayBean(null, 0, null).apply {
        uid = "2"
        name = "\u559c\u6b22\u5217\u8868"
        age = 28
        gender = 0
        education = "\u7855\u58eb"
        occupation = null
        employer = null
        avatar = null
        matched = false
        judge = 0
        isLiked = false
        judgeAt = "2026-3-1"
        likeMe = false
        origin = 1
    }
    ColumnSample {
        RecommendHistoryUserCard(
            entry = RecommendHistoryUserEntry.Like(bean),
            onAvatarClick = {},
            onSuperClick = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
@Composable
private fun RecommendHistoryUserCardPassPreview() {
    ColumnSample {
        val entry = RecommendHistoryUserEntry.Pass(
            bean = PassTodayBean(
                uid = "1",
                name = "预览用户名字比较长",
                age = 26,
                gender = 1,
                education = "本科 · 某大学",
                occupation = "设计师",
                employer = "某公司",
                avatar = null,
                matched = false,
                judge = -1,
                isLiked = false,
                judgeAt = "2026-3-27",
                likeMe = true,
                origin = 1
            ),
            inBlackPrivilege = true
        )
        RecommendHistoryUserCard(entry = entry, onAvatarClick = {}, onSuperClick = {})
    }
}

/**
 * Draws a card's super icon and plays a two-step flip each time flipRequestId rises above the last
 * id played for this uid. The entry comes through a provider, so the icon and enabled state are
 * recomputed from its current value on every composition.
 */
@Composable
private fun RecommendHistoryUserCardSuperIcon(
    entryProvider: () -> RecommendHistoryUserEntry,
    flipRequestId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the latest entry for the running effect. Because the effect is keyed only on request
    // id and uid, the flip reads the entry as it is when the effect starts, not as it was at an
    // earlier composition.
    val entryState by rememberUpdatedState(entryProvider())
    val entry = entryProvider()
    // uid resets the saved flip id and restarts the effect; a missing uid becomes empty text.
    val uid = when (entry) {
        is RecommendHistoryUserEntry.Like -> entry.bean.uid.orEmpty()
        is RecommendHistoryUserEntry.Pass -> entry.bean.uid.orEmpty()
    }
    // Saved rather than only remembered, so an id already played is not replayed when this card's
    // state is restored. A different uid starts again from 0.
    var lastAnimatedFlipId by rememberSaveable(uid) { mutableIntStateOf(0) }

    val density = LocalDensity.current
    // Camera distance scales with density (3.0 gives 36f) and is applied to both images so they
    // rotate with the same perspective.
    val safeCameraDistancePx = remember(density) { density.density * 12f }
    val iconRes = superIconRes(entryProvider)
    // The main image rests at 0 degrees. The overlay starts at -90, edge-on, so it becomes visible
    // only as it turns back to 0.
    val mainFlipRotationY = remember { Animatable(0f) }
    val overlayFlipRotationY = remember { Animatable(-90f) }
    // Holds the result icon shown by the overlay; it starts as the current icon and is replaced
    // before each flip.
    var displayRes by remember { mutableIntStateOf(iconRes) }
    var isFlipOverlayVisible by remember { mutableStateOf(false) }

    val enabled = superButtonEnabled(entryProvider)

    // Turn the icon edge-on, then rotate the result icon into view; each request id plays once.
    LaunchedEffect(flipRequestId, uid) {
        // Id 0, the card's default superIconIndex, never animates. An id that is not above the
        // last played one is a repeat and is ignored.
        if (flipRequestId == 0) return@LaunchedEffect
        if (flipRequestId <= lastAnimatedFlipId) return@LaunchedEffect

        val clickedEntry = entryState
        // Like entries still at status 0 do not flip; pass entries always flip.
        if (!shouldPlaySuperFlip(clickedEntry)) return@LaunchedEffect

        displayRes = superFlipResultIconRes(clickedEntry)
        // Both angles are reset first, so a flip interrupted earlier cannot leave an image half
        // turned.
        isFlipOverlayVisible = false
        mainFlipRotationY.snapTo(0f)
        overlayFlipRotationY.snapTo(-90f)

        // First half: the current icon turns from 0 to 90 degrees over 250 ms and ends edge-on.
        mainFlipRotationY.animateTo(
            targetValue = 90f,
            animationSpec = tween(durationMillis = 250),
        )
        // Second half: the overlay replaces the main image and turns from -90 to 0 over another
        // 250 ms, so a full flip takes 500 ms.
        isFlipOverlayVisible = true
        overlayFlipRotationY.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 250),
        )
        // Returns to the main image at 0 degrees, which now draws iconRes for the entry as it
        // stands. The id is recorded last, so a flip cancelled midway is not counted as played.
        isFlipOverlayVisible = false
        mainFlipRotationY.snapTo(0f)
        lastAnimatedFlipId = flipRequestId
    }

    Box(modifier = modifier) {
        // Only one image is composed at a time. The overlay has no click handler, so taps during
        // the second half do nothing.
        if (isFlipOverlayVisible) {
            Image(
                painter = painterResource(displayRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        rotationY = overlayFlipRotationY.value
                        transformOrigin = TransformOrigin.Center
                        cameraDistance = safeCameraDistancePx
                    },
            )
        } else {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (!enabled) {
                            // A disabled button gets no click modifier at all, so it neither
                            // scales nor reports taps.
                            Modifier
                        } else {
                            Modifier.onClickWithScale(onClick = onClick)
                        },
                    )
                    .graphicsLayer {
                        rotationY = mainFlipRotationY.value
                        transformOrigin = TransformOrigin.Center
                        cameraDistance = safeCameraDistancePx
                    },
            )
        }
    }
}

/**
 * 空状态
 */
@Composable
internal fun Rh319Empty(text: () -> String, modifier: Modifier) {
    // Fills the available space and centers the image and text; the 60dp bottom padding lifts the
    // pair above the true center.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = com.zendator.core.ui.R.drawable.agree_finish_empty),
            contentDescription = "空数据列表"
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = text(),
            color = colorResource(id = com.zendator.core.ui.R.color.text_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
        )
    }
}

/**
 * 顶栏
 */
@Composable
private fun Rh319TopBar(modifier: Modifier, state: PagerState) {
    // Tab colors and indicators follow the pager's continuous position, not just the current page.
    val scope = rememberCoroutineScope()
    // p is the fractional page position; halfway through a swipe away from the like page, p is
    // 0.5.
    val p = state.currentPage + state.currentPageOffsetFraction
    //compute alpha for selected state.
    val leftAlpha = (1f - abs(p - 0f)).coerceIn(0f, 1f)
    // Each tab's weight falls off linearly with distance, clamped to 0..1. For example, p = 0.3
    // gives leftAlpha 0.7 and rightAlpha 0.3.
    val rightAlpha = (1f - abs(p - 1f)).coerceIn(0f, 1f)

    val activeColor = colorResource(com.zendator.core.ui.R.color.main_new_purple)
    val inactiveColor = colorResource(com.zendator.core.ui.R.color.text_title)
    Row(
        modifier = modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click lambdas are remembered per scope and pager state, so the same instances are
        // reused across the many recompositions a swipe causes. Each tap jumps straight to its
        // page without animation.
        val onClickLeft = remember<() -> Unit>(scope, state) {
            {
                scope.launch {
                    state.scrollToPage(0)
                }
            }
        }
        // 我喜欢过的人
        Box(modifier = Modifier
            .fillMaxHeight()
            .onClick(onClickLeft), contentAlignment = Alignment.TopStart) {
            // The text color is blended between inactive and active by the same weight that fades
            // the indicator below it.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(com.zendator.galnoto.composeui.R.string.action_history_like_recent),
                color = lerp(inactiveColor, activeColor, leftAlpha),
                style = titleStyle16Bold(),
            )
            Box(
                modifier = Modifier
                    .alpha(leftAlpha)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 4.dp)
                    .width(13.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = com.zendator.core.ui.R.color.main_new_purple),
                        shape = RoundedCornerShape(360.dp)
                    )
            )
        }
        val onClickRight = remember<() -> Unit>(scope, state) {
            {
                scope.launch {
                    state.scrollToPage(1)
                }
            }
        }
        // 我跳过的人
        Box(modifier = Modifier
            .padding(start = 44.dp)
            .fillMaxHeight()
            .onClick(onClickRight), contentAlignment = Alignment.TopStart) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = com.zendator.galnoto.composeui.R.string.action_history_pass_recent),
                color = lerp(inactiveColor, activeColor, rightAlpha),
                style = titleStyle16Bold(),
            )
            Box(
                modifier = Modifier
                    .alpha(rightAlpha)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 4.dp)
                    .width(13.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = com.zendator.core.ui.R.color.main_new_purple),
                        shape = RoundedCornerShape(360.dp)
                    )
            )
        }
    }
}

// Helpers that build the recommend history subtitle, decide whether the super button is
// enabled and pick the super and super-flip icons.
//
// Members used here, declared in other parts:
//   private fun likeSuperFlipResultIcon(bean: LikeTodayBean): Int
//   private fun likeSuperIcon(bean: () -> LikeTodayBean): Int
//   private fun passSuperFlipResultIcon(bean: PassTodayBean): Int
//   private fun passSuperIcon(bean: () -> PassTodayBean): Int

private fun previewPassTodayBean319(): PassTodayBean {
    // The same values as the named-argument bean in RecommendHistoryUserCardPassPreview, passed by
    // position in constructor order.
    return PassTodayBean(
        "1", "预览用户名字比较长", 26,
        1,
        "本科 · 某大学", "设计师",
        "某公司", null,
        false, -1, false,
        "2026-3-27", true, 1
    )
}

/**
 * Prefers employer and occupation joined by a middle dot, then either one alone, then education,
 * then empty text. For example, (A, B, C) gives A · B; ("", B, C) gives B; (null, null, C) gives
 * C; all null gives "". An empty employer or occupation is skipped, but an empty education is
 * returned as it is.
 */
fun recommendHistorySubtitle(employer: String?, occupation: String?, education: String?): String {
    val first = employer?.takeIf { it.isNotEmpty() }?.let { e ->
        occupation?.takeIf { it.isNotEmpty() }?.let { "$e · $it" } ?: e
    } ?: occupation?.takeIf { it.isNotEmpty() }
    return (first ?: education ?: "")
}

/**
 * A like entry flips only once its status has left 0, the one status at which its button is
 * enabled.
 */
private fun shouldPlaySuperFlip(entry: RecommendHistoryUserEntry): Boolean =
    when (entry) {
        is RecommendHistoryUserEntry.Pass ->
            true
        is RecommendHistoryUserEntry.Like ->
            entry.bean.status != 0
    }

/**
 * Chooses the icon the overlay turns into during a flip, by entry kind.
 */
@DrawableRes
private fun superFlipResultIconRes(entry: RecommendHistoryUserEntry): Int =
    when (entry) {
        is RecommendHistoryUserEntry.Pass ->
            passSuperFlipResultIcon(entry.bean)
        is RecommendHistoryUserEntry.Like ->
            likeSuperFlipResultIcon(entry.bean)
    }

/**
 * Branches on the entry kind once, then passes a lambda that re-reads and casts the entry. The
 * cast holds as long as the provider keeps returning the same kind of entry.
 */
@DrawableRes
private fun superIconRes(entry: () -> RecommendHistoryUserEntry): Int {
    val current = entry()
    return when (current) {
        is RecommendHistoryUserEntry.Pass ->
            passSuperIcon { (entry() as RecommendHistoryUserEntry.Pass).bean }
        is RecommendHistoryUserEntry.Like ->
            likeSuperIcon { (entry() as RecommendHistoryUserEntry.Like).bean }
    }
}

/**
 * A pass entry is enabled only when judge is neither 1 nor 2 or more, that is judge 0 or below: -1
 * and 0 enable, while 1 and 2 disable. A like entry is enabled only at status 0.
 */
private fun superButtonEnabled(entry: () -> RecommendHistoryUserEntry): Boolean {
    val current = entry()
    return when (current) {
        is RecommendHistoryUserEntry.Pass -> {
            val b = (entry() as RecommendHistoryUserEntry.Pass).bean
            b.judge != 1 && b.judge < 2
        }
        is RecommendHistoryUserEntry.Like -> {
            (entry() as RecommendHistoryUserEntry.Like).bean.status == 0
        }
    }
}

/**
 * Layers avatar, gradient, super icon and text in a rounded card whose height follows its width.
 * superIconIndex is forwarded as the flip request id, so raising it for this card plays one flip.
 */
@Composable
fun RecommendHistoryUserCard(
    entry: RecommendHistoryUserEntry,
    modifier: Modifier = Modifier,
    superIconIndex: Int = 0,
    onAvatarClick: () -> Unit,
    onSuperClick: () -> Unit
) {

    // Both entry kinds are read through the PassTodayBean type, to which a like entry's bean is
    // assignable; a like entry never gets the privilege flag.
    val inBlackPrivilege: Boolean
    val bean: PassTodayBean
    when (entry) {
        is RecommendHistoryUserEntry.Pass -> {
            inBlackPrivilege = entry.inBlackPrivilege
            bean = entry.bean
        }
        is RecommendHistoryUserEntry.Like -> {
            inBlackPrivilege = false
            bean = entry.bean
        }
    }
    val subtitle = recommendHistorySubtitle(bean.employer, bean.occupation, bean.education)
    // The "liked you" tag is only shown for passed entries with the black privilege
    val showLink = entry is RecommendHistoryUserEntry.Pass
            && inBlackPrivilege
            && bean.likeMe
    // gender 1 picks the first badge text; any other value, including 0, picks the second.
    val genderText = if (bean.gender == 1) "她喜欢了你" else "他喜欢了你"
    // Height is width / 0.7619048, so a 168.5dp column gives a card about 221dp tall. The 15dp top
    // padding acts as spacing between grid rows.
    Box(
        modifier = modifier
            .padding(top = 15.dp)
            .fillMaxWidth()
            .aspectRatio(0.7619048f)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // Drawn first, so the gradient, icon and text placed after it in this Box layer on top.
        RecommendHistoryUserCardAvatar(
            avatar = { bean.avatar },
            onClick = onAvatarClick,
            modifier = Modifier.fillMaxSize()
        )

        // A real avatar takes the dark gradient, no avatar the light one.
        BottomGradientOverlay(this, { !bean.avatar.isNullOrEmpty() })

        RecommendHistoryUserCardSuperIcon(
            entryProvider = { entry },
            flipRequestId = superIconIndex,
            onClick = onSuperClick,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 17.dp)
                .size(36.dp)
        )

        // The 57.5dp end padding clears the 36dp icon plus its 12dp end padding (48dp) and leaves
        // 9.5dp between text and icon.
        RecommendHistoryUserCardBasicInfo(
            showLike = { showLink },
            likeText = { genderText },
            name = { bean.name },
            age = { bean.age },
            subtitle = { subtitle },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 9.5.dp, end = 57.5.dp, bottom = 17.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun RecommendHistoryUserCardAvatar(
    avatar: () -> String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // A non-empty avatar loads over the dialog background and fills the box by cropping, with the
    // click on the image. A null or empty avatar shows a square placeholder at 45% of the width,
    // and the whole box takes the click.
    avatar()?.takeIf { it.isNotEmpty() }?.let { avatar ->
        Box(
            modifier = modifier.background(colorResource(R.color.dialog_bg))
        ) {
            Image(
                painter = netImagePainter(avatar),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .onClick(onClick),
                contentScale = ContentScale.Crop
            )
        }
    } ?: Box(
        modifier = modifier
            .background(colorResource(R.color.dialog_bg))
            .onClick(onClick)
    ) {
        Image(
            painter = painterResource(CorePicR.drawable.recommend_photo_empty),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.45f)
                .aspectRatio(1f),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * With sticky false the result is false. Otherwise the bar counts as pinned once grid index 1, the
 * promo item, is no longer among the visible items; while the promo is on screen, the bar is still
 * in its normal place.
 */
private fun isLike319SubTabSticky(state: LazyGridState, sticky: Boolean): Boolean {
    if (!sticky) return false
    return state.layoutInfo.visibleItemsInfo.none { it.index == 1 }
}

/** 子 Tab 栏（grid index 2）的高度像素，不在可视区时用默认高度 */
private fun like319SubTabBarScrollOffsetPx(state: LazyGridState, density: Density): Int {
    // Uses the measured height of grid index 2 when it is visible and above zero; otherwise it
    // uses the 48dp fallback in pixels, for example 132 at density 2.75.
    val itemH = state.layoutInfo.visibleItemsInfo
        .find { it.index == 2 }
        ?.size
        ?.height
    return if (itemH != null && itemH > 0) itemH else with(density) { Like319SubTabBarFallbackHeight.roundToPx() }
}

/**
 * Maps the first user row to its grid index by adding 3 for header, promo and bar. With rows
 * [DateHeader, User] the user is row 1, giving 4. With no User row the result is null. When the
 * waiting-empty hint is shown, the hint's own index 3 is returned.
 */
private fun like319FirstUserGridIndex(
    showWaitingEmpty: Boolean,
    likeDisplayRows: List<RhLikeRow>,
): Int? {
    if (showWaitingEmpty) return 3
    val userRowIdx = likeDisplayRows.indexOfFirst { it is RhLikeRow.User }
    return if (userRowIdx < 0) null else 3 + userRowIdx
}

/**
 * judge 2 or more, and judge exactly 1, each choose between a matched and a sent icon using
 * matched. Any other judge, which is the enabled case, shows the like icon. The bean is read
 * through the lambda each time it is needed.
 */
private fun passSuperIcon(bean: () -> PassTodayBean): Int {
    return if (bean().judge >= 2) {
        if (bean().matched) drawable.recommend_history_matched else drawable.recommend_history_send
    } else if (bean().judge == 1) {
        if (bean().matched) drawable.recommend_history_matched_test else drawable.recommend_history_send_test
    } else {
        drawable.recommend_history_like_test
    }
}

/**
 * The same mapping as passSuperIcon, except that for the remaining judge values a flip turns into
 * the super-sent icon.
 */
@DrawableRes
private fun passSuperFlipResultIcon(bean: PassTodayBean): Int {
    return if (bean.judge >= 2) {
        if (bean.matched) drawable.recommend_history_matched else drawable.recommend_history_send
    } else if (bean.judge == 1) {
        if (bean.matched) drawable.recommend_history_matched_test else drawable.recommend_history_send_test
    } else {
        drawable.recommend_history_super_send
    }
}

/**
 * The send icon for status 1, matched for 2, canceled for -1 and -2, and un_available for 3.
 * Status 0 and any unlisted value show the super control, and 0 is the only status
 * superButtonEnabled enables.
 */
private fun likeSuperIcon(bean: () -> LikeTodayBean): Int {
    return when (bean().status) {
        1 -> drawable.recommend_history_send
        2 -> drawable.recommend_history_matched
        -1, -2 -> drawable.recommend_history_canceled
        3 -> drawable.recommend_history_un_available
        else -> drawable.recommend_ctrl_super
    }
}

/**
 * After a flip, a like entry shows send for status 1, matched for 2, and super-sent for any other
 * status. That includes statuses likeSuperIcon draws differently, so the overlay and the icon
 * drawn after the flip can differ.
 */
@DrawableRes
private fun likeSuperFlipResultIcon(bean: LikeTodayBean): Int {
    return when (bean.status) {
        1 -> drawable.recommend_history_send
        2 -> drawable.recommend_history_matched
        else -> drawable.recommend_history_super_send
    }
}

/**
 * A bottom strip shared by both tabs: a 99dp fade into the page background, with a pill button
 * 32dp above the bottom edge. Only the button calls onUnlockClick.
 */
@Composable
private fun Rh319UnlockOverlay(
    modifier: Modifier = Modifier,
    title: @Composable () -> String,
    subtitle: @Composable () -> String,
    onUnlockClick: () -> Unit,
) {
    val mainWhiteAlways = colorResource(id = R.color.mainWhiteAlways)
    // The strip's no-op click follows the same pattern the sub-tab bar uses to intercept taps on
    // its background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(99.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.transparent),
                        colorResource(id = R.color.mainWhite)
                    )
                )
            )
            .onClick(onClick = {}),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A fixed 295 by 47dp pill; the title and subtitle stack centered inside it.
            Box(
                modifier = Modifier
                    .width(295.dp)
                    .height(47.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF7979FF),
                                Color(0xFF7863FF),
                                Color(0xFF9359FF)
                            )
                        ),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .onClick(onClick = { onUnlockClick() }),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = title(),
                        color = mainWhiteAlways,
                        style = titleStyle15Bold()
                    )
                    Text(
                        text = subtitle(),
                        color = mainWhiteAlways,
                        fontSize = 9.sp,
                        style = titleStyle10()
                    )
                }
            }
        }
    }
}

/** 返回 (第二行：日, 第一行：月 或 null，今日或无法解析时为 null) */
fun formatJudgeAtDate(dateRaw: String, todayYmd: String): Pair<String, String?> {
    // Examples with current year 2026: 2026-3-1 gives (01, 3月); 2025-12-25 gives (25, 25年12月);
    // 25-3-1 gives (01, 25年3月); a text equal to todayYmd gives the today text with null; 2026/3/1
    // comes back unchanged with null. The month is never padded.
    if (todayYmd == dateRaw)
        return Pair("今天", null)
    // The text is split on - only; the parts are not checked to be numbers.
    val monthDayList = dateRaw.split("-")
    if (monthDayList.size != 3)
        return Pair(dateRaw, null)
    val year = monthDayList[0]
    val M = monthDayList[1]
    var d = monthDayList[2]
    // Only a single-character day gets a leading zero; longer days are kept as they are.
    if (d.length == 1)
        d = "0$d"
    // The current year comes from the device calendar, not from todayYmd, so a todayYmd from
    // another year still compares against the real clock.
    val dateTop = if (year == Calendar.getInstance().get(Calendar.YEAR).toString())
        "${M}月"
    else {
        // Four-character years are cut to their last two characters; other lengths are kept whole.
        if (year.length == 4)
            "${year.substring(2)}年${M}月"
        else
            "${year}年${M}月"
    }
    return Pair(d, dateTop)
}

private fun previewLikeTodayBean319(): LikeTodayBean {
    // judgeAt is set so the previews can read it with !!.
    val bean = LikeTodayBean().apply {
        uid = "2"
        name = "喜欢列表"
        age = 28
        gender = 0
        education = "硕士"
        occupation = null
        employer = null
        avatar = null
        matched = false
        judge = 0
        isLiked = false
        judgeAt = "2026-3-1"
        likeMe = false
        origin = 1
    }
    return bean
}
