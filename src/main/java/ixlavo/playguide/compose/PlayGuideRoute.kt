/*
 * Composes the play-guide screen through BaseRoute, wiring the view model's state, an overlay spec
 * and an effect handler to the PlayGuideHost. The overlay spec reads the overlay from UI state,
 * maps dismissal to DismissOverlay, and renders the complete-info confirm dialog, whose button
 * sends ConfirmCompleteInfo. Effects from the view model are routed to host navigation calls.
 */
package ixlavo.playguide.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideEffect
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideUiState
import com.zendator.galnoto.ixlavo.playguide.ui.IxlaVoPlayGuideScreen
import com.zendator.galnoto.ixlavo.playguide.viewmodel.IxlaVoPlayGuideViewModel
import app.notification.dialog.ImportantWindowConfirmScreen
import navigation.PlayGuideHost
import playguide.CloseEffect
import playguide.PlayGuideOverlay

@Composable
fun PlayGuideRoute(
    viewModel: IxlaVoPlayGuideViewModel,
    host: PlayGuideHost,
) {
    // Overlay spec: state → overlay, overlay → close intent, overlay content.
    val overlaySpec = remember {
        // Created once via remember with no keys, so its lambdas are not rebuilt on recomposition;
        // they capture neither viewModel nor host.
        MviOverlaySpec<IxlaVoPlayGuideUiState, PlayGuideOverlay>(
            { it.overlay },
            { IxlaVoPlayGuideIntent.DismissOverlay },
            { overlay ->
                when (overlay) {
                    PlayGuideOverlay.CompleteInfo -> ImportantWindowConfirmScreen(
                        modifier,
                        ImportantWindowConfirmConfig(
                            R.drawable.visitor_window_flash_top,
                            stringResource(R.string.ixlavo_complete_info_title),
                            stringResource(R.string.ixlavo_complete_info_desc),
                            stringResource(R.string.ixlavo_complete_info_button),
                        ),
                        { onAction(IxlaVoPlayGuideIntent.ConfirmCompleteInfo) },
                        onClose = onDismiss,
                    )
                }
            },
        )
    }

    // Keyed on host so that a new host yields a new handler instead of one still calling the old
    // host.
    val onEffectHandler = remember(host) {
        { effect: MviEffect -> handleEffect(effect, host) }
    }

    BaseRoute(viewModel, host, overlaySpec, onEffectHandler) { state, onAction ->
        IxlaVoPlayGuideScreen(state, { onAction(it) })
    }
}

/**
 * Effect dispatch: closing and opening the complete-profile flow go to the host.
 */
private fun handleEffect(
    effect: MviEffect,
    host: PlayGuideHost,
) {
    // Effects that match neither branch do nothing here.
    when (effect) {
        // CloseEffect is matched as a single value, while OpenCompleteProfile is type-checked so
        // its requirement can be read.
        CloseEffect -> host.closeGuide()
        is IxlaVoPlayGuideEffect.OpenCompleteProfile ->
            host.openCompleteProfile(effect.requirement)
    }
}
