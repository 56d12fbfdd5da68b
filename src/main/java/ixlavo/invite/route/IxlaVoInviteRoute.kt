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
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoInviteOverlayContent
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoInviteScreen
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel
import host.DuoSquadInviteHost
import intent.DuoSquadInviteIntent

/**
 * Renders the invite screen with its overlay and forwards one-shot effects to the host.
 */
@Composable
fun IxlaVoInviteRoute(
    viewModel: IxlaVoInviteViewModel,
    mine: ProfileAvatar,
    partner: ProfileAvatar?,
    resolveRecommendText: (String) -> String,
    host: DuoSquadInviteHost
) {
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = remember {
            // Remembered without keys: these lambdas read only their arguments, never the route's
            // parameters.
            OverlayConfig(
                overlayOf = { state: IxlaVoInviteUiState -> state.overlay },
                // Every overlay is dismissed with the same intent.
                dismissIntent = { _: IxlaVoInviteOverlay -> DuoSquadInviteIntent.DismissInfoDialog },
                content = { overlay ->
                    IxlaVoInviteOverlayContent(overlay = overlay, onAction = onAction)
                }
            )
        },
        onEffect = remember(host) {
            { effect: MviEffect ->
                when (effect) {
                    is IxlaVoInviteEffect.CopyLinkToClipboard -> host.copyLinkToClipboard()
                    is IxlaVoInviteEffect.ShareToWechat -> host.shareToWechat()
                    is IxlaVoInviteEffect.SaveSuccess -> host.onSaveSuccess(
                        effect.teamId,
                        effect.activityTag
                    )
                    is IxlaVoInviteEffect.NotifyTeamChanged -> host.onTeamChanged(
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
            partner = partner,
            resolveRecommendText = resolveRecommendText,
            onIntent = onAction
        )
    }
}
