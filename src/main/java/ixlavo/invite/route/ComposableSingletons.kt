/*
 * Shows the invite overlay as the dialog that matches its type, with a null draft opening the
 * editor empty. Each button press becomes an IxlaVoInviteIntent sent through the SheetConfig's
 * onAction, while closing calls the sheet's dismiss directly instead of sending an intent.
 */
package ixlavo.invite.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteOverlay
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoCustomEditorDialog
import com.zendator.galnoto.ixlavo.invite.ui.IxlaVoSharePanelDialog

/**
 * 邀请弹层内容：按弹层类型展示对应对话框，用户动作以 Intent 形式派发出去。
 */
object ComposableSingletons {

    /** 邀请弹层内容统一入口。 */
    val inviteOverlayContent: @Composable SheetConfig.(IxlaVoInviteOverlay) -> Unit = { overlay ->
        when (overlay) {
            is IxlaVoInviteOverlay.CustomEditor -> IxlaVoCustomEditorDialog(
                text = overlay.draft.orEmpty(),
                modifier = modifier,
                onClose = dismiss,
                onConfirm = { input -> confirmCustomInput(input) }
            )

            is IxlaVoInviteOverlay.SharePanel -> IxlaVoSharePanelDialog(
                modifier = modifier,
                onClose = dismiss,
                onShareWechat = { shareWechat() },
                onCopyLink = { copyLink() }
            )
        }
    }

    /**
     * 派发确认自定义输入的动作。
     */
    private fun SheetConfig.confirmCustomInput(input: String) {
        // The confirmed text from the editor dialog travels to the handler inside the
        // ConfirmCustom intent.
        onAction(IxlaVoInviteIntent.ConfirmCustom(input))
    }

    /**
     * 派发微信分享的动作。
     */
    private fun SheetConfig.shareWechat() {
        // Sends an intent with no data; the share panel's onShareWechat is the only caller here.
        onAction(IxlaVoInviteIntent.ShareWechat)
    }

    /**
     * Sends the data-free CopyLink intent for the share panel's copy-link button.
     */
    private fun SheetConfig.copyLink() {
        onAction(IxlaVoInviteIntent.CopyLink)
    }
}
