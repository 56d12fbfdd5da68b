/*
 * Holds two composable lambdas for the AI search query page. One draws a clear-history
 * confirmation dialog when the overlay scope shows ClearSearchHistory. The other draws
 * AiSearchQueryScreen from the page state. Both turn user actions into intents passed up through a
 * callback: the dialog's OK sends HistoryClearConfirm through the scope, and cancel calls
 * scope.dismiss. Callbacks are remembered, so recomposition reuses them while the scope or handler
 * stays the same.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.dialog.OkCancelDialog
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageUiState
import com.zendator.galnoto.search.ai.ui.AiSearchQueryScreen

internal object `ComposableSingletons$AiSearchQueryRouteKt` {
    /**
     * Any overlay other than ClearSearchHistory draws nothing here, so this lambda only ever shows
     * the one dialog.
     */
    internal val lambda_1: @Composable (MviOverlayScope, AiSearchOverlay) -> Unit =
        { scope: MviOverlayScope, overlay: AiSearchOverlay ->
            if (overlay == AiSearchOverlay.ClearSearchHistory) {
                val message: String = stringResource(R.string.ai_search_clear_history_message)
                val confirmText: String = stringResource(R.string.ai_search_clear_history_confirm)
                val cancelText: String = stringResource(R.string.cancel_text)
                val modifier: Modifier = scope.modifier
                // Keyed on scope, so the confirm lambda is rebuilt only when a new scope arrives;
                // without the key it would keep sending to the first scope's onAction.
                val onConfirm: () -> Unit = remember(scope) {
                    { scope.onAction(AiSearchQueryPageIntent.HistoryClearConfirm) }
                }
                OkCancelDialog(
                    message = message,
                    okText = confirmText,
                    cancelText = cancelText,
                    modifier = modifier,
                    onOkClick = onConfirm,
                    onCancelClick = scope.dismiss,
                )
            }
        }

    /**
     * Narrows the general MviIntent handler to AiSearchQueryPageIntent; remember keyed on onAction
     * keeps one wrapper across recompositions until the handler changes.
     */
    internal val lambda_2: @Composable (AiSearchQueryPageUiState, Function1<MviIntent, Unit>) -> Unit =
        { state: AiSearchQueryPageUiState, onAction: Function1<MviIntent, Unit> ->
            val uiOnAction: (AiSearchQueryPageIntent) -> Unit = remember(onAction) {
                { intent: AiSearchQueryPageIntent -> onAction(intent) }
            }
            AiSearchQueryScreen(
                state = state,
                onAction = uiOnAction,
            )
        }
}
