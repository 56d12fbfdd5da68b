/*
 * Renders the bottom sheet content for each management overlay state. A single stored lambda, with
 * SheetConfig as receiver, forwards the sheet and the overlay to RenderOverlay. RenderOverlay
 * picks a screen by overlay type: a two-item more menu, a complete-info confirm window, a dissolve
 * confirmation menu, or an explanatory sheet. User choices are sent back through sheet.onAction as
 * intents, and cancel or close calls the sheet's dismiss. The menu indexes passed to click
 * handlers match the order of the Payload lists built here, so reordering a list changes which
 * intent fires.
 */
package app.ixlavo.manage

import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.DissolveConfirmIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.InviteFriendTeamClick
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TeamMoreDissolveIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TeamMoreJumpProfileIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.notification.dialog.BottomMenuScreen
import app.notification.dialog.ImportantWindowConfirmScreen
import bottomitem.Payload
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageOverlay
import com.zendator.galnoto.ixlavo.manage.ui.IxlaVoManageWhatIsBottomSheet

/** bottomsheet 覆盖层内容单例持有器 */
object OverlaySingletons {

    /**
     * Stored as a property so the route can reuse one lambda instance; inside it, this is the
     * SheetConfig receiver, which is passed on explicitly.
     */
    val overlayContent: @Composable SheetConfig.(IxlaVoManageOverlay) -> Unit = { overlay ->
        RenderOverlay(this, overlay)
    }
}

@Composable
private fun RenderOverlay(sheet: SheetConfig, overlay: IxlaVoManageOverlay) {
    // Only the overlay kinds matched here get any content; the when is used as a statement.
    when (overlay) {
        is IxlaVoManageOverlay.TeamMoreMenu -> {
            // 折叠菜单
            val menuOptions = listOf(
                Payload(stringResource(R.string.ixlavo_manage_more_view_team_card)),
                Payload(stringResource(R.string.ixlavo_manage_more_dissolve)).also { it.count = 1 }
            )
            // Among these items, only the dissolve entry has count set to 1.
            BottomMenuScreen(
                sheet.modifier,
                null,
                cancelText = stringResource(R.string.cancel_text),
                menus = menuOptions,
                cancelClick = { sheet.dismiss() },
                click = { index, _ ->
                    when (index) {
                        // Index 0 is the view team card item and index 1 the dissolve item,
                        // following the order of menuOptions; other indexes do nothing.
                        0 -> sheet.onAction(TeamMoreJumpProfileIntent)
                        1 -> sheet.onAction(TeamMoreDissolveIntent)
                    }
                })
        }
        // CompleteInfo is matched by equality rather than is, so it is a single value with no
        // fields.
        IxlaVoManageOverlay.CompleteInfo -> {
            // 完善信息
            val config = ImportantWindowConfirmConfig(
                R.drawable.visitor_window_flash_top,
                stringResource(R.string.ixlavo_complete_info_title),
                stringResource(R.string.ixlavo_complete_info_desc),
                stringResource(R.string.ixlavo_complete_info_button)
            )
            // The confirm button sends InviteFriendTeamClick; closing passes sheet.dismiss itself
            // rather than wrapping it in a lambda.
            ImportantWindowConfirmScreen(
                sheet.modifier,
                config,
                { sheet.onAction(InviteFriendTeamClick) },
                onClose = sheet.dismiss
            )
        }
        is IxlaVoManageOverlay.DissolveConfirm -> {
            // 解散确认
            BottomMenuScreen(
                sheet.modifier,
                null,
                stringResource(R.string.ixlavo_manage_dissolve_confirm_message),
                stringResource(R.string.abort_text),
                listOf(
                    Payload(stringResource(R.string.ixlavo_manage_dissolve_confirm_ok)).also {
                        // The single confirm option is set to count 1, like the dissolve item in
                        // the more menu.
                        it.count = 1
                    }
                ),
                { sheet.dismiss() },
                { index, _ ->
                    if (index == 0) {
                        // Only index 0, the sole option, confirms; the cancel lambda just
                        // dismisses without sending an intent.
                        sheet.onAction(DissolveConfirmIntent)
                    }
                })
        }
        is IxlaVoManageOverlay.WhatIs -> {
            // drawWhatIsBottomSheet
            IxlaVoManageWhatIsBottomSheet(
                sheet.modifier,
                overlay.mineAvatar,
                overlay.preferGender,
                sheet.dismiss
            )
        }
    }
}
