/*
 * Renders a record screen in Jetpack Compose: a full-size background image behind a column that
 * holds a title bar and then either an empty placeholder or a scrolling list of recommendation
 * cards. The screen receives its data as a DraraLixRecordUiState. Every user action leaves through
 * the single onAction callback as a DraraLixRecordIntent, so apart from the list scroll position
 * the screen keeps no state of its own. The list asks for more data when its last item becomes
 * visible, and it shows a spinner row while state.loadingMore is true.
 */
package com.zendator.galnoto.message.ai.record.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordUiState
import com.zendator.galnoto.message.ai.ui.MessageDraraLixRecommendCard
import com.zendator.galnoto.message.ai.ui.MatchmakingCardContainer

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordIntent

import ui.navigation.TitleBarWithActions

import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle14Bold

@Composable
fun DraraLixRecordScreen(state: DraraLixRecordUiState, onAction: (MviIntent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight))
    ) {
        // The image is declared before the Column, so the Box draws it underneath. FillBounds
        // stretches it to the full screen without keeping its aspect ratio.
        Image(
            painter = painterResource(ComposeUiR.drawable.message_ai_list_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarWithActions(
                leftContent = DraraLixRecordSingletons.titleContent,
                backgroundColor = Color.Transparent,
                onClickLeft = {
                    onAction.invoke(DraraLixRecordIntent.BackClick)
                }
            )
            // showEmpty overrides records: when it is true the list is never composed, so no
            // LoadMore intent can be sent from this screen.
            if (state.showEmpty) {
                DraraLixRecordEmpty(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                )
            } else {
                DraraLixRecordList(state, onAction)
            }
        }
    }
}

@Composable
private fun DraraLixRecordList(state: DraraLixRecordUiState, onAction: (MviIntent) -> Unit) {
    val listState = rememberLazyListState()
    // True once the last item of the list is visible
    val reachEnd by remember {
        // derivedStateOf recomposes readers only when the boolean result changes, not on every
        // layout change during scrolling.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            // With zero items the result is false, so an empty list never asks for more data.
            if (layoutInfo.totalItemsCount > 0) {
                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // For example, with 10 items and last visible index 9, 9 >= 9 gives true. The
                // spinner row counts toward totalItemsCount, so while it is shown it is the item
                // that must become visible.
                lastVisibleIndex >= layoutInfo.totalItemsCount - 1
            } else {
                false
            }
        }
    }
    // The effect is keyed on reachEnd, so it restarts only when the value changes. LoadMore is
    // therefore sent once each time reachEnd turns true. It is not sent again until new items push
    // the end out of view and it becomes visible once more.
    LaunchedEffect(reachEnd) {
        if (reachEnd) {
            onAction.invoke(DraraLixRecordIntent.LoadMore)
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        val records = state.records
        // LazyColumn requires unique keys, so each messageId and uid pair must occur only once in
        // records. A null messageId appears in the key as the text "null".
        items(records, key = { item -> "${item.messageId}_${item.uid}" }) { content ->
            MessageDraraLixRecommendCard(
                content,
                MatchmakingCardContainer.ROUNDED_RECT,
                {
                    onAction.invoke(DraraLixRecordIntent.CardClick(content.uid))
                },
                {
                    // A null messageId is sent as an empty string, and the uid is passed
                    // unchanged. Progress clicks below follow the same rule.
                    onAction.invoke(DraraLixRecordIntent.HelpClick(content.messageId ?: "", content.uid))
                },
                {
                    onAction.invoke(DraraLixRecordIntent.ProgressClick(content.messageId ?: "", content.uid))
                }
            )
        }
        // The spinner is added as an extra last item after the cards, so it scrolls with the list.
        if (state.loadingMore) {
            item {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

@Composable
private fun DraraLixRecordEmpty(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is 75.5dp tall and the image inside is 71dp, aligned to the bottom. The "EMPTY"
        // label sits at top-start and overlaps the upper edge of the image.
        Box(
            modifier = Modifier
                .width(127.dp)
                .height(75.5.dp)
        ) {
            Image(
                painter = painterResource(ComposeUiR.drawable.ic_message_ai_matchmaking_record_empty),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(127.dp)
                    .height(71.dp),
                contentScale = ContentScale.FillWidth
            )
            Text(
                text = "EMPTY",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 26.dp),
                color = colorResource(R.color.text_second_subtitle),
                style = titleStyle10Bold()
            )
        }
        Text(
            text = stringResource(ComposeUiR.string.message_ai_matchmaking_record_empty),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14Bold()
        )
    }
}
