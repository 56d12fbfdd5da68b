/*
 * Shows the share guide screen with the WeChat icon for the name and gender in the Ref holders,
 * using a description built from the gender. The primary button dismisses the fragment and then
 * shares the profile bean through WechatManager. The secondary button only dismisses.
 */
package app.profile2

import com.zendator.galnoto.R

import androidx.compose.runtime.Composable
import app.format.GenderFormatter
import compose.ComposeFunction
import app.profile.ShareUserGuideScreen
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.beans.OtherProfileBean
import kotlin.jvm.internal.Ref

class ShareWechatContent(
    private val name: Ref.ObjectRef<String?>,
    private val gender: Ref.IntRef,
    private val fragment: OtherProfileFragment,
    private val bean: OtherProfileBean
) : ComposeFunction {

    private fun onFirst(fragment: OtherProfileFragment,bean: OtherProfileBean) {
        fragment.dismiss()
        // This check runs after dismiss, so requireActivity is called only while an activity is
        // still attached and cannot throw.
        if (fragment.activity != null) {
            WechatManager.shareUserProfileWithText(fragment,fragment.requireActivity(), bean)
        }
    }

    private fun onSecond(fragment:OtherProfileFragment){
        fragment.dismiss()
    }

    @Composable
    override fun invoke() {
        val profileAvatar = ProfileAvatar(
            name = name.element,
            gender = gender.element
        )

        ShareUserGuideScreen(
            profileAvatar = profileAvatar,
            description = fragment.getString(R.string.share_wechat_description, GenderFormatter.format(gender.element)),
            showWechatIcon = true,
            onPrimaryClick = { onFirst(fragment,bean) },
            onSecondaryClick = { onSecond(fragment) },
        )

    }
}
