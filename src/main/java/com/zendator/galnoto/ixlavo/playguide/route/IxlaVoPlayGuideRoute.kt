/*
 * Connects the play-guide view model to its screen, its overlay and its host. BaseRoute receives
 * the view model, the host and an overlay spec. It hands state and an action callback to
 * IxlaVoPlayGuideScreen, whose intents flow back through that callback. Effects emitted by the
 * view model become host navigation calls. The overlay spec reads the current overlay from UI
 * state and renders CompleteProfile as a confirm sheet.
 */
package com.zendator.galnoto.ixlavo.playguide.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.playguide.IxlaVoPlayGuideHost
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideEffect
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideOverlay
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideUiState
import com.zendator.galnoto.ixlavo.playguide.ui.IxlaVoPlayGuideScreen
import com.zendator.galnoto.ixlavo.playguide.viewmodel.IxlaVoPlayGuideViewModel

@Composable
fun IxlaVoPlayGuideRoute(
    viewModel: IxlaVoPlayGuideViewModel,
    host: IxlaVoPlayGuideHost
) {
    // Remembered without keys, so the spec is built once and kept across recompositions. It takes
    // the overlay from each state and uses DismissOverlay as the dismissal intent.
    val ixlaVoOverlaySpec = remember {
        MviOverlaySpec(
            overlayOf = { state: IxlaVoPlayGuideUiState -> state.overlay },
            dismissIntent = { IxlaVoPlayGuideIntent.DismissOverlay }
        ) { overlay ->
            when (overlay) {
                // The primary button sends CompleteProfileClick as an intent rather than calling
                // the host directly. The close action uses the spec's dismiss.
                IxlaVoPlayGuideOverlay.CompleteProfile -> ImportantWindowConfirmScreen(
                    modifier = modifier,
                    config = ImportantWindowConfirmConfig(
                        resId = R.drawable.visitor_window_flash_top,
                        title = stringResource(R.string.ixlavo_complete_info_title),
                        desc = stringResource(R.string.ixlavo_complete_info_desc),
                        primaryButtonText = stringResource(R.string.ixlavo_complete_info_button),
                    ),
                    onPrimaryClick = {
                        onAction(IxlaVoPlayGuideIntent.CompleteProfileClick)
                    },
                    onClose = dismiss
                )
            }
        }
    }
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = ixlaVoOverlaySpec,
        onEffect = { effect ->
            when (effect) {
                // OpenInvite is a singleton matched by equality, while OpenCompleteProfile is
                // matched by type so its requirement can be passed to the host.
                IxlaVoPlayGuideEffect.OpenInvite -> host.openInvite()

                is IxlaVoPlayGuideEffect.OpenCompleteProfile -> host.openCompleteProfile(effect.requirement)
            }
        },
    ) { state, onAction ->
        IxlaVoPlayGuideScreen(
            state = state,
            onAction = { intent -> onAction(intent) },
        )
    }
}
