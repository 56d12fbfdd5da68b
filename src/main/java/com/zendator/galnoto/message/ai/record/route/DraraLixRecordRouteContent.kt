/*
 * Route-level entry for the record screen, adding no state, side effects or intent mapping between
 * the MVI route and the screen composable.
 */
package com.zendator.galnoto.message.ai.record.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordUiState
import com.zendator.galnoto.message.ai.record.ui.DraraLixRecordScreen

/**
 * Passes state and the intent callback straight to DraraLixRecordScreen, unchanged.
 */
@Composable
fun DraraLixRecordRouteContent(
    state: DraraLixRecordUiState,
    onAction: (MviIntent) -> Unit,
) {
    // Any change to how intents are filtered or state is adapted for this screen would go here.
    DraraLixRecordScreen(state = state, onAction = onAction)
}
