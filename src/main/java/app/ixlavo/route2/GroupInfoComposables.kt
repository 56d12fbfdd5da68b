/*
 * Holds the two composable lambdas that the group info route passes to its base route: one renders
 * the page body from state and an intent sink, and the other renders the overlay sheet. Both are
 * var, so another part of the program can swap either one. The route reads contentComposable on
 * every composition but captures overlayComposable inside remember. A replacement overlay
 * therefore has to be assigned before the route first composes.
 */
package app.ixlavo.route2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.notification.dialog.BottomMenuScreen
import bottomitem.Payload
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import com.zendator.galnoto.ixlavo.groupinfo.ui.MessageIxlaVoGroupInfoScreen

object GroupInfoComposables {
    /**
     * 页面主体内容 Composable。
     */
    var contentComposable: @Composable (MessageIxlaVoGroupInfoUiState, (MessageIxlaVoGroupInfoIntent) -> Unit) -> Unit =
        { state, onAction ->
            MessageIxlaVoGroupInfoScreen(state, onAction)
        }

    /**
     * 弹窗内容 Composable：解散确认菜单。
     */
    var overlayComposable: @Composable (SheetConfig, MessageIxlaVoGroupInfoOverlay) -> Unit =
        { sheet, overlay ->
            when (overlay) {
                // The menu has a single item, and its click ignores both lambda arguments and
                // sends DisbandConfirmClick through sheet.onAction. Cancel only dismisses the
                // sheet and sends no intent of its own. With the title null, the subtitle is the
                // only heading text.
                MessageIxlaVoGroupInfoOverlay.DisbandConfirm -> BottomMenuScreen(
                    modifier = sheet.modifier,
                    title = null,
                    subTitle = stringResource(R.string.disband_team_subtitle),
                    cancelText = stringResource(R.string.abort_text),
                    menus = listOf(
                        Payload(
                            text = stringResource(R.string.session_team_disband_second),
                        ).apply { count = 1 },
                    ),
                    cancelClick = { sheet.dismiss() },
                    click = { _, _ -> sheet.onAction(MessageIxlaVoGroupInfoIntent.DisbandConfirmClick) },
                )
            }
        }
}
