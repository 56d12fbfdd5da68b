/*
 * Builds a permission prompt that shows a profile avatar. The caller's title and optional subtitle
 * go into an ImportantWindowAvatarConfig with a localized button label, and
 * ImportantWindowAvatarScreen draws it, passing button presses to onConfirm and onClose. Previews
 * render it in light and night mode.
 */
package com.zendator.galnoto.notification.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowAvatarScreen
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R

@Composable
fun AvatarNotificationPermissionScreen(
    avatar: ProfileAvatar,
    title: String, subtitle: String? = null,
    onConfirm: ()->Unit, onClose: ()->Unit, modifier: Modifier = Modifier
) {
    // The button label always comes from resources, so callers can set only the title and
    // subtitle; a null subtitle is passed on as desc.
    val config = ImportantWindowAvatarConfig(
        title = title, desc = subtitle,
        primaryButtonText = stringResource(R.string.notification_avatar_important_window_btn)
    )
    // Every argument before onClose is positional, so it must stay in
    // ImportantWindowAvatarScreen's parameter order; the fourth is an empty lambda.
    ImportantWindowAvatarScreen(modifier, avatar, config, ({}), onConfirm, onClose = onClose)
}

@Preview(widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AvatarNotificationPermissionScreenPreview() {
    // ImportantViewRootScreen supplies the modifier the screen is laid out with; the preview
    // avatar and callbacks do nothing.
    ImportantViewRootScreen(Modifier) { modifier ->
        AvatarNotificationPermissionScreen(ProfileAvatar(null, 0), stringResource(R.string.notification_login_first), null,
            ({}), ({}), modifier)
    }
}
