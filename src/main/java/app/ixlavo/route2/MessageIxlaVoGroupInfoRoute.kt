/*
 * Binds the group info view model to a ProfileView host through baseRouteWithOverlay. The overlay
 * config reads the current overlay from state and names DismissOverlay as the intent for closing
 * it. Effects are not drawn: each one is forwarded to a host method.
 */
package app.ixlavo.route2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoEffect
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import com.zendator.galnoto.ixlavo.groupinfo.viewmodel.MessageIxlaVoGroupInfoViewModel
import view.ProfileView

@Composable
fun MessageIxlaVoGroupInfoRoute(
    viewModel: MessageIxlaVoGroupInfoViewModel,
    host: ProfileView,
) {
    // remember builds the config once per composition, so it is not rebuilt on recomposition. This
    // also freezes whichever overlayComposable was assigned at that moment.
    val overlayConfig = remember {
        OverlayConfig<MessageIxlaVoGroupInfoUiState, MessageIxlaVoGroupInfoOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { MessageIxlaVoGroupInfoIntent.DismissOverlay },
            content = GroupInfoComposables.overlayComposable,
        )
    }
    // Effects are handled through the host. Opening a member preview passes uid, gender, the
    // hide-more flag and team id to host.updateInfo.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlayConfig,
        onEffect = { effect ->
            when (effect) {
                is MessageIxlaVoGroupInfoEffect.OpenMemberPreview ->
                    host.updateInfo(effect.uid, effect.gender, effect.hideMoreButton, effect.teamId)

                // After a successful disband, only host.onConfirm runs; no navigation happens
                // here.
                MessageIxlaVoGroupInfoEffect.DisbandSuccess -> host.onConfirm()
            }
        },
        content = GroupInfoComposables.contentComposable,
    )
}
