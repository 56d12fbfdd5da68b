/*
 * Supplies three fixed composable blocks for the pending profile banner. One draws the banner's
 * button label, one renders the banner with a fixed avatar URL and an empty click handler, and one
 * draws only the rounded card background, with no control bar. Each block is a val on an object,
 * so it is built once and reused.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

internal object ComposableSingletonsIxlaVoRecommendPendingProfileBanner {

    /**
     * The BoxWithConstraintsScope receiver means this block can only run inside a
     * BoxWithConstraints. With softWrap off and one line allowed, a long label stays on a single
     * row and ends in an ellipsis instead of wrapping.
     */
    val lambda1: @Composable BoxWithConstraintsScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ixlavo_recommend_pending_profile_banner_button),
            color = colorResource(CoreR.color.duo_squad_pending_profile_banner_button_border),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = titleStyle12Bold(),
        )
    }

    /** Sample banner with a placeholder avatar. */
    val lambda2: @Composable () -> Unit = {
        IxlaVoRecommendPendingProfileBanner(
            avatarUrl = "https://example.com/avatar.jpg",
            onClick = {},
        )
    }

    /** Placeholder card background. */
    val lambda3: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(R.color.color_462b8d),
                    RoundedCornerShape(dimensionResource(R.dimen.ixlavo_recommend_card_radius)),
                ),
        )
    }
}
