/*
 * Compose entry point for the team management screen. It wires the view model and navigator into
 * baseRouteWithOverlay together with three other inputs: an overlay configuration, an effect
 * handler that turns one-off effects into navigator calls, and the screen content. The content
 * receives the teams from state plus a send function, so UI actions return to the view model as
 * intents. Overlay rendering itself comes from the shared lambda in OverlaySingletons.
 */
package app.ixlavo.manage

import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect.CompleteBasicInfoEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.DismissCompleteInfoIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect.FillInfoEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageOverlay
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageUiState
import com.zendator.galnoto.ixlavo.manage.viewmodel.IxlaVoManageViewModel
import ixlavo.manage.ui.drawManageScreen
import navigation.TeamNavigator

@Composable
fun IxlaVoManageRoute(viewModel: IxlaVoManageViewModel, host: TeamNavigator) {
    // remember keeps one OverlayConfig across recompositions. Its lambdas read the current overlay
    // from state, and any overlay dismissal, whichever kind, maps to DismissCompleteInfoIntent.
    val overlay = remember {
        OverlayConfig(
            { state: IxlaVoManageUiState -> state.overlay },
            { _: IxlaVoManageOverlay -> DismissCompleteInfoIntent },
            OverlaySingletons.overlayContent
        )
    }

    // Effects go to handleEffect with the same navigator; the trailing lambda draws the screen,
    // and team taps call host.openTeam directly instead of going through an intent.
    baseRouteWithOverlay(viewModel, host, overlay, { handleEffect(host, it) }) { state, send ->
        drawManageScreen(
            state.teams,
            pageLoadingState = viewModel.pageLoadingState,
            onAction = send,
            onTeamClick = host::openTeam
        )
    }
}

private fun handleEffect(host: TeamNavigator, effect: MviEffect) {
    // The when is a statement, so any effect type not matched here is silently ignored.
    when (effect) {
        is IxlaVoManageEffect.NavigateToInvite -> {
            // 打开邀请页面
            host.navigateToInvite(effect.source)
        }
        is CompleteBasicInfoEffect -> {
            host.openCompleteBasicInfo()
        }
        is FillInfoEffect -> {
            host.openFillInfo()
        }
        is IxlaVoManageEffect.JumpProfile -> {
            host.jumpProfile(effect.teamId)
        }
    }
}
