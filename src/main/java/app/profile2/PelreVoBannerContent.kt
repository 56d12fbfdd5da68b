/*
 * Shows a compatibility banner for the given text with 16 dp horizontal padding. A tap first
 * reports a banner click event tagged with the category PelreVoHelper derives from the text, then
 * calls the fragment's onPelreVoClicked.
 */
package app.profile2

import androidx.compose.runtime.Composable
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.unit.DimensionUtils
import compose.ComposeFunction
import recommend.UserPreviewCompatibilityBanner
import com.zendator.galnoto.user.pelrevo.PelreVoHelper

class PelreVoBannerContent(
    private val text: String,
    private val fragment: OtherProfileFragment
) : ComposeFunction {

    /**
     * The statistics event is sent before the fragment callback runs.
     */
    private fun onPelreVoClick(text: String, fragment: OtherProfileFragment) {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.valueTestBannerClick,
            AnalyticsEvents.typeKey,
            PelreVoHelper.getResultCategory(text)
        )
        fragment.onPelreVoClicked()
    }

    @Composable
    override fun invoke() {
        UserPreviewCompatibilityBanner(
            text = text,
            onClick = { onPelreVoClick(text, fragment) },
            horizontalPadding = DimensionUtils.dp(16)
        )
    }
}
