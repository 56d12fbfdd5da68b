/*
 * Draws the card background: a full-width box filled with a fixed color, its background shaped as
 * a rectangle with corners rounded by a dimension resource radius.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.zendator.galnoto.composeui.R

object CardBackgroundContent {

    /**
     * Takes a ColumnScope to match the cardBackgroundContent slot type in
     * PendingProfileBannerSingletons.
     */
    @Composable
    fun Content(contentScope: ColumnScope) {
        Box(
            modifier = Modifier.fillMaxWidth().background(
                color = colorResource(R.color.color_462b8d),
                shape = RoundedCornerShape(dimensionResource(R.dimen.ixlavo_recommend_card_radius))
            )
        )
    }
}
