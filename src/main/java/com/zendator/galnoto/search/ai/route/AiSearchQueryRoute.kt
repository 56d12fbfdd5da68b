/*
 * Connects the AI search query page's view model to its host and screen through
 * baseRouteWithOverlay. The remembered OverlayConfig reads the current overlay from the UI state
 * and shows the clear-history dialog. That dialog's confirm and cancel buttons send
 * HistoryClearConfirm or DismissClearSearchHistory back as intents. Effects from the view model
 * become host calls, either opening unlock history or returning a chosen query, while the screen
 * receives the state and the intent callback.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.search.ai.AiSearchQueryHost
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageEffect
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageUiState
import com.zendator.galnoto.search.ai.model.OpenUnlockHistoryFromResult
import com.zendator.galnoto.search.ai.ui.AiSearchQueryScreen
import com.zendator.galnoto.search.ai.viewmodel.AiSearchQueryViewModel

@Composable
fun AiSearchQueryRoute(viewModel: AiSearchQueryViewModel, host: AiSearchQueryHost) {
    // remember has no keys, so the config is built once and the same object is kept across
    // recompositions.
    val config = remember {
        // Only the clear-history overlay draws its confirmation here. Every overlay maps to
        // DismissClearSearchHistory.
        OverlayConfig<AiSearchQueryPageUiState, AiSearchOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { AiSearchQueryPageIntent.DismissClearSearchHistory },
            content = { overlay ->
                if (overlay == AiSearchOverlay.ClearSearchHistory) {
                    ClearSearchHistoryDialog(
                        modifier = modifier,
                        onConfirm = { onAction(AiSearchQueryPageIntent.HistoryClearConfirm) },
                        onDismiss = { onAction(AiSearchQueryPageIntent.DismissClearSearchHistory) },
                    )
                }
            },
        )
    }
    // ReturnQuery passes its query to host.returnQuery as it is; the when is exhaustive, so a new
    // effect type needs a branch here.
    baseRouteWithOverlay(viewModel = viewModel, host = host, overlayConfig = config, onEffect = {
        when (it) {
            // This effect only calls host.openUnlockHistory(); it opens nothing itself.
            OpenUnlockHistoryFromResult -> host.openUnlockHistory()
            is AiSearchQueryPageEffect.ReturnQuery -> host.returnQuery(it.query)
        }
    }) { state, onIntent ->
        AiSearchQueryScreen(state = state, onAction = onIntent)
    }
}
