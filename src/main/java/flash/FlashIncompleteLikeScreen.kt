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
fun FlashIncompleteLikeScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(R.string.flash_incomplete_like_tip)
    val confirm = stringResource(R.string.flash_incomplete_now)
    val drawable = R.drawable.visitor_window_flash_top
    val cancel = stringResource(R.string.flash_incomplete_not_now)
    // onClose serves both the secondary button and dismissal, so the caller cannot tell declining
    // apart from closing.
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
