/*
 * Supplies three composable lambdas for the AI search result page: a loading view, a retry view
 * and the main result screen. Each receives the result state and an MviIntent handler. While
 * state.isConditionSearch is true, the loading lambda shows a generic PageLoadingStatus on the
 * light activity background and sends no intents. Otherwise it shows
 * AiSearchQueryResultPageLoading. Every other path wraps onAction in a remembered
 * AiSearchResultIntent callback before passing it down.
 */
package com.zendator.galnoto.search.ai.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.zendator.core.ui.R
import com.zendator.core.widget.page.PageLoadingStatus
import com.zendator.core.widget.page.PageState
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultUiState
import com.zendator.galnoto.search.ai.ui.AiSearchQueryResultPageLoading
import com.zendator.galnoto.search.ai.ui.AiSearchResultPageRetry
import com.zendator.galnoto.search.ai.ui.AiSearchResultScreen

internal object `ComposableSingletons$AiSearchResultRouteKt` {
    /**
     * The choice between the two loading views rests only on isConditionSearch; the rest of the
     * state is read only in the else branch.
     */
    internal val lambda_1: @Composable (Modifier, AiSearchResultUiState, Function1<MviIntent, Unit>) -> Unit =
        { modifier: Modifier, state: AiSearchResultUiState, onAction: Function1<MviIntent, Unit> ->
            if (state.isConditionSearch) {
                // In the condition-search case the handler is never used, so no wrapper is
                // remembered and only the modifier is passed through.
                PageLoadingStatus(
                    state = PageState.Loading,
                    color = colorResource(R.color.activityBgLight),
                    modifier = modifier,
                )
            } else {
                // Remember is keyed on onAction: a new handler gives a new wrapper, and the same
                // handler reuses the old one across recompositions.
                val uiOnAction: (AiSearchResultIntent) -> Unit = remember(onAction) {
                    { intent: AiSearchResultIntent -> onAction(intent) }
                }
                // Unlike the condition-search branch, this view gets both the state and the typed
                // handler, so it can send result intents while loading.
                AiSearchQueryResultPageLoading(
                    state = state,
                    onAction = uiOnAction,
                    modifier = modifier,
                )
            }
        }

    /**
     * The retry view has no condition-search branch; it always gets the typed handler and the
     * caller's modifier.
     */
    internal val lambda_2: @Composable (Modifier, AiSearchResultUiState, Function1<MviIntent, Unit>) -> Unit =
        { modifier: Modifier, state: AiSearchResultUiState, onAction: Function1<MviIntent, Unit> ->
            val uiOnAction: (AiSearchResultIntent) -> Unit = remember(onAction) {
                { intent: AiSearchResultIntent -> onAction(intent) }
            }
            AiSearchResultPageRetry(
                state = state,
                onAction = uiOnAction,
                modifier = modifier,
            )
        }

    /**
     * This is the only lambda in the file without a modifier parameter, so none is passed on to
     * AiSearchResultScreen.
     */
    internal val lambda_3: @Composable (AiSearchResultUiState, Function1<MviIntent, Unit>) -> Unit =
        { state: AiSearchResultUiState, onAction: Function1<MviIntent, Unit> ->
            val uiOnAction: (AiSearchResultIntent) -> Unit = remember(onAction) {
                { intent: AiSearchResultIntent -> onAction(intent) }
            }
            AiSearchResultScreen(
                state = state,
                onAction = uiOnAction,
            )
        }
}
