/*
 * Shows a flash prompt dialog whose title and description both embed the caller's genderText, with
 * one confirm button, drawn by ImportantWindowConfirmScreen. Confirm calls onConfirm and closing
 * calls onClose.
 */
package flash

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 闪电提示弹窗内容
 */
@Composable
fun FlashMissingPhotoChatScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(R.string.flash_not_has_photo_chat_tip, genderText)
    val confirm = stringResource(R.string.action_window_visitor_ok)
    // The same genderText also fills the description's format argument, so one value must read
    // correctly in both sentences.
    val subtext = stringResource(R.string.flash_not_has_photo_chat_subtext, genderText)
    val drawable = R.drawable.visitor_window_flash_top
    // With no secondary button configured, closing is the only way to decline.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = drawable,
            title = title,
            desc = subtext,
            primaryButtonText = confirm,
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
