/*
 * Connects the invite view model to its screen through the shared baseRouteWithOverlay helper,
 * which hands the screen content the current state and an action callback. The overlay config
 * reads the active overlay from the UI state and turns every dismissal into one intent. Effects
 * emitted by the view model become host calls for copying the link, sharing to WeChat, finishing
 * after a save and announcing a team change.
 */
package ixlavo.invite.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteEffect
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteOverlay
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteUiState
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoInviteScreen
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel
import com.zendator.galnoto.ixlavo.invite.IxlaVoInviteHost
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent

/**
 * The mine, partner and resolveRecommendText parameters go unchanged to the screen, and partner
 * may be null; host receives all effect-driven calls.
 */
@Composable
fun IxlaVoInviteRoute(
    viewModel: IxlaVoInviteViewModel,
    mine: ProfileAvatar,
    partner: ProfileAvatar?,
    resolveRecommendText: (Int) -> String,
    host: IxlaVoInviteHost
) {
    // onEffect is remembered with host as its key, so it is rebuilt when a new host arrives and
    // effects never reach a stale one; effects other than the four listed fall to else and are
    // ignored.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = remember {
            // Built inside a keyless remember, so this config is made once and kept across
            // recompositions; its lambdas capture no route parameters, so it never needs
            // rebuilding.
            OverlayConfig(
                overlayOf = { state: IxlaVoInviteUiState -> state.overlay },
                // Every overlay is dismissed with the same intent.
                dismissIntent = { _: IxlaVoInviteOverlay -> IxlaVoInviteIntent.DismissOverlay },
                content = ComposableSingletons.inviteOverlayContent
            )
        },
        onEffect = remember(host) {
            { effect: MviEffect ->
                when (effect) {
                    is IxlaVoInviteEffect.CopyLinkToClipboard -> host.copyInviteLink()
                    is IxlaVoInviteEffect.ShareToWechat -> host.shareInviteToWechat()
                    is IxlaVoInviteEffect.SaveSuccess -> host.finishEditSaveSuccess(
                        effect.teamId,
                        effect.activityTag
                    )
                    is IxlaVoInviteEffect.NotifyTeamChanged -> host.notifyEditTeamChanged(
                        effect.teamId,
                        effect.activityTag
                    )
                    else -> Unit
                }
            }
        }
    ) { state, onAction ->
        IxlaVoInviteScreen(
            state = state,
            mine = mine,
            avatarOther = partner,
            resolveRecommendText = resolveRecommendText,
            onAction = onAction
        )
    }
}
