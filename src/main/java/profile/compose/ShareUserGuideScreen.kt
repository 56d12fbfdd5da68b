/*
 * Wraps ImportantWindowAvatarScreen to show a guide dialog with the given avatar and title, where
 * the caller's flag switches only the primary button label.
 */
package profile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R
import com.zendator.core.widget.sheet.ImportantWindowAvatarScreen

/**
 * 分享用户引导弹窗，复用 [ImportantWindowAvatarScreen]。
 *
 * @param showShare 为 true 时主按钮文案用 [R.string.share_to_friends]，否则用 [R.string.ok]。
 */
@Composable
fun ShareUserGuideScreen(
    profileAvatar: ProfileAvatar,
    title: String,
    showShare: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // desc is null, so the window shows only the title and one button label.
    val config = ImportantWindowAvatarConfig(
        title = title,
        desc = null,
        primaryButtonText = stringResource(
            if (showShare) R.string.share_to_friends else R.string.ok,
        ),
    )
    // Avatar taps go to an empty lambda; confirm and close go straight to the caller.
    ImportantWindowAvatarScreen(
        modifier = modifier,
        profileAvatar = profileAvatar,
        config = config,
        onAvatarClick = {},
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
