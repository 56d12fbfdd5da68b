/*
 * Shows an untitled bottom menu with a cancel entry and one item that switches the activity
 * status.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bottomitem.Payload
import com.zendator.galnoto.composeui.R
import app.notification.dialog.BottomMenuScreen

@Composable
fun VipPurchaseActiveStatusContent(
    isActive: Boolean,
    modifier: Modifier,
    onClose: () -> Unit,
    onChangeActiveStatus: () -> Unit
) {
    val cancelText = stringResource(R.string.cancel_text)

    // The single item's label follows isActive: true shows the disable text, false shows the
    // enable text.
    val menuItems = listOf(
        Payload(stringResource(if (isActive) R.string.vip_purchase_disable_activity else R.string.vip_purchase_enable_activity))
    )

    BottomMenuScreen(
        modifier = modifier,
        title = null,
        cancelText = cancelText,
        menuItems = menuItems,
        onBooleanChange = { onClose() },
        onItemChange = { _, _ -> onChangeActiveStatus() },
    )
}
