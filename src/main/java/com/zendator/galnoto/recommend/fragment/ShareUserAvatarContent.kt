/*
 * Composable share guide built from a gender alone. The avatar has no image URL, the title string
 * is filled with the formatted gender, sharing is hidden, and both confirm and close dismiss the
 * fragment's important window.
 */
package com.zendator.galnoto.recommend.fragment

import androidx.compose.runtime.Composable
import app.format.GenderFormatter
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import profile.compose.ShareUserGuideScreen

internal class ShareUserAvatarContent(
    private val gender: Int,
    private val fragment: RecommendFragment
) {
    @Composable
    operator fun invoke() {
        ShareUserGuideScreen(
            profileAvatar = ProfileAvatar(null, gender),
            title = fragment.getString(
                R.string.copy_description_be_sure_invite_friend_to_now,
                GenderFormatter.format(gender)
            ),
            showShare = false,
            onConfirm = { fragment.dismissImportantWindow() },
            onClose = { fragment.dismissImportantWindow() }
        )
    }
}
