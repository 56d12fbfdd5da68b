/*
 * Hosts the invite screen inside the shared route, which supplies state, an action callback and
 * effects from the view model. The current overlay in the state picks which dialog is shown, and
 * dialog buttons are sent back as intents. One-time effects are passed on to the host's clipboard,
 * share, save and change-notify callbacks. Everything else on screen is drawn by the invite screen
 * from the state.
 */
package com.zendator.galnoto.ixlavo.invite.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.ixlavo.invite.IxlaVoInviteHost
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteEffect
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteOverlay
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteUiState
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoCustomEditorDialog
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoInviteScreen
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoSharePanelDialog
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel

/**
 * The profiles and the text resolver go only to the screen; the view model and host go to the
 * route.
 */
@Composable
fun IxlaVoInviteRoute(
    viewModel: IxlaVoInviteViewModel,
    mine: ProfileAvatar,
    invitee: ProfileAvatar?,
    resolveRecommendText: (Int) -> String,
    host: IxlaVoInviteHost,
) {
    // Built once with no keys and captures no route parameters, so recomposing with new profiles
    // or a new host does not need a new spec.
    val overlaySpec =
        remember {
            // The state's overlay field picks the dialog, and closing it sends DismissOverlay.
            // Inside content, modifier, dismiss and onAction come from the lambda's scope rather
            // than this function's parameters. A null draft opens the editor empty, and confirming
            // sends the edited text as ConfirmCustom.
            MviOverlaySpec<IxlaVoInviteUiState, IxlaVoInviteOverlay>(
                overlayOf = { it.overlay },
                dismissIntent = { IxlaVoInviteIntent.DismissOverlay },
                content = { overlay ->
                    when (overlay) {
                        is IxlaVoInviteOverlay.CustomEditor ->
                            IxlaVoCustomEditorDialog(
                                text = overlay.draft.orEmpty(),
                                modifier = modifier,
                                onClose = dismiss,
                                onConfirm = { s ->
                                    onAction(IxlaVoInviteIntent.ConfirmCustom(s))
                                },
                            )

                        is IxlaVoInviteOverlay.SharePanel ->
                            IxlaVoSharePanelDialog(
                                modifier = modifier,
                                onClose = dismiss,
                                onShareWechat = {
                                    onAction(IxlaVoInviteIntent.ShareWechat)
                                },
                                onCopyLink = {
                                    onAction(IxlaVoInviteIntent.CopyLink)
                                },
                            )
                    }
                },
            )
        }

    // Save and team-change effects pass their team id and activity tag on unchanged, while copy
    // and share effects call the host with no arguments.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlaySpec,
        onEffect = { effect: MviEffect ->
            when (effect) {
                is IxlaVoInviteEffect.CopyLinkToClipboard -> host.copyInviteLink()
                is IxlaVoInviteEffect.ShareToWechat -> host.shareInviteToWechat()
                is IxlaVoInviteEffect.SaveSuccess ->
                    host.finishEditSaveSuccess(effect.teamId, effect.activityTag)
                is IxlaVoInviteEffect.NotifyTeamChanged ->
                    host.notifyEditTeamChanged(effect.teamId, effect.activityTag)
            }
        },
    ) { state, onAction ->
        IxlaVoInviteScreen(
            state = state,
            mine = mine,
            avatarOther = invitee,
            resolveRecommendText = resolveRecommendText,
            onAction = onAction,
        )
    }
}
