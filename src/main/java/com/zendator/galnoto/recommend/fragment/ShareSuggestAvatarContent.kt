/*
 * Composable share guide for a suggested profile. The avatar is built from the given URL and the
 * suggestion's gender, the share button is hidden, and both confirm and close dismiss the
 * fragment's important window.
 */
package com.zendator.galnoto.recommend.fragment

import androidx.compose.runtime.Composable
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import profile.compose.ShareUserGuideScreen

internal class ShareSuggestAvatarContent(
    private val avatarUrl: String,
    private val bean: SuggestInfoBean,
    private val fragment: RecommendFragment
) {
    @Composable
    operator fun invoke() {
        ShareUserGuideScreen(
            profileAvatar = ProfileAvatar(avatarUrl, bean.previewGender),
            title = fragment.getString(R.string.be_sure_help_her_find_love),
            showShare = false,
            onConfirm = { fragment.dismissImportantWindow() },
            onClose = { fragment.dismissImportantWindow() }
        )
    }
}
