/*
 * Compose content for a share-guide window whose avatar comes from gender alone, with a null
 * image. Its title includes the gender text. Both close and confirm only dismiss the fragment's
 * important window.
 */
package com.zendator.galnoto.user.fragment

import androidx.compose.runtime.Composable

import com.zendator.framework.utils.StringUtils
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.ui.ShareUserGuideScreen

internal class ChatPreviewShareUserGuideContent(val shareGender: Int, val fragment: ChatPreviewInfoFragment) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val imageUrl = ProfileAvatar(null, shareGender)
        // The gender text is the format argument of the title string.
        val title = fragment.getString(
            R.string.recommend_finish_dialog_title,
            StringUtils.getGenderText(shareGender)
        )
        ShareUserGuideScreen(
            profileAvatar = imageUrl,
            title = title,
            shareToFriends = false,
            onClose = { fragment.dismissImportantWindow() },
            onConfirm = { fragment.dismissImportantWindow() })
    }
}
