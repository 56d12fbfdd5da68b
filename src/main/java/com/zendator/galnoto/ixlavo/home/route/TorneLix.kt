/*
 * Renders the ixlavo home screen: it connects a view model and a host to BaseRoute, which supplies
 * state and an action callback. Three routes lead out of the screen. State drives which stage body
 * is drawn. The overlay in state picks which dialog or sheet appears. Effects the view model emits
 * are forwarded to host calls. A helper also builds the join-success dialog config from localized
 * strings.
 */
package com.zendator.galnoto.ixlavo.home.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.EnterPlanSheet
import com.zendator.core.widget.sheet.ImageTextWindowDialog
import com.zendator.core.widget.sheet.ImportantWindowAvatar
import com.zendator.core.widget.sheet.TextEdgeWindowDialog
import com.zendator.core.widget.sheet.model.ImageTextWindowConfig
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.guide.ui.IxlaVoGuideScreen
import com.zendator.galnoto.ixlavo.home.IxlaVoHost
import com.zendator.galnoto.ixlavo.home.model.IxlaVoCommand
import com.zendator.galnoto.ixlavo.home.model.IxlaVoEffect
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.model.IxlaVoJoinSuccessScene
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.model.IxlaVoStage
import com.zendator.galnoto.ixlavo.home.model.IxlaVoUiState
import com.zendator.galnoto.ixlavo.home.ui.IxlaVoScaffold
import com.zendator.galnoto.ixlavo.home.viewmodel.IxlaVoViewModel

@Composable
fun TorneLix(
    viewModel: IxlaVoViewModel,
    host: IxlaVoHost,
    showTopBar: Boolean = true,
    recommendContent: @Composable () -> Unit,
) {
    // Remembered with no keys, so the spec is built once per composition. Every dialog's dismiss
    // callback sends DismissOverlay, which closes the overlay through intents rather than local
    // state.
    val overlaySpec = remember {
        MviOverlaySpec<IxlaVoUiState, IxlaVoOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { IxlaVoIntent.DismissOverlay }
        ) { pageOverlay ->
            when (pageOverlay) {
                is IxlaVoOverlay.Vip -> {
                    // The VIP sheet reads its texts, enabled flag and remaining seconds from the
                    // overlay's event. Its confirm button sends ConfirmVipEnter.
                    EnterPlanSheet(
                        title = pageOverlay.event.title,
                        desc = pageOverlay.event.desc,
                        buttonText = pageOverlay.event.buttonText,
                        enabled = pageOverlay.event.enabled,
                        enterTimeLeftSeconds = pageOverlay.event.enterTimeLeftSeconds,
                        unlimitedValue = pageOverlay.unlimitedValue,
                        onClick = { onAction(IxlaVoIntent.ConfirmVipEnter) },
                        onDismissRequest = { onAction(IxlaVoIntent.DismissOverlay) }
                    )
                }
                is IxlaVoOverlay.ProfileIncomplete -> {
                    // Wraps the event texts in a config object. The button sends
                    // ProfileIncompleteCta, and dismissing sends DismissOverlay.
                    ImportantWindowAvatar(
                        config = ImportantWindowAvatarConfig(
                            title = pageOverlay.event.title,
                            desc = pageOverlay.event.desc,
                            buttonText = pageOverlay.event.buttonText
                        ),
                        onDismissRequest = { onAction(IxlaVoIntent.DismissOverlay) },
                        onClick = { onAction(IxlaVoIntent.ProfileIncompleteCta) }
                    )
                }
                is IxlaVoOverlay.JoinSuccess -> {
                    // Its button wraps HandleJoinSuccess in ApplyCommand instead of sending a
                    // dedicated intent.
                    ImportantWindowAvatar(
                        title = pageOverlay.event.title,
                        desc = pageOverlay.event.desc,
                        buttonText = pageOverlay.event.buttonText,
                        onDismissRequest = { onAction(IxlaVoIntent.DismissOverlay) },
                        onClick = { onAction(IxlaVoIntent.ApplyCommand(IxlaVoCommand.HandleJoinSuccess)) }
                    )
                }
                is IxlaVoOverlay.KnowMore -> {
                    // Has only a dismiss callback, so pressing its button can only close the
                    // overlay.
                    ImageTextWindowDialog(
                        config = ImageTextWindowConfig(
                            title = pageOverlay.title,
                            content = pageOverlay.body,
                            buttonText = pageOverlay.buttonText
                        ),
                        onDismissRequest = { onAction(IxlaVoIntent.DismissOverlay) }
                    )
                }
                is IxlaVoOverlay.MatchFailed -> {
                    // Shows the match-failure title and body; any other overlay subtype falls
                    // through to the else branch and draws nothing.
                    TextEdgeWindowDialog(
                        title = pageOverlay.title,
                        content = pageOverlay.body,
                        onDismissRequest = { onAction(IxlaVoIntent.DismissOverlay) }
                    )
                }
                else -> Unit
            }
        }
    }
    // Keyed on host, so the lambda is rebuilt when a new host arrives and effects never reach a
    // stale host. Because this when is a statement, effects of types not listed are ignored.
    val onEffect: (MviEffect) -> Unit = remember(host) {
        { effect: MviEffect ->
            when (effect) {
                is IxlaVoEffect.OpenInvite -> host.openInvite(effect.source)
                // Each navigation effect here maps to exactly one host call with no arguments.
                IxlaVoEffect.ToCompleteInfo -> host.openCompleteInfo()
                IxlaVoEffect.ToFillInfo -> host.openFillInfo()
                // The two Persist effects only ask the host to record that a guide was shown; no
                // state changes here.
                IxlaVoEffect.PersistGuideShowed -> host.markGuideShowed()
                IxlaVoEffect.PersistManageHelpShowed -> host.markManageHelpShowed()
                is IxlaVoEffect.ShowUserForbidden -> host.showUserForbidden(effect.errorCode)
                IxlaVoEffect.ShowUserFrozen -> host.showUserFrozen()
            }
        }
    }

    // Window insets are fitted only when showTopBar is true, yet the scaffold always gets a null
    // top bar.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlaySpec,
        onEffect = onEffect,
        fitsSystemWindows = showTopBar,
    ) { state, onAction ->
        IxlaVoScaffold(
            topBar = null,

            showBubble = if (state.stage == IxlaVoStage.Recommend) state.bubble else null,
        ) {
            // Exactly one body is drawn per stage, and the bubble above is shown only in
            // Recommend; in Guide it is null.
            when (state.stage) {
                IxlaVoStage.Guide -> {
                    // Intents from the guide screen are forwarded unchanged to BaseRoute's action
                    // callback.
                    IxlaVoGuideScreen(onActionClick = { intent: IxlaVoIntent -> onAction(intent) })
                }

                IxlaVoStage.Recommend -> {
                    // The recommend body is supplied by the caller, so its contents are not
                    // decided in this route.
                    recommendContent()
                }
            }
        }
    }
}

/**
 * Composable because stringResource needs a composition to resolve strings.
 */
@Composable
fun ixlaVoJoinSuccessWindowConfig(
    scene: IxlaVoJoinSuccessScene,
    name: String,
    count: Int,
): ImportantWindowAvatarConfig {
    // The scene picks the title format. Both single-person scenes format with name, while the
    // multi-teammate scene formats with count; for example, count 3 fills that string with 3 and
    // ignores name.
    val title = when (scene) {
        IxlaVoJoinSuccessScene.JoinedOthersTeam ->
            stringResource(id = R.string.ixlavo_join_success_title_format, name)
        IxlaVoJoinSuccessScene.TeammateJoinedMyTeam ->
            stringResource(
                id = R.string.ixlavo_join_success_teammate_joined_title_format,
                name
            )
        IxlaVoJoinSuccessScene.MultipleTeammatesJoinedMyTeam ->
            stringResource(
                id = R.string.ixlavo_join_success_multiple_teams_title_format,
                count
            )
    }
    // The description and button texts are fixed strings and do not depend on the scene, name or
    // count.
    return ImportantWindowAvatarConfig(
        title = title,
        desc = stringResource(id = R.string.ixlavo_join_success_desc),
        buttonText = stringResource(id = R.string.ixlavo_join_success_button)
    )
}
