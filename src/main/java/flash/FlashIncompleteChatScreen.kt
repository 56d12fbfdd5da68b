/*
 * Shows a flash prompt dialog with a title built from a resource and the caller's genderText, plus
 * a confirm button and a not-now button, drawn by ImportantWindowConfirmScreen. Confirm calls
 * onConfirm, while both the not-now button and closing call onClose.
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
fun FlashIncompleteChatScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // genderText is passed as a format argument, so it appears wherever the title resource puts
    // its placeholder.
    val title = stringResource(R.string.flash_incomplete_chat_tip, genderText)
    val confirm = stringResource(R.string.action_window_visitor_ok)
    val drawable = R.drawable.visitor_window_flash_top
    val cancel = stringResource(R.string.flash_incomplete_not_now)
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = drawable,
            title = title,
            primaryButtonText = confirm,
            secondaryButtonText = cancel,
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
        onSecondaryClick = onClose,
    )
}
