package com.zendator.galnoto.ixlavo.groupinfo.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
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
    // Keyed on nothing, so the spec is built once; its lambdas read only their arguments and never
    // go stale.
    val spec = remember {
        MviOverlaySpec(
            overlayOf = { state: MessageIxlaVoGroupInfoUiState -> state.overlay },
            dismissIntent = { _: MessageIxlaVoGroupInfoOverlay -> MessageIxlaVoGroupInfoIntent.DismissOverlay },
            content = `ComposableSingletons$MessageIxlaVoGroupInfoRouteKt`.lambda_1,
        )
    }
    // Rebuilt when host changes, so effects always reach the current host.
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

                // Effects other than these two fall through the when and are ignored.
                MessageIxlaVoGroupInfoEffect.DisbandSuccess -> host.finishAfterDisband()
            }
            // Forces the lambda to return Unit whatever the when branches evaluate to.
            Unit
        }
    }
    BaseRoute(viewModel = model, host = host, overlaySpec = spec, onEffect = onEffect) { state, onIntent ->
        MessageIxlaVoGroupInfoScreen(state, onIntent)
    }
}
