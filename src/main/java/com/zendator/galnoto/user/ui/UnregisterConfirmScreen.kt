/*
 * Shows the confirmation dialog for unregistering the account. It is assembled from
 * ImportantViewWithCloseScreen, with a centred text slot and a dual-button slot. Unlike the
 * config-driven dialogs, it passes composable content directly, so the layout and text style are
 * set here. Only the primary button reaches onConfirm.
 */
package com.zendator.galnoto.user.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.TitleStyles
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R

/**
 * 注销账户的二次确认弹窗：
 *   - 确认按钮：unregister_confirm_sure
 *   - 取消按钮：cancel_text
 *   - 关闭按钮和取消按钮都走 onClose
 */
@Composable
fun UnregisterConfirmScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Text(
                text = stringResource(R.string.unregister_confirm_desc),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TitleStyles.importantViewBodyStyle(),
            )
        },
        buttonContent = {
            ImportantViewDualButtons(
                primaryText = stringResource(R.string.unregister_confirm_sure),
                secondaryText = stringResource(R.string.cancel_text),
                onPrimaryClick = onConfirm,
                onSecondaryClick = onClose,
            )
        },
        modifier = modifier,
    )
}

/**
 * One function serves both the light and night previews, each at 375 by 812 dp.
 */
@Preview(name = "注销确认", widthDp = 375, heightDp = 812)
@Preview(
    name = "注销确认 · 深色", widthDp = 375, heightDp = 812,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun UnregisterConfirmPreview() {
    // The callbacks do nothing, and the root screen hosts the dialog as its important view.
    ImportantViewRootScreen(Modifier, importantView = {
        UnregisterConfirmScreen(onConfirm = {}, onClose = {})
    })
}
