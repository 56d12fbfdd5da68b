/*
 * Compose content for a share-guide window that reads avatar and gender from shared Ref holders
 * and uses a title with no name argument. Both close and confirm dismiss the fragment's important
 * window.
 */
package com.zendator.galnoto.user.fragment

import androidx.compose.runtime.Composable

import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.ui.ShareUserGuideScreen

import kotlin.jvm.internal.Ref

internal class ChatPreviewShareUserGuideWithAvatarContent(val avatarRef: Ref.ObjectRef<String?>, val genderRef: Ref.IntRef, val fragment: ChatPreviewInfoFragment) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The holders are read during composition, not in the constructor. Any value written to
        // them before this content is composed, or composed again, is the one used.
        val imageUrl = ProfileAvatar(avatarRef.element, genderRef.element)
        val title = fragment.getString(R.string.recommend_finish_dialog_title_not_name)
        ShareUserGuideScreen(
            profileAvatar = imageUrl,
            title = title,
            shareToFriends = false,
            onClose = { fragment.dismissImportantWindow() },
            onConfirm = { fragment.dismissImportantWindow() })
    }
}
