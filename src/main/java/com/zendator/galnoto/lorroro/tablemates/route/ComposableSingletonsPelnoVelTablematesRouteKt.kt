package com.zendator.galnoto.lorroro.tablemates.route

import androidx.compose.runtime.Composable

import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesUiState
import com.zendator.galnoto.lorroro.tablemates.ui.PelnoVelTablematesScreen

/**
 * The object holds one lambda instance, so every caller gets the same object and none allocates a
 * fresh one.
 */
internal object ComposableSingletonsPelnoVelTablematesRouteKt {
    // Shared content lambda that renders the tablemates screen for a given state.
    internal val lambda1: @Composable (PelnoVelTablematesUiState, (MviIntent) -> Unit) -> Unit =
        { state, onAction -> PelnoVelTablematesScreen(state, onAction) }
}
