/*
 * Connects the AI chat view model to its host view. BaseRoute renders state and the shared
 * overlay, and passes every effect the view model emits to handleEffect, which turns it into a
 * call on host. Effects that wait for a result from host, such as a history record, a payment or a
 * microphone permission, run in a coroutine tied to this composition. Their result goes back to
 * the view model as an intent through onIntent.
 */
package com.zendator.galnoto.message.ai.route

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ai.ClearInput
import app.ai.DismissDialog
import app.ai.HideLoading
import app.ai.LoadMatchmakingRecord
import app.ai.Refresh
import app.ai.RequestMicrophonePermission
import app.ai.ScrollToBottom
import app.ai.ShowLoading
import app.ai.ShowPaywall
import app.permission.MicrophonePermissionPolicy
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.message.ai.AiChatView
import com.zendator.galnoto.message.ai.model.MessageAiEvent
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import com.zendator.galnoto.message.ai.record.strategy.DraraLixRecordOutcome
import com.zendator.galnoto.message.ai.viewmodel.MessageAiViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Composable route that wires the AI chat view, its effects and the shared overlay. */
@Composable
fun MessageAiRoute(
    viewModel: MessageAiViewModel,
    host: AiChatView,
) {
    // This scope lasts only while the route is in composition, so host calls launched for effects
    // are cancelled when the route leaves.
    val routeScope = rememberCoroutineScope()
    // remember builds the spec once, so BaseRoute gets the same overlay configuration on every
    // recomposition.
    val overlayConfig = remember {
        // Dismissing the overlay (back, scrim, cancel) sends DismissOverlay, which closes it.
        MviOverlaySpec<MessageAiUiState, MessageAiOverlay>(
            overlayOf = MessageAiUiState::overlay,
            dismissIntent = { MessageAiIntent.DismissOverlay },
            content = ComposableSingletonsMessageAiRouteKt.`lambda-1`,
        )
    }

    // The content is offset below the title bar by its height plus 8 dp.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlayConfig,
        onEffect = { effect ->
            handleEffect(
                host = host,
                routeScope = routeScope,
                viewModel = viewModel,
                effect = effect,
            )
        },
        topPadding = dimensionResource(R.dimen.title_bar_height) + 8.dp,
        content = ComposableSingletonsMessageAiRouteKt.`lambda-2`,
        backgroundColor = colorResource(R.color.activityBgLight),
    )
}

/**
 * Suspending host calls are launched in routeScope, so this returns at once and never blocks the
 * effect collector.
 */
private fun handleEffect(
    host: AiChatView,
    routeScope: CoroutineScope,
    viewModel: MessageAiViewModel,
    effect: MviEffect,
) {
    // Effects not matched here fall to else and are ignored.
    when (effect) {
        is MessageAiEvent.CopyText -> host.setInputHint(effect.content)
        ShowPaywall -> host.showPaywall()
        is MessageAiEvent.OpenRecommend -> host.appendReply(effect.uid)
        LoadMatchmakingRecord -> {
            routeScope.launch {
                // Only a Returned outcome reports back; any other outcome sends no intent and
                // leaves state unchanged.
                when (val record = host.loadHistory()) {
                    is DraraLixRecordOutcome.Returned -> {
                        viewModel.onIntent(
                            MessageAiIntent.MatchmakingRecordClosed(
                                updates = record.updates,
                                remainingCount = record.remainingCount,
                            )
                        )
                    }
                }
            }
        }
        is MessageAiEvent.OpenMatchmakingPayment -> {
            routeScope.launch {
                // The purchase result is taken as a Boolean and reported as the paid flag.
                val paid = host.purchaseItem(effect.payInfo) as Boolean
                viewModel.onIntent(MessageAiIntent.MatchmakingPayClosed(paid))
            }
        }
        HideLoading -> host.hideLoading()
        ClearInput -> host.clearInput()
        DismissDialog -> host.dismissDialog4()
        is MessageAiEvent.OpenAnalyzedFriendProfile -> host.showSuggestion(effect.uid, effect.gender)
        RequestMicrophonePermission -> {
            routeScope.launch {
                // The time is taken before the suspending request, so startTime marks when the
                // prompt began, not when it returned; elapsedRealtime does not jump with
                // wall-clock changes.
                val requestedAtMs = SystemClock.elapsedRealtime()
                val result = host.requestPermission(MicrophonePermissionPolicy())
                viewModel.onIntent(
                    MessageAiIntent.MicrophonePermissionResult(
                        startTime = requestedAtMs,
                        result = result,
                    )
                )
            }
        }
        Refresh -> host.refresh()
        ScrollToBottom -> host.scrollToBottom()
        ShowLoading -> host.showLoading()
        else -> Unit
    }
}
