/*
 * Shows a compatibility banner with the given text. A click first reports an analytics point
 * tagged with the category PelreVoHelper derives from that text, then opens the other PelreVo view
 * through UserPreviewLayout's static helper.
 */
package com.zendator.galnoto.views

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.user.pelrevo.PelreVoHelper
import recommend.UserPreviewCompatibilityBanner

class PelreVoBannerContent(
    private val s: String,
    private val layout: UserPreviewLayout
) {

    @Composable
    fun renderContent() {
        // The click lambda is rebuilt only when s or layout changes.
        UserPreviewCompatibilityBanner(
            text = s,
            onClick = remember(s, layout) {
                {
                    StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.valueTestBannerClick, AnalyticsEvents.typeKey, PelreVoHelper.getResultCategory(s))
                    UserPreviewLayout.openOtherPelreVoStatic(layout)
                }
            }
        )
    }
}
