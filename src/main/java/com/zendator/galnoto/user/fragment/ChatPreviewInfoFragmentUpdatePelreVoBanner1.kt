/*
 * Renders the compatibility banner on the user preview with 16dp horizontal padding. A click first
 * posts a banner-click analytics event and then calls the fragment's jumpToOtherPelreVoResult.
 */
package com.zendator.galnoto.user.fragment

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsEvents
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
        // The event's value under the PointConstants.TYPE key is computed from the same text the
        // banner displays, so the reported type follows the shown wording.
        UserPreviewCompatibilityBanner(
            text = bannerText,
            onClick = {
                StatisticsManager.getInstance().postEvent(AnalyticsEvents.valueTestBannerClick, PointConstants.TYPE,
                    PelreVoBannerUtils.statisticsTypeForPelreVoPreviewBanner(bannerText))
                fragment.jumpToOtherPelreVoResult()
            },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
