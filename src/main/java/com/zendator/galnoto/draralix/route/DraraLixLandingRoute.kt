/*
 * Connects the landing view model and host to the shared route skeleton `baseRouteWithOverlay`,
 * whose overlay config reads `state.overlay` and dismisses with `DismissOverlayIntent`. Effects
 * emitted by the view model reach `handleEffect`. It either calls a host navigation method
 * directly or, for pages that return a result, awaits the host call in a coroutine and sends the
 * result back as an intent.
 */
package com.zendator.galnoto.draralix.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import com.zendator.galnoto.draralix.DraraLixLandingHost

import com.zendator.galnoto.draralix.model.DraraLixLandingEvent
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.DismissOverlayIntent
import com.zendator.galnoto.draralix.model.DraraLixLandingOverlay
import com.zendator.galnoto.draralix.model.DraraLixLandingUiState
import com.zendator.galnoto.draralix.viewmodel.DraraLixLandingViewModel
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay

import actions.AiMatchmakingPrimaryAction
import actions.MatchMakerPrimaryAction
import matchmaking.IntentFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AI 智能匹配页面路由入口，对接通用的路由骨架。
 */
@Composable
fun DraraLixLandingRoute(viewModel: DraraLixLandingViewModel, host: DraraLixLandingHost) {
    // Because this scope belongs to the composition, a pending result wait is cancelled when the
    // route leaves composition, and its result intent is then never sent.
    val scope = rememberCoroutineScope()

    // With no keys, `remember` builds the config once and reuses the same instance on every
    // recomposition.
    val overlayConfig = remember {
        OverlayConfig<DraraLixLandingUiState, DraraLixLandingOverlay>(
            overlayOf = { state -> state.overlay },
            dismissIntent = { DismissOverlayIntent },
            content = DraraLixLandingRouteLambdas.instance.overlayContentLambda,
        )
    }

    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlayConfig,
        onEffect = { effect -> handleEffect(host, scope, viewModel, effect) },
        fitsSystemWindows = false,
        content = { state, onIntent -> DraraLixLandingRouteLambdas.instance.contentLambda(state, onIntent) },
    )
}

/**
 * 副作用分发：转发给宿主；需要等待结果的在协程里执行，并把结果回传给 ViewModel。
 */
private fun handleEffect(
    host: DraraLixLandingHost,
    scope: CoroutineScope,
    model: DraraLixLandingViewModel,
    effect: MviEffect,
) {
    // Any effect without a branch here falls to `else` and is dropped.
    when (effect) {
        AiMatchmakingPrimaryAction -> host.openDraraLixChat()
        // The marry consultation's result goes back as MarryConsultationReturned, so the
        // ViewModel's state change waits for the page to close.
        MatchMakerPrimaryAction -> scope.launch {
            val refresh = host.openMarryConsultationForResult()
            model.onIntent(DraraLixLandingIntent.MarryConsultationReturned(refresh))
        }

        IntentFactory -> host.openMatchmakingConsultant()
        is DraraLixLandingEvent.OpenPurchasePayment -> scope.launch {
            // Only after the payment page returns is `PayClosed` delivered with its result, so the
            // view model sees payment closure in order after the launch.
            val result = host.openDraraLixPayment(effect.payInfo)
            model.onIntent(DraraLixLandingIntent.PayClosed(result))
        }

        else -> Unit
    }
}
