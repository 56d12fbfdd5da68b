/*
 * Composable wrapper that shows the share guide screen with the avatar of a user who has no avatar
 * image and with the share action hidden. Both buttons only dismiss the activity. invoke lets the
 * instance be called like a composable function.
 */
package com.zendator.galnoto.user.activity

import androidx.compose.runtime.Composable
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import kotlin.jvm.internal.Ref
import profile.compose.ShareUserGuideScreen

internal class ShareFallbackAvatarLambda(private val name:Ref.ObjectRef<String?>,
                                private val gender : Ref.IntRef,
                                private val activity: PreviewCtrlActivity) {


    @Composable
    fun content() {
        // The refs are plain holders, not Compose state, so their values are read only when
        // content runs, and later changes do not trigger recomposition.
        val avatar = ProfileAvatar(name.element, gender.element)
        val subtitle = activity.getString(R.string.user_avatar_no)
        val onConfirm = { dismissFirstShare(activity) }
        val onCancel = { dismissSecondShare(activity) }
        ShareUserGuideScreen(
            profileAvatar = avatar,
            title = subtitle,
            showShare = false,
            onConfirm = onConfirm,
            onClose = onCancel
        )
    }

    private fun dismissFirstShare(activity: PreviewCtrlActivity) {
        activity.dismiss()
    }

    private fun dismissSecondShare(activity: PreviewCtrlActivity) {
        activity.dismiss()
    }

    @Composable
    operator fun invoke() {
        content()
    }

}
