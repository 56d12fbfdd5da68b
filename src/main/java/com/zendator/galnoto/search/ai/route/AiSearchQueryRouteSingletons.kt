/*
 * Holds two composable lambdas kept as shared values for the AI search query page: one draws an
 * overlay inside a SheetConfig scope, and the other draws the query screen from a UI state and an
 * intent callback.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageUiState
import com.zendator.galnoto.search.ai.ui.AiSearchQueryScreen
import dialog.OkCancelDialog

internal object AiSearchQueryRouteSingletons {

    /**
     * Runs with SheetConfig as receiver, so modifier, onAction and dismiss come from that scope;
     * only the ClearSearchHistory overlay draws anything, and any other overlay renders nothing.
     */
    val lambda1: @Composable SheetConfig<AiSearchOverlay, AiSearchQueryPageIntent>.(AiSearchOverlay) -> Unit = { overlay ->
        if (overlay == AiSearchOverlay.ClearSearchHistory) {
        OkCancelDialog(
        content = stringResource(R.string.ai_search_clear_history_message),
        okText = stringResource(R.string.ai_search_clear_history_confirm),
        cancelText = stringResource(R.string.cancel_text),
        onOkClick = { onAction(AiSearchQueryPageIntent.ClearHistoryConfirm) },
        onCancelClick = dismiss,
        modifier = modifier,
    )
    }
    }

    /**
     * Each intent is forwarded through a new wrapping lambda rather than by passing onAction
     * itself.
     */
    val lambda2 = @Composable { state: AiSearchQueryPageUiState, onAction: (AiSearchQueryPageIntent) -> Unit ->
        AiSearchQueryScreen(uiState = state, onAction = { onAction(it) })
    }

}
