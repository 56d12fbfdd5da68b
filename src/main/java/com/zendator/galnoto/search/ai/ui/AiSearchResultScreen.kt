/*
 * Renders the AI search results page as one column: a title bar, a header showing the search
 * criteria, a content area that switches on the content state, and a bottom bar with the remaining
 * search cards. The composables keep no state of their own. They redraw from the
 * AiSearchResultUiState passed in and report every tap as an AiSearchResultIntent through the
 * single onAction callback. Two wrappers force the waiting or error content by copying the state.
 * In the result list, composing the last card sends LoadMore, and footer items follow the
 * load-more state and the end-of-list flag.
 */
package com.zendator.galnoto.search.ai.ui

import com.zendator.core.theme.titleStyle15Bold
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.search.ai.model.AiSearchInputMode
import com.zendator.galnoto.search.ai.model.AiSearchLoadMoreState
import com.zendator.galnoto.search.ai.model.AiSearchQueryUiState
import com.zendator.galnoto.search.ai.model.AiSearchResultContentState
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultUiState
import com.zendator.galnoto.screen.search.FilterChipsRow
import com.zendator.core.ext.onClickWithRipple
import com.zendator.core.widget.page.PageLoadingStatus
import com.zendator.core.widget.page.PageState
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle14

/**
 * Top-level results screen; the caller owns the state and decides how each intent changes it, and
 * this function only maps that state to layout.
 */
@Composable
fun AiSearchResultScreen(
    state: AiSearchResultUiState,
    onAction: (AiSearchResultIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.activityBgLight)),
    ) {
        AiSearchTitleBar(
            onBackClick = { onAction(AiSearchResultIntent.BackClick) },
            onUnlockHistoryClick = { onAction(AiSearchResultIntent.UnlockHistoryClick) },
        )
        AiSearchResultCriteriaHeader(
            state = state,
            onAction = onAction,
        )
        // weight(1f) gives this box all height left after the title bar, header and bottom bar, so
        // the remaining-cards bar stays pinned to the bottom whatever the content shows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Exactly one of the three content variants fills the box; the header and bottom bar
            // stay visible in all of them.
            when (state.contentState) {
                AiSearchResultContentState.WAITING ->
                    AiSearchWaitingAnimation(modifier = Modifier.align(Alignment.Center))
                AiSearchResultContentState.CONTENT ->
                    AiSearchResultContent(
                        state = state,
                        onAction = onAction,
                    )
                // The bottom padding keeps the retry status clear of the bottom bar area, and its
                // background colour matches the page so no seam shows.
                AiSearchResultContentState.ERROR ->
                    PageLoadingStatus(
                        state = PageState.ErrorRetry(
                            retry = { onAction(AiSearchResultIntent.RetryClick) },
                        ),
                        color = colorResource(R.color.activityBgLight),
                        modifier = Modifier
                            .padding(bottom = 80.dp)
                            .fillMaxSize(),
                    )
            }
        }
        // A null searchCardNum is passed through unchanged; the bar shows a loading text for it
        // instead of a number.
        AiSearchRemainingCardBar(
            searchCardNum = state.searchCardNum,
            onPurchaseClick = { onAction(AiSearchResultIntent.BottomPurchaseClick) },
        )
    }
}

/**
 * Reuses the full screen with the content state overridden to WAITING; every other field of the
 * given state, such as the query and card count, still renders.
 */
@Composable
fun AiSearchQueryResultPageLoading(
    state: AiSearchResultUiState,
    onAction: (AiSearchResultIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    AiSearchResultScreen(
        state = state.copy(contentState = AiSearchResultContentState.WAITING),
        onAction = onAction,
        modifier = modifier,
    )
}

/**
 * Same as the loading wrapper but forces ERROR, so the retry status replaces the list while the
 * header and bottom bar stay.
 */
@Composable
fun AiSearchResultPageRetry(
    state: AiSearchResultUiState,
    onAction: (AiSearchResultIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    AiSearchResultScreen(
        state = state.copy(contentState = AiSearchResultContentState.ERROR),
        onAction = onAction,
        modifier = modifier,
    )
}

/**
 * Chooses between two header styles: filter chips for a condition search, or the read-only query
 * box for a text search.
 */
@Composable
private fun AiSearchResultCriteriaHeader(
    state: AiSearchResultUiState,
    onAction: (AiSearchResultIntent) -> Unit,
) {
    // A condition search with no tags renders nothing here, and none of the 15dp spacers, so the
    // content area starts right under the title bar.
    if (state.isConditionSearch) {
        if (state.conditionFilterTags.isNotEmpty()) {
            FilterChipsRow(
                tags = state.conditionFilterTags,
                onSettingsClick = { onAction(AiSearchResultIntent.ConditionFilterClick) },
            )
        }
        return
    }
    Spacer(modifier = Modifier.height(15.dp))
    // The input is shown read-only in DISPLAY mode, so input, clear and submit callbacks do
    // nothing. Tapping the query or its clear control is reported through intents.
    AiSearchQueryInput(
        state = AiSearchQueryUiState(
            initialized = true,
            draft = state.query,
            mode = AiSearchInputMode.DISPLAY,
        ),
        onInputChanged = {},
        onClearClick = {},
        onSubmitClick = {},
        onEnterEditing = { onAction(AiSearchResultIntent.QueryClick) },
        onResultClearClick = { onAction(AiSearchResultIntent.QueryClearClick) },
        modifier = Modifier.padding(horizontal = 20.dp),
    )
    Spacer(modifier = Modifier.height(15.dp))
}

/**
 * Builds either a full-screen empty view or a lazy list whose order is fixed: optional empty
 * notice, optional recommendation title, cards, load-more footer, then the viewed-all footer.
 */
@Composable
private fun AiSearchResultContent(
    state: AiSearchResultUiState,
    onAction: (AiSearchResultIntent) -> Unit,
) {
    // With no items the empty view takes the whole area. If items exist while showEmptyState is
    // set, the notice becomes the first list item and the cards below it are shown as
    // recommendations.
    if (state.showEmptyState && state.items.isEmpty()) {
        AiSearchEmptyState(modifier = Modifier.fillMaxSize())
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // The fixed string keys must not equal any card uid, because LazyColumn throws on
        // duplicate keys; the same holds for two cards sharing a uid.
        if (state.showEmptyState) {
            item(key = "empty-state") {
                AiSearchEmptyState()
            }
        }
        if (state.showRecommendationTitle) {
            item(key = "recommendation-title", content = ComposableSingletonsAiSearchResultScreenKt.lambda2)
        }
        // Keying by uid keeps each card's composition and scroll position tied to the card when
        // pages are appended.
        itemsIndexed(
            items = state.items,
            key = { _, item -> item.card.uid },
        ) { index, item ->
            AiSearchResultCard(
                state = item.card,
                onAvatarClick = { onAction(AiSearchResultIntent.AvatarClick(item.card.uid)) },
                onPrimaryClick = { onAction(AiSearchResultIntent.PrimaryClick(item.card.uid)) },
            )
            // Reaching the last card asks for the next page.
            if (index == state.items.lastIndex) {
                // The effect runs when the last card enters composition and again whenever a key
                // changes. Example: with 20 items, index 19 sends LoadMore with size 20; once 20
                // more arrive, index 39 is last and sends it again with size 40. A change of
                // searchId, page or isEnd on the same last card also resends it, so the handler
                // decides whether a request is really needed.
                LaunchedEffect(state.items.size, state.searchId, state.nextConditionPage, state.isEnd) {
                    onAction(AiSearchResultIntent.LoadMore)
                }
            }
        }
        // Only one footer is shown at a time; IDLE adds no item, so a finished or paused load
        // leaves no gap.
        when (state.loadMoreState) {
            AiSearchLoadMoreState.IDLE -> Unit
            AiSearchLoadMoreState.LOADING ->
                item(key = "loading-more") {
                    AiSearchLoadMoreLoading()
                }
            AiSearchLoadMoreState.ERROR_RETRY ->
                item(key = "load-more-retry") {
                    AiSearchLoadMoreRetry(onRetry = { onAction(AiSearchResultIntent.LoadMoreRetryClick) })
                }
        }
        // Added after the load-more footer, so it appears last when both are present.
        if (state.showViewedAll) {
            item(key = "viewed-all", content = ComposableSingletonsAiSearchResultScreenKt.lambda4)
        }
    }
}

/**
 * Centred image over a caption; the given modifier controls only the outer box, so it fills the
 * screen in the empty branch and wraps its content as a list item.
 */
@Composable
fun AiSearchEmptyState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(R.drawable.recommend_photo_empty), contentDescription = null)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(com.zendator.galnoto.composeui.R.string.ai_search_empty_title),
                color = colorResource(R.color.text_second_subtitle),
                style = titleStyle11(),
            )
        }
    }
}

/**
 * The padding comes after the click modifier, so the whole 20dp-padded row responds to taps with a
 * ripple, not only the text.
 */
@Composable
private fun AiSearchLoadMoreRetry(onRetry: () -> Unit) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .onClickWithRipple(rippleColor = colorResource(R.color.pressColor), onClick = onRetry)
            .padding(vertical = 20.dp),
        text = stringResource(R.string.page_load_more_retry),
        style = titleStyle14(),
        color = colorResource(R.color.text_subsidiary),
    )
}

/**
 * Fixed 40dp row with a small spinner, so the list height changes little while the next page
 * loads.
 */
@Composable
fun AiSearchLoadMoreLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colorResource(R.color.main_new_purple),
            strokeWidth = 2.dp,
        )
    }
}

/**
 * Bottom bar showing the remaining search card count and a purchase button; the only input it
 * reads is searchCardNum.
 */
@Composable
fun AiSearchRemainingCardBar(
    searchCardNum: Int?,
    onPurchaseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The colour moves from the first stop to the second over just under half the width, then
    // stays flat to the right edge.
    val barBrush = Brush.horizontalGradient(
        0f to colorResource(R.color.main_msg_bubble_out),
        0.49519f to colorResource(R.color.color_ffe7e2),
        1f to colorResource(R.color.color_ffe7e2),
    )
    val glowColor = colorResource(R.color.color_fffffe)
    // Fades from partly transparent to fully transparent, so the highlight has no hard edge.
    val glowBrush = Brush.radialGradient(
        listOf(glowColor.copy(alpha = 0.42f), glowColor.copy(alpha = 0f)),
    )
    // The outer box paints the page background behind the bar, then insets it above the navigation
    // bar with a further 20dp gap.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.activityBgLight))
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
    ) {
        // Clipping to CircleShape at 50dp height gives fully round ends and cuts off the part of
        // the glow that lies outside the pill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 15.dp)
                .clip(CircleShape)
                .background(brush = barBrush, shape = CircleShape),
        ) {
            // Soft highlight partly outside the bar's right edge.
            Box(
                modifier = Modifier
                    .offset(x = 237.5.dp, y = (-55.5).dp)
                    .size(180.dp)
                    .background(brush = glowBrush, shape = CircleShape),
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 16.5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text switches to a loading string while the count is null; otherwise the
                // count fills the string's format argument.
                val text = if (searchCardNum == null) {
                    stringResource(com.zendator.galnoto.composeui.R.string.ai_search_remaining_cards_loading)
                } else {
                    stringResource(com.zendator.galnoto.composeui.R.string.ai_search_remaining_cards, searchCardNum)
                }
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_subtitle),
                    style = titleStyle14(),
                )
                // The tap target is 93x50dp, the full bar height, while the visible button below
                // is only 36dp high, so taps just above or below it still count.
                Box(
                    modifier = Modifier
                        .size(93.dp, 50.dp)
                        .onClick(onPurchaseClick),
                    contentAlignment = Alignment.Center,
                ) {
                    // The background image is stretched with FillBounds to exactly 93x36dp, and
                    // the pill label is centred on top of it.
                    Box(
                        modifier = Modifier.size(93.dp, 36.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(com.zendator.galnoto.composeui.R.drawable.ic_search_result_btn_bg),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds,
                        )
                        // The 2dp border is drawn inside the 82x25dp pill, so the label's space is
                        // reduced without changing the pill's outer size.
                        Box(
                            modifier = Modifier
                                .size(82.dp, 25.dp)
                                .background(
                                    color = colorResource(R.color.ai_search_result_unlock_button),
                                    shape = CircleShape,
                                )
                                .border(2.dp, colorResource(R.color.dialog_white_bg), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(com.zendator.galnoto.composeui.R.string.ai_search_get_cards),
                                color = colorResource(R.color.mainWhiteAlways),
                                style = titleStyle15Bold(),
                            )
                        }
                    }
                }
            }
        }
    }
}
