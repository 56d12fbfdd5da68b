/*
 * Shows a share guide as an avatar window with the caller's avatar, a title and one primary
 * button, and passes confirm and close events back to the caller. Two previews render it in light
 * and dark mode.
 */
package com.zendator.galnoto.recommend.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowAvatarScreen
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R

/**
 * The description is always null, so only the title and button label vary; the label is
 * share_to_friends when shareToFriends is true, otherwise ok.
 */
@Composable
fun ShareUserGuideScreen(
    profileAvatar: ProfileAvatar,
    title: String,
    shareToFriends: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Tapping the avatar does nothing, so this screen reports leaving only through confirm or
    // back (onClose).
    ImportantWindowAvatarScreen(
        modifier = modifier,
        profileAvatar = profileAvatar,
        config = ImportantWindowAvatarConfig(
            title = title,
            desc = null,
            primaryButtonText = stringResource(if (shareToFriends) R.string.share_to_friends else R.string.ok)
        ),
        onAvatarClick = {},
        onPrimaryClick = onConfirm,
        onClose = onClose
    )

}


@Preview(widthDp = 375, heightDp = 812)
@Preview(uiMode = UI_MODE_NIGHT_YES, widthDp = 375, heightDp = 812, name = "深色")
@Composable
private fun ShareUserGuideScreenPreview() {
    // The preview wraps the screen in ImportantViewRootScreen and uses an empty title with
    // shareToFriends true, so it shows the share_to_friends label.
    ImportantViewRootScreen(Modifier) {
        ShareUserGuideScreen(
            onConfirm = {},
            onClose = {},
            title = "",
            shareToFriends = true,
            profileAvatar = ProfileAvatar(null, 1)
        )
    }
}
