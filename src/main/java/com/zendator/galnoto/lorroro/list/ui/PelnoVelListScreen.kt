/*
 * Builds a list page from a fixed title bar over a content area. LorroRoListScreen puts a
 * status-bar-padded bar with one image, which triggers onSecondary, above LorroRoListContent, and
 * passes onPrimary on as the pull-to-refresh callback. LorroRoListContent reads the shared
 * PageState to decide whether the caller's content is composed, and draws PageLoadingStatus and a
 * thin divider on top in every case.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import page.loading.PageState
import page.loading.rememberPageLoadingState

/**
 * The opt-in is needed because PullToRefreshBox, its state and its indicator are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LorroRoListContent(
    modifier: Modifier = Modifier,
    state: PageState = rememberPageLoadingState(),
    refreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    content: @Composable () -> Unit,
){
    // Given to PageLoadingStatus as its background so the gradient below shows through it.
    val colorEmpty = colorResource(R.color.transparent)
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(
                listOf(
                    colorResource(R.color.c_F1F0FF).copy(alpha = 0.5f),
                    colorResource(R.color.color_f4d0e2).copy(alpha = 0.25f),
                )
            )
        ),
        contentAlignment = Alignment.TopStart
    ){
        // Remembered in the Box and not inside the if, so the pull state is kept when the branch
        // below leaves composition and comes back.
        val refreshState = rememberPullToRefreshState()
        // Content is composed only when the loading status is Hidden; any other PageLoadingState
        // drops the list and its pull-to-refresh, leaving only the status view.
        val isEmpty = state.state.value is PageLoadingState.Hidden
        if (isEmpty){
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
                state = refreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = refreshState,
                        isRefreshing = refreshing,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = colorResource(R.color.dialog_white_bg),
                        color = colorResource(R.color.main_new_purple)
                    )
                },
                content = {
                    content()
                }
            )
        }
        // Declared after the refresh box, so in this Box it fills the whole area and draws above
        // the content.
        PageLoadingStatus(
            state = state,
            backgroundColor = colorEmpty,
            modifier = Modifier.fillMaxSize()
        )
        // Last child under TopStart alignment, so this 0.5 dp line sits along the top edge above
        // everything else.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.text_weak).copy(alpha = 0.6f)
        )
    }
}

@Composable
fun LorroRoListScreen(
    modifier: Modifier = Modifier,
    state: PageState = rememberPageLoadingState(),
    refreshing: Boolean = false,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    content: @Composable () -> Unit
){
    val colorMainBlack = colorResource(R.color.mainWhite)
    // For example, a 48 dp dimension gives a 46 dp bar; statusBarsPadding comes first, so the
    // bar's full height is the status bar inset plus this value.
    val titleBarHeight = dimensionResource(R.dimen.title_bar_height) - 2.dp
    Column(
        modifier = modifier.fillMaxSize()
            .background(colorMainBlack),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(titleBarHeight),
            contentAlignment = Alignment.TopStart
        ){
            // Anchored bottom-right; onClick comes before padding, so the 32 dp end and 11 dp
            // bottom insets fall inside the area that modifier wraps.
            Image(
                painter = painterResource(ComposeUiR.drawable.ic_blind_box_indicator_mine),
                contentDescription = "blind_box_indicator_mine",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .onClick(onClick = onSecondary)
                    .padding(end = 32.dp, bottom = 11.dp)
            )
        }
        // onPrimary becomes the refresh callback, and the content fills the space left under the
        // bar.
        LorroRoListContent(
            modifier = Modifier.fillMaxSize(),
            state = state,
            refreshing = refreshing,
            onRefresh = onPrimary,
            content = content
        )
    }
}
