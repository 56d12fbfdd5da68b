/*
 * Composable route that hands RenriToSuccessViewModel and the host listener to
 * baseRouteWithOverlay. That call gets an overlay config, an effect handler and a content lambda
 * that draws RenriToSuccessScreen with state, onAction and state.showAnim. The overlay config
 * reads state.overlay, dismisses with DismissOverlayEvent.INSTANCE, and draws one editor per
 * overlay type. Editor edits and clicks go back through onAction as intents or events. One-off
 * effects go through handleEffect to the matching host callback.
 */
package app.matchsuccess.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.matchsuccess.event.AnswerSubmitClickEvent
import app.matchsuccess.event.BackEvent
import app.mvi.events.DismissOverlayEvent
import app.mvi.events.HelloSendClickEvent
import app.matchsuccess.event.NextEvent
import app.mvi.events.TrackFemaleCloseClickEvent
import app.matchsuccess.listener.RenriToSuccessListener
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessEffect
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessOverlay
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessUiState
import com.zendator.galnoto.recommend.matchsuccess.ui.AnswerEditorOverlay
import com.zendator.galnoto.recommend.matchsuccess.ui.HelloEditorOverlay
import com.zendator.galnoto.recommend.matchsuccess.ui.RenriToSuccessScreen
import com.zendator.galnoto.recommend.matchsuccess.viewmodel.RenriToSuccessViewModel

/**
 * RenriToSuccess 路由：界面由 [BaseRoute] 渲染 [RenriToSuccessScreen]；
 * 编辑框 Overlay 取自 [RenriToSuccessUiState.overlay]；一次性 [MviEffect] 转交给 [RenriToSuccessListener]。
 */
@Composable
fun RenriToSuccessRoute(viewModel: RenriToSuccessViewModel, host: RenriToSuccessListener) {
    // remember has no keys, so the config is built once and kept across recompositions. Its
    // lambdas take state and overlay as parameters, so there is no need to rebuild it when state
    // changes. modifier and onAction inside the renderer come from the render lambda's receiver
    // scope.
    val overlaySpec = remember {
        OverlayConfig(
            { state: RenriToSuccessUiState -> state.overlay },
            { DismissOverlayEvent.INSTANCE },
        ) { overlay: RenriToSuccessOverlay ->
            when (overlay) {
                is RenriToSuccessOverlay.HelloEditor -> {
                    // Each text edit sends HelloDraftChanged with the new text; the send click
                    // sends HelloSendClickEvent.
                    HelloEditorOverlay(
                        overlay.draft,
                        modifier,
                        { onAction(RenriToSuccessIntent.HelloDraftChanged(it)) },
                        { onAction(HelloSendClickEvent.INSTANCE) },
                    )
                }

                is RenriToSuccessOverlay.AnswerEditor -> {
                    // Shows the overlay's question with the current draft. Edits send
                    // AnswerDraftChanged; submit sends the AnswerSubmitClickEvent object itself.
                    AnswerEditorOverlay(
                        overlay.question,
                        overlay.draft,
                        modifier,
                        { onAction(RenriToSuccessIntent.AnswerDraftChanged(it)) },
                        { onAction(AnswerSubmitClickEvent) },
                    )
                }
            }
        }
    }
    // The base route's back handler is disabled here; a BackEvent effect instead reaches
    // host.onBack through handleEffect.
    baseRouteWithOverlay(
        viewModel,
        host,
        overlaySpec,
        { effect: MviEffect -> handleEffect(host, effect) },
        isBackHandlerEnabled = false,
    ) { state, onAction ->
        RenriToSuccessScreen(state, onAction, state.showAnim)
    }
}

/**
 * Effects that carry data are matched by type, while singleton effects are matched by equality.
 * The when has no else branch, so any other effect is silently ignored.
 */
private fun handleEffect(host: RenriToSuccessListener, effect: MviEffect) {
    when {
        // Forwards sid, targetUid, text, qaBranch and allowPush371 in this order to
        // host.onSendHello.
        effect is RenriToSuccessEffect.SendHello ->
            host.onSendHello(effect.sid, effect.targetUid, effect.text, effect.qaBranch, effect.allowPush371)

        effect is RenriToSuccessEffect.AnswerSubmitted ->
            host.onAnswerSubmitted(
                effect.sid,
                effect.targetUid,
                effect.question,
                effect.answer,
                effect.status,
            )

        // BackEvent and NextEvent are compared as objects, while TrackFemaleCloseClickEvent is
        // compared through its INSTANCE.
        effect == BackEvent -> host.onBack()

        effect == TrackFemaleCloseClickEvent.INSTANCE -> host.onTrackFemaleCloseClick()

        effect == NextEvent -> host.onNext()
    }
}
