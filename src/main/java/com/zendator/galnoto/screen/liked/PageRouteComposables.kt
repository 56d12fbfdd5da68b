/*
 * Provides the lambdas that render the liked-me screen and its overlay sheet, and both pass user
 * actions on to onAction as LikedMeIntent values.
 */
package com.zendator.galnoto.screen.liked

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay
import com.zendator.galnoto.screen.liked.model.LikedMeUiState

object PageRouteComposables {
    val overlayContent: @Composable SheetConfig.(LikedMeOverlay) -> Unit = { overlay ->
        LikedMeOverlayContent(overlay, modifier) { onAction(it) }
    }

    val screenContent: @Composable (LikedMeUiState, (LikedMeIntent) -> Unit) -> Unit = { state, onAction ->
        BackHandler(state.overlay != null) {
            val overlay = state.overlay
            // The back handler is enabled whenever an overlay is showing, so back is consumed even
            // for an overlay that does not dismiss on back, and then nothing happens.
            if (overlay != null && overlay.dismissOnBack) {
                onAction(LikedMeIntent.DismissOverlay)
            }
        }
        LikedMeScreen(state) { onAction(it) }
    }
}
