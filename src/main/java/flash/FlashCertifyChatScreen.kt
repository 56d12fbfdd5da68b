/*
 * Shows a flash prompt dialog whose title, description and single button label come from string
 * resources, with a fixed top drawable, all rendered by ImportantWindowConfirmScreen. The primary
 * button calls onConfirm and closing calls onClose.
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
fun FlashCertifyChatScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(R.string.flash_face_state_chat_tip)
    val confirm = stringResource(R.string.certify_first_guide_btn)
    val subtext = stringResource(R.string.flash_face_state_chat_desc)
    val drawable = R.drawable.ic_flash_window_chat_face_state
    // No secondary button text or handler is set, so besides closing, the dialog offers only the
    // confirm action.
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
