/*
 * Shows the share guide screen for a newly created profile. The avatar has no name and only the
 * gender, and the gender formatted by GenderFormatter fills the hint string. Sharing is hidden,
 * both buttons dismiss the activity, and invoke delegates to content.
 */
package com.zendator.galnoto.user.activity

import androidx.compose.runtime.Composable
import app.format.GenderFormatter
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import profile.compose.ShareUserGuideScreen

internal class ShareFirstAvatarLambda(private val gender: Int , private val activity: PreviewCtrlActivity) {

    @Composable
    fun content() {
        val avatar = ProfileAvatar(null, gender)
        // The gender is a plain Int fixed at construction, unlike the ref-based variants.
        val subtitle = activity.getString(R.string.user_profile_created_hint, GenderFormatter.format(gender))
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
