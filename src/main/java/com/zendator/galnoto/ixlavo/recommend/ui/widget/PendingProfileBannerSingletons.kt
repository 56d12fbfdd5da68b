/*
 * Holds three composable lambdas as properties built once at initialization, so every read returns
 * the same instance; each calls the matching Content function, passing its scope where it takes
 * one.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object PendingProfileBannerSingletons {

    val bannerButtonContent: @Composable (BoxWithConstraintsScope) -> Unit = { contentScope ->
        BannerButtonContent.Content(contentScope)
    }

    val avatarContent: @Composable () -> Unit = {
        BannerAvatarContent.Content()
    }

    val cardBackgroundContent: @Composable (ColumnScope) -> Unit = { contentScope ->
        CardBackgroundContent.Content(contentScope)
    }
}
