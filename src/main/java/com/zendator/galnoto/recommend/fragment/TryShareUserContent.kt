/*
 * Renders the share-user guide for RecommendFragment, using an avatar built from the URL and the
 * suggestion's preview gender, plus text that includes the formatted gender. The first callback
 * closes the important window and then shares the current suggestion, and the second opens the
 * purchase dialog.
 */
package com.zendator.galnoto.recommend.fragment

import androidx.compose.runtime.Composable
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import app.format.GenderFormatter
import app.player.PlayerView
import profile.compose.ShareUserGuideScreen

@Composable
internal fun RecommendFragment.TryShareUserContent(
    avatarUrl: String,
    suggestInfo: SuggestInfoBean
) {
    ShareUserGuideScreen(
        ProfileAvatar(avatarUrl, suggestInfo.previewGender),
        getString(R.string.share_user_guide_desc, GenderFormatter.format(suggestInfo.previewGender)),
        true,
        {
            dismissImportantWindow(null)
            // requireActivity throws when detached, and the cast fails unless the host implements
            // PlayerView.
            val activity = this.requireActivity()
            // The host activity is the view that shows the share's toasts.
            WechatManager.shareUserProfileWithText(
                activity as PlayerView,
                activity,
                presenter!!.curSuggest
            )
        },
        {
            showPurchaseDialog()
        }
    )
}
