package com.zendator.galnoto.user.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.screen.recommend.UserPreviewCompatibilityBanner
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.pelrevo.PelreVoBannerUtils

internal class ChatPreviewInfoFragmentUpdatePelreVoBanner1(
    private val bannerText: String,
    private val fragment: ChatPreviewInfoFragment,
) {
    @Composable
    operator fun invoke() {
        // The click event's type comes from the same bannerText that is shown, so the statistics
        // match the displayed text. The event is posted before navigating away.
        UserPreviewCompatibilityBanner(
            text = bannerText,
            onClick = {
                StatisticsManager.getInstance().postEvent(PointConstants.valueTest_banner_click, PointConstants.TYPE,
                    PelreVoBannerUtils.statisticsTypeForPelreVoPreviewBanner(bannerText))
                fragment.jumpToOtherPelreVoResult()
            },
            horizontalPadding = 16.dp,
        )
    }
}
