/*
 * Holds composable lambdas for the main AI search page: one maps each overlay value to a dialog or
 * selector sheet inside a SheetConfig scope, and the other renders the search screen. User choices
 * made in an overlay become intents sent through the scope's onAction, and closing an overlay goes
 * through the scope's dismiss.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchUiState
import com.zendator.galnoto.search.ai.model.ConditionSelectorClearClick
import com.zendator.galnoto.search.ai.model.ConditionSelectorConfirmClick
import com.zendator.galnoto.search.ai.model.HistoryClearConfirm
import com.zendator.galnoto.search.ai.ui.AiSearchConditionSelectorSheet
import com.zendator.galnoto.search.ai.ui.AiSearchScreen

internal object AiSearchRouteSingletons {

    /**
     * The Hometown and Mbti overlays share one selector sheet and hand the overlay value itself to
     * it.
     */
    val lambda1: @Composable SheetConfig<AiSearchOverlay, AiSearchIntent>.(AiSearchOverlay) -> Unit = { overlay ->
        when (overlay) {
            AiSearchOverlay.ClearSearchHistory -> {
                ClearSearchHistoryDialog(
                    modifier = modifier,
                    onConfirm = { onAction(HistoryClearConfirm) },
                    onDismiss = dismiss
                )
            }

            is AiSearchOverlay.Hometown,
            is AiSearchOverlay.Mbti -> {
                AiSearchConditionSelectorSheet(
                    modifier = modifier,
                    overlay = overlay,
                    onOptionClick = { onAction(AiSearchIntent.ConditionSelectorOptionClick(it)) },
                    onClearClick = { onAction(ConditionSelectorClearClick) },
                    onConfirmClick = { onAction(ConditionSelectorConfirmClick) },
                    onDismissRequest = dismiss
                )
            }
        }
    }

    val lambda2 = @Composable { state: AiSearchUiState, onAction: (AiSearchIntent) -> Unit ->
        AiSearchScreen(uiState = state, onAction = onAction)
    }

}
