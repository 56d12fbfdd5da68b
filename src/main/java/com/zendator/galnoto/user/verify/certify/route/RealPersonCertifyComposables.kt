/*
 * Holds replaceable composable lambdas for the certification screen and its overlays. Because both
 * are vars, other code can swap what is drawn. The defaults call showCertifyScreen and
 * showOverlay.
 */
package com.zendator.galnoto.user.verify.certify.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyAction
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyOverlay
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyUiState

internal object RealPersonCertifyComposables {
    /**
     * Takes the current state and the action dispatcher and passes both unchanged to
     * showCertifyScreen.
     */
    var stateContent: @Composable (RealPersonCertifyUiState, (RealPersonCertifyAction) -> Unit) -> Unit = { state, onAction ->
        showCertifyScreen(state, onAction)
    }

    // Runs inside the overlay spec scope, which supplies the modifier and action callback
    var overlayContent: @Composable SheetConfig.(RealPersonCertifyOverlay) -> Unit = { overlay ->
        showOverlay(overlay, modifier, onAction)
    }
}
