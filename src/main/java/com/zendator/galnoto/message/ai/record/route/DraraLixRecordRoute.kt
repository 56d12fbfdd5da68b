package com.zendator.galnoto.message.ai.record.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource

import draralix.purchaseDialog

import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordUiState
import com.zendator.galnoto.message.ai.record.ui.recordScreen
import com.zendator.galnoto.message.ai.record.viewmodel.DraraLixRecordViewModel
import com.zendator.galnoto.message.ai.ui.MatchmakingProgressScreen
import com.zendator.galnoto.message.ai.ui.MessageDraraLixConfirmScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import matchmaking.TeamProfileRepository

import app.matchmaking.MatchmakingCardChanged
import matchmakingrecord.MatchmakingConfirmClick
import matchmakingrecord.MatchmakingPurchaseClick
import matchmakingrecord.NimUploader
import app.matchmaking.OpenMatchmakingPayment
import app.matchmaking.OpenRecommend
import matchmakingrecord.PayCallback
import matchmakingrecord.PaymentResult

@Composable
fun DraraLixRecordRoute(
    viewModel: DraraLixRecordViewModel,
    host: TeamProfileRepository,
) {
    // This scope belongs to the composition. If the route leaves composition while a payment is
    // running, the coroutine is cancelled and no PaymentResult is sent.
    val scope = rememberCoroutineScope()
    // Remembered without keys, because the spec captures only the top-level overlayOf and fixed
    // intents, not viewModel or host.
    val overlayConfig = remember {
        // Every overlay has the same dismiss intent, PayCallback, whichever one is open. The
        // confirm callbacks are remembered against the content receiver so they aren't recreated
        // on each recomposition.
        MviOverlaySpec(
            overlayOf = ::overlayOf,
            dismissIntent = { PayCallback },
            content = { overlay ->
                when (overlay) {
                    is MessageAiOverlay.MatchmakingConfirm ->
                        MessageDraraLixConfirmScreen(
                            modifier = modifier,
                            overlay = overlay,
                            onConfirm = remember(this) { { onAction(MatchmakingConfirmClick) } },
                            onDismiss = dismiss,
                        )

                    is MessageAiOverlay.MatchmakingProgress ->
                        MatchmakingProgressScreen(
                            modifier = modifier,
                            overlay = overlay,
                            onCancel = dismiss,
                        )

                    is MessageAiOverlay.MatchmakingPurchase -> purchaseDialog(
                        myAvatar = overlay.myAvatar,
                        myGender = overlay.myGender,
                        aiAvatar = overlay.targetAvatar,
                        aiGender = overlay.targetGender,
                        price = overlay.price,
                        modifier = modifier,
                        onClose = dismiss,
                        onConfirm = remember(this) { { onAction(MatchmakingPurchaseClick) } },
                    )

                    else -> {}
                }
            },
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
            recordScreen(
                state = state,
                onCardClick = onAction,
            )
        },
    )
}

private fun overlayOf(state: DraraLixRecordUiState): MessageAiOverlay? = state.overlay

private fun handleEffect(
    host: TeamProfileRepository,
    scope: CoroutineScope,
    viewModel: DraraLixRecordViewModel,
    effect: MviEffect,
) {
    // Any effect not listed here is ignored.
    when (effect) {
        is OpenRecommend -> host.openRecommend(effect.uid)
        is MatchmakingCardChanged -> host.onCardChanged(effect.update, effect.remainingCount)
        is NimUploader -> host.upload(effect.value)
        // The payment outcome is handed back to the view model as an intent.
        is OpenMatchmakingPayment -> scope.launch {
            val success = host.payMatchmaking(effect.payInfo)
            // Runs only after payMatchmaking returns, so the view model gets one result for each
            // payment effect.
            viewModel.onIntent(PaymentResult(success))
        }

        else -> Unit
    }
}
