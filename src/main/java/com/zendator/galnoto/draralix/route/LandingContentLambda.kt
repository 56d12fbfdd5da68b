/*
 * Adapts the landing screen composable to a content lambda that takes UI state and an intent
 * callback, passing both through unchanged.
 */
package com.zendator.galnoto.draralix.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.draralix.model.DraraLixLandingUiState
import com.zendator.galnoto.base.mvi.MviIntent
import draralix.ui.landingScreen

internal val LandingContentLambda: @Composable (DraraLixLandingUiState, (MviIntent) -> Unit) -> Unit =
    { state, onAction ->
        landingScreen(
            state = state,
            onAction = onAction
        )
    }
