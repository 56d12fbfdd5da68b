/*
 * Shows the certification upload complete dialog by filling ImportantWindowConfirmConfig with the
 * certifying icon, a title, a description and one button, forwarding the button tap to onConfirm
 * and dismissal to onClose.
 */
package user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 验证上传完成
 *
 * @param onConfirm 确认
 * @param onClose 关闭
 */
@Composable
fun CertifyUploadCompleteScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Strings are resolved in composition, so they follow the current locale.
    val title = stringResource(R.string.certify_complete_title)
    val buttonText = stringResource(R.string.ok)
    val content = stringResource(R.string.certify_complete_desc)
    // Only a primary button label is given; no secondary button text is passed.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.icon_certifying,
            title = title,
            desc = content,
            primaryButtonText = buttonText,
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
