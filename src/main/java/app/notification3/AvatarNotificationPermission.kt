/*
 * Shows the avatar form of the important-window screen. It passes the caller's title and subtitle
 * plus a fixed button label into the config, and maps the primary button to onConfirm and closing
 * to onClose.
 */
package app.notification3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowAvatarScreen
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R

/**
 * System Notification permission check
 *
 *
 */
@Composable
fun AvatarNotificationPermissionScreen(
    profileAvatar: ProfileAvatar,
    title: String,
    subtitle: String? = null,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Avatar taps are ignored through the empty onAvatarClick lambda.
    ImportantWindowAvatarScreen(
        modifier = modifier,
        profileAvatar = profileAvatar,
        config = ImportantWindowAvatarConfig(
            title,
            subtitle,
            stringResource(id = R.string.notification_avatar_important_window_btn)
        ),
        onAvatarClick = {},
        onPrimaryClick = onConfirm,
        onClose = onClose
    )
}
