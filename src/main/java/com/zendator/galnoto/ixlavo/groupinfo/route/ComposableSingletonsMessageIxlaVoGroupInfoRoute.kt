/*
 * Provides the composable content for the group info route as lambdas kept in one object. The
 * overlay lambda draws a confirmation bottom sheet for the DisbandConfirm overlay. Its cancel
 * callback dismisses the overlay, and picking its one menu item sends DisbandConfirmClick through
 * the overlay scope. The screen lambda hands state and the intent callback straight to
 * MessageIxlaVoGroupInfoScreen.
 */
package com.zendator.galnoto.ixlavo.groupinfo.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.BottomMenuScreen
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import com.zendator.galnoto.ixlavo.groupinfo.ui.MessageIxlaVoGroupInfoScreen

/**
 * Being an object, each lambda is created once and reused by every caller.
 */
internal object MessageIxlaVoGroupInfoRouteSingletons {

    /** Overlay content: confirmation sheet for disbanding the team. */
    internal val lambda_1: @Composable MviOverlayScope.(MessageIxlaVoGroupInfoOverlay) -> Unit = { overlay ->
        val scope = this
        when (overlay) {
            // The when has no other branch, so any other overlay value draws nothing.
            MessageIxlaVoGroupInfoOverlay.DisbandConfirm -> {
                val item = BottomMenuItem(stringResource(R.string.session_team_disband_second))
                item.notableLevel = 1
                // The menu list holds only the disband item, so the selection callback ignores
                // both arguments and treats any selection as confirmation.
                BottomMenuScreen(scope.modifier, null, stringResource(R.string.disband_team_subtitle), stringResource(R.string.abort_text), listOf(item), { _ -> scope.dismiss() }) { _, _ ->
                    scope.onAction(MessageIxlaVoGroupInfoIntent.DisbandConfirmClick)
                }
            }
        }
    }

    /** Screen content. */
    internal val lambda_2: @Composable (MessageIxlaVoGroupInfoUiState, (MviIntent) -> Unit) -> Unit = { state, onAction ->
        MessageIxlaVoGroupInfoScreen(state, onAction)
    }
}
