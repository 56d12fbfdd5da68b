/*
 * Shows the share guide screen for the name and gender held in the given Ref holders, with a fixed
 * description and no WeChat icon. Both buttons only dismiss the fragment.
 */
package app.profile2

import com.zendator.galnoto.R

import androidx.compose.runtime.Composable
import compose.ComposeFunction
import app.profile.ShareUserGuideScreen
import com.zendator.shared.data.ProfileAvatar
import kotlin.jvm.internal.Ref

class ShareNameContent(
    private val name: Ref.ObjectRef<String?>,
    private val gender: Ref.IntRef,
    private val fragment: OtherProfileFragment,
) : ComposeFunction {
    @Composable
    override fun invoke() {
        // The Ref elements are read each time invoke runs, so values the caller writes into them
        // are picked up on the next composition.
        val profileAvatar = ProfileAvatar(
            name = name.element,
            gender = gender.element,
        )

        ShareUserGuideScreen(
            profileAvatar = profileAvatar,
            description = fragment.getString(R.string.share_user_description),
            showWechatIcon = false,
            onPrimaryClick = { fragment.dismiss() },
            onSecondaryClick = { fragment.dismiss() },
        )
    }
}
