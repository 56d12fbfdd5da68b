/*
 * Stores two composable lambdas as values: one renders an overlay from a RealPersonCertifyOverlay
 * using the overlay scope's own modifier and onAction, the other renders RealPersonCertifyScreen
 * from a UI state and an intent handler.
 */
package com.zendator.galnoto.user.verify.certify.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyOverlay
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyUiState

object `ComposableSingletons$RealPersonCertifyRouteKt` {
    // Overlay content, rendered with the modifier and action handler of the overlay scope.
    internal val `lambda-1`: @Composable MviOverlayScope.(RealPersonCertifyOverlay) -> Unit = { overlay ->
        RealPersonCertifyOverlayContent(
            overlay = overlay,
            modifier = modifier,
            onAction = onAction,
        )
    }

    /**
     * Screen content; both the state and the handler come from the caller and pass through
     * unchanged, so every MviIntent goes to that handler.
     */
    internal val `lambda-2`: @Composable (RealPersonCertifyUiState, (MviIntent) -> Unit) -> Unit = { uiState, onAction ->
        RealPersonCertifyScreen(
            state = uiState,
            onAction = onAction,
        )
    }
}
