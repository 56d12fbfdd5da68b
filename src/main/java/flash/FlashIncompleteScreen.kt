/*
 * Shows a flash prompt dialog with a fixed title, a confirm button and a not-now button, through
 * ImportantWindowConfirmScreen. It takes no text from the caller, and every string comes from
 * resources.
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
fun FlashIncompleteScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(R.string.flash_incomplete_tip)
    val confirm = stringResource(R.string.action_window_visitor_ok)
    val drawable = R.drawable.visitor_window_flash_top
    val cancel = stringResource(R.string.flash_incomplete_not_now)
    // The confirm label reuses the visitor window's ok string, and the secondary button calls
    // onClose just as dismissing does, leaving onConfirm as the only distinct outcome.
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
