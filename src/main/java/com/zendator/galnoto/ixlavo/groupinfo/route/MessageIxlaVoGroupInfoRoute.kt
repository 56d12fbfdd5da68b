/*
 * Wires the group-info screen into the shared MVI route. BaseRoute gets the view model, the host,
 * an overlay spec and an effect handler, and renders MessageIxlaVoGroupInfoScreen with the current
 * state and an intent callback. The overlay spec reads the overlay from UI state, turns any
 * dismissal into DismissOverlay, and draws its content through a lambda held in
 * MessageIxlaVoGroupInfoRouteSingletons. Effects are passed to the host: a member preview opens
 * with the effect's fields, and a successful disband finishes the screen. The disband sheet does
 * not act by itself; it sends DisbandConfirmClick back as an intent.
 */
package com.zendator.galnoto.ixlavo.groupinfo.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zendator.core.widget.sheet.BottomMenuScreen
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.groupinfo.MessageIxlaVoGroupInfoHost
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoEffect
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import com.zendator.galnoto.ixlavo.groupinfo.ui.MessageIxlaVoGroupInfoScreen
import com.zendator.galnoto.ixlavo.groupinfo.viewmodel.MessageIxlaVoGroupInfoViewModel

@Composable
fun MessageIxlaVoGroupInfoRoute(
    model: MessageIxlaVoGroupInfoViewModel,
    host: MessageIxlaVoGroupInfoHost,
) {
    // With no keys, the spec is built once and kept across recompositions, so BaseRoute always
    // receives the same instance.
    val spec = remember {
        MviOverlaySpec(
            overlayOf = { state: MessageIxlaVoGroupInfoUiState -> state.overlay },
            dismissIntent = { _: MessageIxlaVoGroupInfoOverlay -> MessageIxlaVoGroupInfoIntent.DismissOverlay },
            content = MessageIxlaVoGroupInfoRouteSingletons.lambda_1,
        )
    }
    // Keyed on host because the lambda captures it; a new handler is built only when the host
    // instance changes.
    val onEffect = remember(host) {
        { effect: MviEffect ->
            when (effect) {
                is MessageIxlaVoGroupInfoEffect.OpenMemberPreview -> {
                    host.openMemberPreview(
                        effect.uid,
                        effect.gender,
                        effect.hideMoreButton,
                        effect.teamId,
                    )
                }

                MessageIxlaVoGroupInfoEffect.DisbandSuccess -> host.finishAfterDisband()
            }
            // Ending with Unit makes the when a statement rather than an expression. Effects of
            // any other type are ignored, and no else branch is needed.
            Unit
        }
    }
    BaseRoute(viewModel = model, host = host, overlaySpec = spec, onEffect = onEffect) { state, onIntent ->
        MessageIxlaVoGroupInfoScreen(state, onIntent)
    }
}

/** Overlay content: the confirmation sheet for disbanding the team. */
@Composable
private fun MviOverlayScope.MessageIxlaVoGroupInfoOverlayContent(
    overlay: MessageIxlaVoGroupInfoOverlay,
    onAction: (MviIntent) -> Unit,
) {
    // DisbandConfirm is the only overlay handled here, so any other overlay value draws nothing.
    when (overlay) {
        MessageIxlaVoGroupInfoOverlay.DisbandConfirm -> {
            // This is the sheet's only menu item, so the click handler does not check which item
            // was chosen.
            val item = BottomMenuItem(stringResource(R.string.session_team_disband_second))
            item.notableLevel = 1
            // Dismiss just closes the overlay; the item sends DisbandConfirmClick through onAction
            // rather than disbanding here.
            BottomMenuScreen(modifier, null, stringResource(R.string.disband_team_subtitle), stringResource(R.string.abort_text), listOf(item), { _ -> dismiss() }) { _, _ ->
                onAction(MessageIxlaVoGroupInfoIntent.DisbandConfirmClick)
            }
        }
    }
}
