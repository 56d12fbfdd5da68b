/*
 * Provides the overlay and screen lambdas for the main AI search page. The overlay lambda picks a
 * view by overlay type. ClearSearchHistory opens a confirm dialog that sends HistoryClearConfirm.
 * Hometown and Mbti open AiSearchConditionSelectorSheet, whose option, clear and confirm clicks
 * become condition selector intents. Any other overlay throws. Closures are remembered on the
 * scope, and both the dialog's dismiss and the sheet's close go to scope.dismiss. The screen
 * lambda hands state and onAction to AiSearchScreen unchanged.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchUiState
import com.zendator.galnoto.search.ai.model.ConditionSelectorClearClick
import com.zendator.galnoto.search.ai.model.ConditionSelectorConfirmClick
import com.zendator.galnoto.search.ai.model.HistoryClearConfirm
import com.zendator.galnoto.search.ai.ui.AiSearchConditionSelectorSheet
import com.zendator.galnoto.search.ai.ui.AiSearchScreen

internal object `ComposableSingletons$AiSearchRouteKt` {
    internal val lambda_1: @Composable (MviOverlayScope, AiSearchOverlay) -> Unit =
        { scope: MviOverlayScope, overlay: AiSearchOverlay ->
            if (overlay == AiSearchOverlay.ClearSearchHistory) {
                // ClearSearchHistory is matched by equality, while Hometown and Mbti below are
                // matched by type, so any instance of those two reaches the sheet.
                val modifier: Modifier = scope.modifier
                // Keyed on scope, so a new overlay scope gets a confirm callback bound to its own
                // onAction.
                val onConfirm: () -> Unit = remember(scope) {
                    { scope.onAction(HistoryClearConfirm) }
                }
                ClearSearchHistoryDialog(
                    modifier = modifier,
                    onConfirm = onConfirm,
                    onDismiss = scope.dismiss,
                )
            } else if (overlay is AiSearchOverlay.Hometown || overlay is AiSearchOverlay.Mbti) {
                val modifier: Modifier = scope.modifier
                // The clicked option string goes unchanged into ConditionSelectorOptionClick, so
                // the handler sees exactly the text the sheet reported.
                val onOptionClick: (String) -> Unit = remember(scope) {
                    { option: String -> scope.onAction(AiSearchIntent.ConditionSelectorOptionClick(option)) }
                }
                // Clear and confirm send intents that take no arguments.
                val onClear: () -> Unit = remember(scope) {
                    { scope.onAction(ConditionSelectorClearClick) }
                }
                val onConfirm: () -> Unit = remember(scope) {
                    { scope.onAction(ConditionSelectorConfirmClick) }
                }
                // The overlay itself is passed in, so the sheet is told which of the two selector
                // overlays it is showing.
                AiSearchConditionSelectorSheet(
                    modifier = modifier,
                    overlay = overlay,
                    onOptionClick = onOptionClick,
                    onClearClick = onClear,
                    onConfirmClick = onConfirm,
                    onCloseClick = scope.dismiss,
                )
            } else {
                // Every overlay is handled above; anything else is unexpected.
                throw NoWhenBranchMatchedException()
            }
        }

    /**
     * Unlike the other routes, onAction is passed on as is, with no typed wrapper and no remember.
     */
    internal val lambda_2: @Composable (AiSearchUiState, Function1<MviIntent, Unit>) -> Unit =
        { state: AiSearchUiState, onAction: Function1<MviIntent, Unit> ->
            AiSearchScreen(state, onAction)
        }
}
