/*
 * Shows the confirm form of the important-window screen with a fixed permission illustration and
 * button label, so callers vary only the title, the optional subtitle and the two callbacks.
 */
package app.notification3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * System Notification permission check
 *
 *
 */
@Composable
fun NotificationPermissionScreen(
    title: String,
    subtitle: String? = null,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Unlike the avatar screen, this config takes a drawable first and no profile data.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            R.drawable.notification_permission_request,
            title,
            subtitle,
            stringResource(id = R.string.notification_important_window_btn)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}
