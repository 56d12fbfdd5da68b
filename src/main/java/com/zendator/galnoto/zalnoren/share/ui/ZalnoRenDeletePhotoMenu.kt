/*
 * Shows a bottom menu with one delete entry and a cancel button, forwarding each choice to its
 * callback. The item click ignores both of its arguments, so a click on any menu item calls
 * onDelete.
 */
package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.notification.dialog.BottomMenuScreen
import androidx.compose.ui.res.stringResource
import bottomitem.Payload
import com.zendator.galnoto.composeui.R

/**
 * 动态图片删除底栏菜单。
 */
@Composable
fun deletePhotoMenu(
    modifier: Modifier = Modifier,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
) {
    BottomMenuScreen(
        modifier,
        null,
        cancelText = stringResource(R.string.cancel_text),
        menus = listOf(Payload(stringResource(R.string.delete_text)).apply { count = 1 }),
        cancelClick = { onCancel() },
        click = { _, _ -> onDelete() },
    )
}
