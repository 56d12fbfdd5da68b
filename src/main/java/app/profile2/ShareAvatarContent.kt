/*
 * Shows the share guide screen for an avatar built from the gender only, with no name. The
 * description includes GenderFormatter's text for that gender and the WeChat icon is hidden. Both
 * buttons only dismiss the fragment.
 */
package app.profile2

import com.zendator.galnoto.R

import androidx.compose.runtime.Composable
import app.format.GenderFormatter
import compose.ComposeFunction
import app.profile.ShareUserGuideScreen
import com.zendator.shared.data.ProfileAvatar

class ShareAvatarContent(
    private val gender: Int,
    private val fragment: OtherProfileFragment,
) : ComposeFunction {
    @Composable
    override fun invoke() {
        val profileAvatar = ProfileAvatar(name = null, gender = gender)
        ShareUserGuideScreen(
            profileAvatar = profileAvatar,
            description = fragment.getString(R.string.share_avatar_description, GenderFormatter.format(gender)),
            showWechatIcon = false,
            onPrimaryClick = { fragment.dismiss() },
            onSecondaryClick = { fragment.dismiss() },
        )
    }
}
