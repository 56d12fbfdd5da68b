/*
 * Connects the share screen's view model to Compose and to its host. It collects UI state, turns
 * system back into intents, describes how each overlay is drawn and dismissed, and maps one-off
 * effects to host calls. BaseRoute gets the overlay spec and the effect handler, and draws either
 * the success screen or the share screen from the current state. Effects that need a result from
 * the host run in a coroutine and send that result back to the view model as an intent.
 */
package com.zendator.galnoto.zalnoren.share.route

import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.BackClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ConfirmDeletePhoto
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.DismissOverlay
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareEvent.PickTarget
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ConfirmDiscard
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareEvent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareOverlay
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareUiState
import com.zendator.galnoto.zalnoren.share.ui.ZalnoRenShareScreen
import com.zendator.galnoto.zalnoren.share.ui.deletePhotoMenu
import com.zendator.galnoto.zalnoren.share.ui.discardDialog
import com.zendator.galnoto.zalnoren.share.ui.ZalnoRenSampleOverlay
import com.zendator.galnoto.zalnoren.share.viewmodel.ZalnoRenShareViewModel
import com.zendator.galnoto.screen.zalnoren.ZalnoRenReportSuccessScreen
import com.zendator.galnoto.zalnoren.share.ZalnoRenShareHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ZalnoRenShareRoute(
    viewModel: ZalnoRenShareViewModel,
    host: ZalnoRenShareHost,
) {
    val scope = rememberCoroutineScope()
    val uiState = viewModel.uiState.collectAsState()
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    val imeBottomPx = ime.getBottom(density)
    val isKeyboardVisible = (imeBottomPx > 0)
    // While the keyboard is open, back is left to the system so it closes the keyboard first.
    BackHandler(enabled = !isKeyboardVisible) { viewModel.onIntent(if (unwrapUiState(uiState).overlay == null) BackClick else DismissOverlay) }
    // Built once, with no remember keys, so the spec outlives recompositions. Each lambda works
    // only from its arguments, so it never holds an old state. Discard and DeletePhoto send their
    // confirm intents through onAction, and their cancel buttons reuse dismiss.
    val overlayConfig = remember {
        MviOverlaySpec<ZalnoRenShareUiState, ZalnoRenShareOverlay>(
            overlayOf = { unwrapOverlay(it) },
            dismissIntent = { overlayToDismissEvent(it) },
            content = { overlay ->
                when (overlay) {
                    is ZalnoRenShareOverlay.Samples -> ZalnoRenSampleOverlay(overlay.stories, dismiss, modifier)
                    ZalnoRenShareOverlay.Discard -> discardDialog(
                        modifier = modifier,
                        onDiscard = { onAction(ConfirmDiscard) },
                        onContinue = dismiss,
                    )

                    is ZalnoRenShareOverlay.DeletePhoto -> deletePhotoMenu(
                        modifier = modifier,
                        onDelete = { onAction(ConfirmDeletePhoto) },
                        onCancel = dismiss,
                    )
                }
            },
        )
    }
    // When isSuccess is set, the success screen replaces the whole share screen, and the state's
    // other fields are not drawn.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlayConfig,
        onEffect = { effect -> handleEffect(scope, host, viewModel, effect) },
    ) { current, onAction ->
        if (current.isSuccess) {
            ZalnoRenReportSuccessScreen(
                onRate = { host.onRate() },
                onFinish = { host.onFinish() },
                isShare = true,
            )
        } else {
            ZalnoRenShareScreen(
                state = current,
                onAction = onAction,
            )
        }
    }
}

/**
 * Reads the State when the back lambda runs, not when the route composes, so back sees the current
 * overlay. For example, if an overlay opened after the last composition, back sends
 * DismissOverlay, not BackClick.
 */
private fun unwrapUiState(uiState: State<ZalnoRenShareUiState>) = uiState.value
private fun unwrapOverlay(state: ZalnoRenShareUiState) = state.overlay
/**
 * The overlay argument is ignored, so every overlay variant is dismissed with the same
 * DismissOverlay intent.
 */
private fun overlayToDismissEvent(it: ZalnoRenShareOverlay): MviIntent = DismissOverlay

private fun handleEffect(
    scope: CoroutineScope,
    host: ZalnoRenShareHost,
    viewModel: ZalnoRenShareViewModel,
    effect: MviEffect,
) {
    when {
        // PickTarget is matched with == because it is a single value. A null result from
        // openTargetSearch sends no intent, so the state stays the same.
        effect == PickTarget -> scope.launch {
            host.openTargetSearch()?.let { viewModel.onIntent(ZalnoRenShareIntent.TargetSelected(it)) }
        }

        // The remaining count from the effect is passed to the host's picker. As with the target
        // search, a null selection is dropped.
        effect is ZalnoRenShareEvent.SelectPhotos -> scope.launch {
            host.selectPhotos(effect.remaining)?.let {
                viewModel.onIntent(ZalnoRenShareIntent.PhotosSelected(it))
            }
        }

        // Launched only because previewPhotos is called from a coroutine. Its result, if any, is
        // not used.
        effect is ZalnoRenShareEvent.PreviewPhotos -> scope.launch { host.previewPhotos(effect.paths, effect.index) }
        // Exit and Track call the host at once, without a coroutine. Any effect that matches none
        // of these branches is ignored.
        effect is ZalnoRenShareEvent.Exit -> host.exitShare(effect.source)
        effect is ZalnoRenShareEvent.Track -> host.trackShareEvent(effect.name, effect.params)
    }
}
