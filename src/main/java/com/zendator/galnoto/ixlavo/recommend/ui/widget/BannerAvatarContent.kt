/*
 * Calls IxlaVoRecommendPendingProfileBanner with a fixed image URL and a function reference whose
 * call does nothing.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.runtime.Composable

object BannerAvatarContent {

    @Composable
    fun Content() {
        IxlaVoRecommendPendingProfileBanner(
            "https://example.com/avatar.jpg",
            ::noop
        )
    }

    private fun noop() = Unit
}
