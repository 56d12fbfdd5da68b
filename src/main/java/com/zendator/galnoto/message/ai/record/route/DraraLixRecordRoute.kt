package com.zendator.galnoto.message.ai.record.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource

import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.record.DraraLixRecordHost
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordEvent
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordIntent
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordUiState
import com.zendator.galnoto.message.ai.record.viewmodel.DraraLixRecordViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DraraLixRecordRoute(
    viewModel: DraraLixRecordViewModel,
    host: DraraLixRecordHost,
) {
    // This scope belongs to the composition. If the route leaves composition while a payment is
    // running, the coroutine is cancelled and no MatchmakingPayClosed is sent.
    val scope = rememberCoroutineScope()
    // Remembered without keys, because the spec captures only the top-level overlayOf and fixed
    // intents, not viewModel or host.
    val overlayConfig = remember {
        // Every overlay has the same dismiss intent, DismissOverlay, whichever one is open.
        MviOverlaySpec(
            overlayOf = ::overlayOf,
            dismissIntent = { DraraLixRecordIntent.DismissOverlay },
            content = { overlay -> MatchmakingOverlayContent(this, overlay) },
        )
    }
    val background = colorResource(R.color.activityBgLight)
    // Keyed on host, scope and viewModel, so the effect handler keeps its identity across
    // recompositions and is rebuilt only when one of them changes.
    val onEffect = remember(host, scope, viewModel) { { effect: MviEffect -> handleEffect(host, scope, viewModel, effect) } }
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlayConfig,
        onEffect = onEffect,
        backgroundColor = background,
        content = { state, onAction ->
            DraraLixRecordRouteContent(
                state = state,
                onAction = onAction,
            )
        },
    )
}

private fun overlayOf(state: DraraLixRecordUiState): MessageAiOverlay? = state.overlay

private fun handleEffect(
    host: DraraLixRecordHost,
    scope: CoroutineScope,
    viewModel: DraraLixRecordViewModel,
    effect: MviEffect,
) {
    // Any effect not listed here is ignored.
    when (effect) {
        is DraraLixRecordEvent.OpenRecommend -> host.openRecommend(effect.uid)
        is DraraLixRecordEvent.MatchmakingCardChanged -> host.syncMatchmakingCard(effect.update, effect.remainingCount)
        is DraraLixRecordEvent.MatchmakingRemainingCountChanged -> host.syncMatchmakingRemainingCount(effect.remainingCount)
        // The payment outcome is handed back to the view model as an intent.
        is DraraLixRecordEvent.OpenMatchmakingPayment -> scope.launch {
            val success = host.openDraraLixPayment(effect.payInfo)
            // Runs only after the payment returns, so the view model gets one result for each
            // payment effect.
            viewModel.onIntent(DraraLixRecordIntent.MatchmakingPayClosed(success))
        }

        else -> Unit
    }
}
