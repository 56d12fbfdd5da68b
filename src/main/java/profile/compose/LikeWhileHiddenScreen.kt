/*
 * Builds the confirm dialog shown when the user likes someone while in hidden mode, passing an
 * image, a title and two button labels into the shared ImportantWindowConfirmScreen and forwarding
 * its click callbacks.
 */
package profile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantWindowConfirmScreen

/**
 * 隐藏模式下点喜欢时的确认弹窗；取消与关闭都回调 [onClose]。
 */
@Composable
fun LikeWhileHiddenScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Labels are resolved with stringResource during composition, so they follow the current
    // locale; no desc is set.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.window_hide_mode,
            title = stringResource(R.string.action_window_hide_title),
            primaryButtonText = stringResource(R.string.action_window_hide_ok),
            secondaryButtonText = stringResource(R.string.action_window_hide_deny),
        ),
        onPrimaryClick = onConfirm,
        onSecondaryClick = onClose,
        onClose = onClose,
    )
}
