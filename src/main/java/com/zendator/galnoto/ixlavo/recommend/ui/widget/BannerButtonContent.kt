/*
 * Shows the banner button's label on one line in the shared title style, tinted with the button
 * border color and ending in an ellipsis when it overflows.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.TitleStyles
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R

object BannerButtonContent {

    /**
     * Takes a BoxWithConstraintsScope so it fits the bannerButtonContent slot type in
     * PendingProfileBannerSingletons.
     */
    @Composable
    fun Content(contentScope: BoxWithConstraintsScope) {
        Text(
            text = stringResource(R.string.ixlavo_recommend_pending_profile_banner_button),
            color = colorResource(CoreUiR.color.duo_squad_pending_profile_banner_button_border),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle12Bold()
        )
    }
}
