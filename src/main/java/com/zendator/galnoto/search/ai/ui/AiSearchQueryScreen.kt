/*
 * Renders the full-screen AI search prompt page, with a title bar above the query content on a
 * white background. The screen holds no state of its own. It displays state.query and wraps each
 * user event in an AiSearchQueryPageIntent, which it sends through the single onAction callback.
 * The caller owns the state and handles the intents.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageUiState

/**
 * Stateless entry point: it redraws from whatever state is passed in and never changes that state
 * directly.
 */
@Composable
fun AiSearchQueryScreen(
    state: AiSearchQueryPageUiState,
    onAction: (AiSearchQueryPageIntent) -> Unit
) {
    // onEnterEditing and onResultClearClick are no-ops on this page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.mainWhite)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 标题栏
        AiSearchTitleBar(
            onBackClick = { onAction(AiSearchQueryPageIntent.BackClick) },
            onUnlockHistoryClick = { onAction(AiSearchQueryPageIntent.UnlockHistoryClick) }
        )

        // Fixed 15dp gap that separates the title bar from the query content.
        Spacer(modifier = Modifier.height(15.dp))

        // 搜索查询页面
        AiSearchQueryPage(
            state = state.query,
            onInputChanged = { query -> onAction(AiSearchQueryPageIntent.InputChanged(query)) },
            onClearClick = { onAction(AiSearchQueryPageIntent.ClearClick) },
            onSubmitClick = { onAction(AiSearchQueryPageIntent.SubmitClick) },
            onHistoryItemClick = { query -> onAction(AiSearchQueryPageIntent.HistoryItemClick(query)) },
            onHistoryClearClick = { onAction(AiSearchQueryPageIntent.HistoryClearClick) },
            // 此页不处理以下两个回调
            onEnterEditing = {},
            onResultClearClick = {},
            onHistoryScrollStarted = { onAction(AiSearchQueryPageIntent.HistoryScrollStarted) },
        )
    }
}
