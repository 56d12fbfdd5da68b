/*
 * Holds three composable lambdas for the AI search result page, each taking the result UI state
 * and an intent callback: a loading view, a retry view and the result screen.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultUiState
import com.zendator.galnoto.search.ai.ui.pageRetry
import com.zendator.galnoto.search.ai.ui.queryResultPageLoading
import com.zendator.galnoto.search.ai.ui.resultScreen
import page.loading.PageLoadingContent
import page.loading.PageLoadingState

internal object AiSearchResultRouteSingletons {

    /**
     * Condition searches get the generic full-page loading indicator on the light activity
     * background, while other searches use the query-specific loading content.
     */
    val lambda1 = @Composable { modifier: Modifier, state: AiSearchResultUiState, onAction: (AiSearchResultIntent) -> Unit ->
        if (state.isConditionSearch()) {
            PageLoadingContent(
                state = PageLoadingState.Loading,
                backgroundColor = colorResource(com.zendator.core.ui.R.color.activityBgLight),
                modifier = modifier
            )
        } else {
            /** AI聊天搜索模式 */
            queryResultPageLoading(uiState = state, onAction = { onAction(it) }, modifier = modifier)
        }
    }

    /**
     * Takes a caller-supplied modifier like the loading lambda, while the result lambda below
     * takes none.
     */
    val lambda2 = @Composable { modifier: Modifier, state: AiSearchResultUiState, onAction: (AiSearchResultIntent) -> Unit ->
        pageRetry(uiState = state, onAction = { onAction(it) }, modifier = modifier)
    }

    val lambda3 = @Composable { state: AiSearchResultUiState, onAction: (AiSearchResultIntent) -> Unit ->
        resultScreen(uiState = state, onAction = { onAction(it) })
    }

}
