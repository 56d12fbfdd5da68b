/*
 * Wires the main AI search page to its view model and host, and defines the clear-history dialog
 * that both search routes share. An OverlayConfig picks the dismiss intent for each overlay, and
 * it draws only the clear-history confirmation. Effects become host calls. The two result-opening
 * effects suspend in a coroutine until the host reports how the result page closed, then send that
 * outcome back to the view model as ResultClosed.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.AiSearchHost
import com.zendator.galnoto.search.ai.model.AiSearchEffect
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchUiState
import com.zendator.galnoto.search.ai.model.DismissClearSearchHistory
import com.zendator.galnoto.search.ai.model.DismissConditionSelector
import com.zendator.galnoto.search.ai.model.HistoryClearConfirm
import com.zendator.galnoto.search.ai.ui.AiSearchScreen
import com.zendator.galnoto.search.ai.viewmodel.AiSearchViewModel
import dialog.OkCancelDialog
import kotlinx.coroutines.launch

@Composable
fun AiSearchRoute(viewModel: AiSearchViewModel, host: AiSearchHost) {
    // The scope belongs to this composable, so leaving composition cancels any pending result
    // wait, and ResultClosed may then never be sent.
    val scope = rememberCoroutineScope()
    val config = remember {
        OverlayConfig<AiSearchUiState, AiSearchOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { overlay ->
                when (overlay) {
                    AiSearchOverlay.ClearSearchHistory -> DismissClearSearchHistory
                    is AiSearchOverlay.Hometown,
                    is AiSearchOverlay.Mbti -> DismissConditionSelector
                }
            },
            content = { overlay ->
                if (overlay == AiSearchOverlay.ClearSearchHistory) {
                    ClearSearchHistoryDialog(
                        onConfirm = { onAction(HistoryClearConfirm) },
                        onDismiss = { onAction(DismissClearSearchHistory) },
                    )
                }
            },
        )
    }
    baseRouteWithOverlay(viewModel = viewModel, host = host, overlayConfig = config, onEffect = { action ->
        when (action) {
            AiSearchEffect.MarkSearchPageUsed -> host.markSearchPageUsed()
            AiSearchEffect.OpenUnlockHistory -> host.openUnlockHistory()
            // The host returns how the result page was closed; report it back to the view model.
            is AiSearchEffect.OpenConditionResult -> scope.launch {
                // The outcome goes straight to viewModel.onIntent rather than through the screen's
                // onIntent callback.
                val outcome = host.openConditionResultForResult(action.condition, action.searchCardNum)
                viewModel.onIntent(AiSearchIntent.ResultClosed(outcome))
            }

            is AiSearchEffect.OpenResult -> scope.launch {
                val outcome = host.openResultForResult(action.query, action.searchCardNum)
                viewModel.onIntent(AiSearchIntent.ResultClosed(outcome))
            }
        }
    }) { state, onIntent ->
        AiSearchScreen(state = state, onAction = onIntent)
    }

}

/**
 * A confirm/cancel dialog showing the clear-history message. The modifier defaults to an empty
 * Modifier, so AiSearchRoute can omit it while AiSearchQueryRoute passes one.
 */
@Composable
fun ClearSearchHistoryDialog(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    OkCancelDialog(
        message = stringResource(R.string.ai_search_clear_history_message),
        okText = stringResource(R.string.ai_search_clear_history_confirm),
        cancelText = stringResource(R.string.cancel_text),
        onOkClick = onConfirm,
        onCancelClick = onDismiss,
        modifier = modifier,
    )
}
