/*
 * Connects the WeltaNex screen to a shared route helper that draws the screen from state, shows an
 * overlay picked from that state, and turns one-shot events into calls on the host. Taps on the
 * screen and on overlays reach the view model as intents. The host handles navigation, purchase,
 * privacy and save results. A picked location comes back into the view model as a LocationClosed
 * intent. Overlays are drawn by the SheetConfig extension below.
 */
package com.zendator.galnoto.weltanex.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.weltanex.WeltaNexHost
import com.zendator.galnoto.weltanex.model.WeltaNexEvent
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.model.WeltaNexOverlay
import com.zendator.galnoto.weltanex.viewmodel.WeltaNexViewModel
import com.zendator.galnoto.screen.user.WeltaNexUiState
import dialog.OkCancelDialog
import app.solvirio.util.OpenDirectionalSearch
import kotlinx.coroutines.launch
import weltanex.ui.WeltaNexConstellationPicker
import weltanex.ui.WeltaNexHometownPicker
import com.zendator.galnoto.screen.user.WeltaNexScreen

@Composable
fun WeltaNexRoute(
    viewModel: WeltaNexViewModel,
    host: WeltaNexHost,
) {
    // The scope is remembered across recompositions and cancelled when the route leaves
    // composition, so a location request still waiting at that moment never sends its
    // LocationClosed intent.
    val scope = rememberCoroutineScope()
    // A keyless remember builds this config once per composition, so the same lambdas outlive
    // recompositions. overlayOf reads the current overlay from each state, and DismissOverlay is
    // the intent supplied for dismissal.
    val overlaySpec = remember {
        OverlayConfig(
            overlayOf = WeltaNexUiState::overlay,
            dismissIntent = { WeltaNexIntent.DismissOverlay },
            content = { overlay -> renderOverlay(overlay) },
        )
    }
    // Each effect maps its fields directly onto a host call. A null routeFrom is passed as an
    // empty string. The two VIP flags merge into one boolean, so isFromVip false with
    // isFromBlackVip true still passes true.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlaySpec,
        onEffect = { effect ->
            when (effect) {
                // The picked location is handed back to the view model once the host returns it.
                is WeltaNexEvent.OpenLocation -> scope.launch {
                    viewModel.onIntent(WeltaNexIntent.LocationClosed(host.openLocationForResult(effect.current)))
                }
                is WeltaNexEvent.OpenPurchase -> host.openPurchase(effect.source, effect.routeFrom.orEmpty())
                // This branch matches by equality with a single value rather than by type check,
                // so only that exact value opens directional search.
                OpenDirectionalSearch -> host.openDirectionalSearch()
                is WeltaNexEvent.PrivacyUpdated -> host.onPrivacyUpdated(effect.enabled)
                is WeltaNexEvent.PreferenceSaved -> host.finishAfterSave(
                    effect.payload,
                    effect.resultPayload,
                    effect.isFromVip || effect.isFromBlackVip,
                    effect.useNextRoundMessage,
                )
            }
        },
        backgroundColor = colorResource(R.color.activityBgLight),
    ) { state, onAction ->
        WeltaNexScreen(state = state, onIntent = { onAction(it) })
    }
}

/**
 * Picks the composable for the current overlay. As a SheetConfig extension, it takes that config's
 * modifier, onAction and dismiss, so every overlay shares one layout and one action path.
 */
@Composable
private fun SheetConfig.renderOverlay(overlay: WeltaNexOverlay) = when (overlay) {
    // Neither button here calls dismiss; save and discard both go to the view model as intents.
    // The privacy dialog and both pickers instead close through dismiss. The privacy message
    // switches on exposureActive. Both pickers send the same PickerClearClick and
    // PickerConfirmClick intents, which carry no picker type.
    WeltaNexOverlay.UnsavedChanges -> OkCancelDialog(
        message = stringResource(ComposeUiR.string.match_preference_unsaved_message),
        okText = stringResource(ComposeUiR.string.match_preference_save),
        cancelText = stringResource(ComposeUiR.string.match_preference_discard),
        modifier = modifier,
        onOkClick = { onAction(WeltaNexIntent.SaveChangesClick) },
        onCancelClick = { onAction(WeltaNexIntent.DiscardChangesClick) },
    )
    is WeltaNexOverlay.PrivacyConfirm -> OkCancelDialog(
        message = stringResource(
            if (overlay.exposureActive) ComposeUiR.string.switch_privacy_dialog_desc_exposure
            else ComposeUiR.string.switch_privacy_dialog_desc,
        ),
        okText = stringResource(ComposeUiR.string.switch_privacy_dialog_confirm),
        cancelText = stringResource(ComposeUiR.string.abort_text),
        title = stringResource(ComposeUiR.string.switch_privacy_dialog_title),
        modifier = modifier,
        onOkClick = { onAction(WeltaNexIntent.PrivacyConfirmClick) },
        onCancelClick = dismiss,
    )
    is WeltaNexOverlay.ConstellationPicker -> WeltaNexConstellationPicker(
        selectedIds = overlay.selectedIds,
        modifier = modifier,
        onOptionClick = { onAction(WeltaNexIntent.ConstellationOptionClick(it)) },
        onClearClick = { onAction(WeltaNexIntent.PickerClearClick) },
        onConfirmClick = { onAction(WeltaNexIntent.PickerConfirmClick) },
        onCloseClick = dismiss,
    )
    is WeltaNexOverlay.HometownPicker -> WeltaNexHometownPicker(
        options = overlay.options,
        selectedValues = overlay.selectedValues,
        modifier = modifier,
        onOptionClick = { onAction(WeltaNexIntent.HometownOptionClick(it)) },
        onClearClick = { onAction(WeltaNexIntent.PickerClearClick) },
        onConfirmClick = { onAction(WeltaNexIntent.PickerConfirmClick) },
        onCloseClick = dismiss,
    )
}
