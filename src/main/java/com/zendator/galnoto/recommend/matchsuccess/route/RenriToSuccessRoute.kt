/*
 * Wires the match-success view model to its screen, its two editor overlays and the host. The
 * overlay spec reads the current overlay from UI state and draws either the hello editor or the
 * answer editor, sending draft edits and send or submit clicks back as actions. Effects given to
 * onEffect become host calls for sending a hello, reporting a submitted answer, exiting and
 * tracking. The route turns off back handling.
 */
package com.zendator.galnoto.recommend.matchsuccess.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.mvi.events.DismissOverlayEvent
import app.mvi.events.HelloSendClickEvent
import app.mvi.events.TrackFemaleCloseClickEvent
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.recommend.matchsuccess.RenriToSuccessHost
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessEffect
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessOverlay
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessUiState
import com.zendator.galnoto.recommend.matchsuccess.ui.RenriToSuccessAnswerEditorOverlay
import com.zendator.galnoto.recommend.matchsuccess.ui.RenriToSuccessHelloEditorOverlay
import com.zendator.galnoto.recommend.matchsuccess.ui.RenriToSuccessScreen
import com.zendator.galnoto.recommend.matchsuccess.viewmodel.RenriToSuccessViewModel
import renrito.ExitEffect
import renrito.SubmitAnswerClickEvent
import renrito.TrackFemaleHelloSendEvent

@Composable
fun RenriToSuccessRoute(
    viewModel: RenriToSuccessViewModel,
    host: RenriToSuccessHost
) {
    // Overlays are driven by state.overlay; any dismissal maps to DismissOverlay.
    val overlaySpec = remember {
        // Built once under remember with no keys, so the spec is not rebuilt on recomposition; the
        // unqualified modifier and onAction in the content lambda come from that lambda's receiver
        // scope.
        MviOverlaySpec(
            { state: RenriToSuccessUiState -> state.overlay },
            { _: RenriToSuccessOverlay -> DismissOverlayEvent.INSTANCE }
        ) { overlay ->
            when (overlay) {
                is RenriToSuccessOverlay.HelloEditor -> RenriToSuccessHelloEditorOverlay(
                    overlay.draft,
                    modifier,
                    { onAction(RenriToSuccessIntent.HelloDraftChanged(it)) },
                    { onAction(HelloSendClickEvent.INSTANCE) }
                )
                is RenriToSuccessOverlay.AnswerEditor -> RenriToSuccessAnswerEditorOverlay(
                    overlay.question,
                    overlay.draft,
                    modifier,
                    { onAction(RenriToSuccessIntent.AnswerDraftChanged(it)) },
                    { onAction(SubmitAnswerClickEvent) }
                )
            }
        }
    }

    // The content lambda gets the current state and the action callback from BaseRoute; animation
    // on the screen follows state.showAnim, so it can be switched off through state alone.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlaySpec,
        onEffect = { effect: MviEffect ->
            when (effect) {
                is RenriToSuccessEffect.SendHello ->
                    host.sendHello(effect.sid, effect.targetUid, effect.text, effect.qaBranch, effect.allowPush371)
                is RenriToSuccessEffect.AnswerSubmitted ->
                    host.onAnswerSubmitted(effect.sid, effect.targetUid, effect.question, effect.answer, effect.status)
                // Object effects are matched by equality rather than with is, while the two
                // data-carrying effects pass their fields to the host one by one.
                ExitEffect -> host.finishWithMatchResult()
                TrackFemaleCloseClickEvent.INSTANCE -> host.trackFemaleCloseClick()
                // Any effect not listed here hits else and is dropped silently, so a new effect
                // type needs its own branch above.
                TrackFemaleHelloSendEvent -> host.trackFemaleHelloSent()
                else -> Unit
            }
        },
        isBackHandlerEnabled = false
    ) { state, onAction ->
        RenriToSuccessScreen(
            state = state,
            onAction = onAction,
            animationEnabled = state.showAnim
        )
    }
}
