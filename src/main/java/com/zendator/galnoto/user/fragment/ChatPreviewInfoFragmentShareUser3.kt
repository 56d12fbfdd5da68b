/*
 * Renders a Compose guide that invites the user to share another user's profile with friends,
 * reading the avatar and gender holders each time invoke runs. Confirm and close both dismiss the
 * fragment's important window first; confirm then shares the profile through WechatManager if the
 * fragment still has an activity.
 */
package com.zendator.galnoto.user.fragment

import androidx.compose.runtime.Composable
import app.player.PlayerView
import com.zendator.framework.utils.StringUtils
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.ui.ShareUserGuideScreen
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.beans.OtherProfileBean
import kotlin.jvm.internal.Ref

internal class ChatPreviewInfoFragmentShareUser3(
    private val avatar: Ref.ObjectRef<String>,
    private val gender: Ref.IntRef,
    private val fragment: ChatPreviewInfoFragment,
    private val profileBean: OtherProfileBean,
) {
    @Composable
    operator fun invoke() {
        ShareUserGuideScreen(
            profileAvatar = ProfileAvatar(avatar = this.avatar.element, gender = gender.element),
            title = this.fragment.getString(R.string.share_prile_friend, StringUtils.getGenderText(gender.element)),
            shareToFriends = true,
            onConfirm = {
                this.fragment.dismissImportantWindow()
                if (this.fragment.activity != null) {
                    val activity = this.fragment.requireActivity()
                    // The cast requires the hosting activity to implement PlayerView; the same
                    // object is passed both as that view and as the activity.
                    WechatManager.shareUserProfile(activity as PlayerView, activity, profileBean)
                }
            },
            onClose = {
                this.fragment.dismissImportantWindow()
            },
        )
    }
}
