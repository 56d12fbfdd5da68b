/*
 * Shows the confirmation dialog for liking while in hidden mode by filling an
 * ImportantWindowConfirmConfig with a fixed icon and three strings and handing it to the shared
 * ImportantWindowConfirmScreen. The ok button maps to onConfirm. A private preview renders the
 * dialog in light and dark mode.
 */
package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 隐身状态下点喜欢时的确认弹窗；拒绝与关闭都走 onClose。
 */
@Composable
fun LikeWhileHiddenScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All strings are resolved with stringResource during composition, so they follow the current
    // locale and configuration.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            iconResId = R.drawable.window_hide_mode,
            titleText = stringResource(R.string.action_window_hide_title),
            okText = stringResource(R.string.action_window_hide_ok),
            denyText = stringResource(R.string.action_window_hide_deny),
        ),
        onDenyClick = onClose,
        onOkClick = onConfirm,
        onCloseClick = onClose,
    )
}

/**
 * Both previews use a 375x812 dp frame; the second sets UI_MODE_NIGHT_YES to check the dark theme.
 */
@Preview(name = "LikeWhileHiddenScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun LikeWhileHiddenScreenPreview() {
    // The dialog is wrapped in ImportantViewRootScreen, as at runtime, and is given no-op
    // callbacks.
    ImportantViewRootScreen(Modifier) {
        LikeWhileHiddenScreen(onConfirm = {}, onClose = {})
    }
}
