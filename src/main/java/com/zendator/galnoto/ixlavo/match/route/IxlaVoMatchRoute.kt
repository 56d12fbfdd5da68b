/*
 * Connects the match screen to the shared MVI route: BaseRoute gets the view model, host and an
 * overlay spec, and draws IxlaVoMatchScreen with the state and action callback it supplies. The
 * spec reads the current overlay from the UI state and draws the hello editor for it; edits and
 * send presses there become intents. Effects come back through onEffect, where only SendHello is
 * acted on.
 */
package com.zendator.galnoto.ixlavo.match.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.ixlavo.match.IxlaVoMatchHost
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchEffect
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchOverlay
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchUiState
import com.zendator.galnoto.ixlavo.match.ui.IxlaVoMatchHelloInputOverlay
import com.zendator.galnoto.ixlavo.match.ui.IxlaVoMatchScreen
import com.zendator.galnoto.ixlavo.match.viewmodel.IxlaVoMatchViewModel

/**
 * 匹配页 Route：状态与副作用收口于此，通过 [MviOverlaySpec] 声明 HelloEditor 浮层。
 */
@Composable
fun IxlaVoMatchRoute(
    viewModel: IxlaVoMatchViewModel,
    host: IxlaVoMatchHost,
) {
    // Built once with no keys, which is fine because its lambdas capture neither viewModel nor
    // host, only the scope they are invoked in.
    val spec = remember {
        // The overlay comes from state, so opening or closing the editor is driven by the view
        // model; dismissal always maps to DismissOverlayIntent.
        MviOverlaySpec<IxlaVoMatchUiState, IxlaVoMatchOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { IxlaVoMatchIntent.DismissOverlayIntent },
            content = { overlay ->
                when (overlay) {
                    is IxlaVoMatchOverlay.HelloEditor -> {
                        // 使用 remember 缓存回调，以浮层作用域（this）为 key，防重组抖动
                        val onDraftChange = remember(this) {
                            { text: String -> onAction(IxlaVoMatchIntent.EditorDraftChanged(text)) }
                        }
                        val onSendClick = remember(this) {
                            { onAction(IxlaVoMatchIntent.SendEditorMessageIntent) }
                        }
                        // The draft is read back from the overlay, so typed text shows only after
                        // EditorDraftChanged updates the state.
                        IxlaVoMatchHelloInputOverlay(
                            draft = overlay.draft,
                            modifier = modifier,
                            onDraftChange = onDraftChange,
                            onSend = onSendClick,
                        )
                    }
                }
            },
        )
    }

    // onEffect is keyed on host, so passing a new host rebuilds the callback and stops calls
    // reaching the old one.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = spec,
        onEffect = remember(host) {
            { effect: MviEffect ->
                if (effect is IxlaVoMatchEffect.SendHello) {
                    // Every other effect type falls through this check and is ignored.
                    host.sendHelloAndFinish(effect.sid, effect.groupId, effect.text)
                }
            }
        },
        isBackHandlerEnabled = false
    ) { state, onAction ->
        IxlaVoMatchScreen(
            state = state,
            onAction = onAction,
        )
    }
}
