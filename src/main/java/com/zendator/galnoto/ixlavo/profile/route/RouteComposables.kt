/*
 * Supplies the fixed pieces that the team profile route plugs into its overlay setup: a selector
 * that reads the overlay from UI state, a mapping from any overlay to a dismiss intent, the main
 * screen renderer and the sheet renderer. The sheet renderer picks its content by overlay type,
 * embedding a platform view for identification and a Compose MBTI guide for MBTI input.
 */
package com.zendator.galnoto.ixlavo.profile.route

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

import app.format.GenderFormatter

import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState

import ixlavo.preview.UserProfileNavigatorHolder
import ixlavo.teamprofile.IxlaVoTeamProfileScreen
import user.ui.UserMbtiGuideScreen

internal object RouteSelectors {
    val overlay = { state: IxlaVoTeamProfileUiState -> state.overlay }
}

internal object RouteOverlays {
    /**
     * Every overlay kind maps to the same DismissOverlay intent; the overlay value itself is
     * ignored.
     */
    val intent = { _: IxlaVoTeamProfileOverlay -> IxlaVoTeamProfileIntent.DismissOverlay }
}

private object RouteContent {
    @Composable
    fun renderRoute(
        uiState: IxlaVoTeamProfileUiState,
        onAction: (IxlaVoTeamProfileIntent) -> Unit
    ) {
        // Keyed on onAction, so the screen receives the same lambda instance until onAction itself
        // changes.
        val dispatch = remember(onAction) {
            { intent: IxlaVoTeamProfileIntent -> onAction(intent) }
        }
        IxlaVoTeamProfileScreen(state = uiState, onAction = dispatch)
    }
}

private object OverlayContent {
    @Composable
    fun renderContent(
        config: SheetConfig,
        overlay: IxlaVoTeamProfileOverlay
    ) {
        when (overlay) {
            is IxlaVoTeamProfileOverlay.Identification -> {
                // Recreate the embedded view whenever the overlay changes.
                key(overlay) {
                    // The factory runs only when this view is first created, so the bottom menu
                    // view is built once per overlay value.
                    AndroidView(
                        factory = { context -> renderOverlay(overlay, config, context) },
                        modifier = config.modifier.fillMaxWidth().navigationBarsPadding()
                    )
                }
            }
            is IxlaVoTeamProfileOverlay.MbtiInput -> {
                // Confirming sends FillMyMbtiClick through the sheet's action callback instead of
                // dismissing directly, while closing uses the sheet's dismiss.
                UserMbtiGuideScreen(
                    genderText = GenderFormatter.format(overlay.gender),
                    onConfirm = { onClose(config) },
                    onClose = config.dismiss,
                    modifier = config.modifier
                )
            }
        }
    }

    /**
     * The cast holds because this is only called from the Identification branch.
     */
    private fun renderOverlay(
        overlay: IxlaVoTeamProfileOverlay,
        config: SheetConfig,
        context: Context
    ): View {
        val view= UserProfileNavigatorHolder.instance.getBottomMenuView(
            context = context,
            previewUser = (overlay as IxlaVoTeamProfileOverlay.Identification).previewUser,
            onDismiss = config.dismiss
        )
        // If the navigator returns no view, an empty View fills the sheet so AndroidView still
        // gets a non-null view.
        return if(view==null) View(context) else{
            view
        }
    }

    private fun onClose(config: SheetConfig) {
        config.onAction(IxlaVoTeamProfileIntent.FillMyMbtiClick)
    }
}

internal object RouteComposables {
    val routeContent: @Composable (IxlaVoTeamProfileUiState, (IxlaVoTeamProfileIntent) -> Unit) -> Unit =
        { uiState, onAction -> RouteContent.renderRoute(uiState, onAction) }

    val overlayContent: @Composable (SheetConfig, IxlaVoTeamProfileOverlay) -> Unit =
        { config, overlay -> OverlayContent.renderContent(config, overlay) }
}
