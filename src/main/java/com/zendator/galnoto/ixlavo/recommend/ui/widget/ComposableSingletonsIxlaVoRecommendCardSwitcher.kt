/*
 * Supplies one fixed composable block for a Box: it fills the box with a rounded, colored card
 * background and overlays the control bar in its muted state at the bottom-end corner, inset by
 * the control margins. The bar's unmute and invite callbacks are empty, so taps on it do nothing.
 * The background is emitted first so that the bar, emitted second, draws on top of it.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.zendator.galnoto.composeui.R

/**
 * Because this is an object, its lambda is built once and shared by every caller. The BoxScope
 * receiver is needed for align(Alignment.BottomEnd).
 */
internal object ComposableSingletonsIxlaVoRecommendCardSwitcher {

    /**
     * Placeholder card background with the control bar pinned to the bottom end.
     */
    val lambda1: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(R.color.color_462b8d),
                    RoundedCornerShape(dimensionResource(R.dimen.ixlavo_recommend_card_radius)),
                ),
        )
        IxlaVoRecommendControlBar(
            muted = true,
            onUnmuteClick = {},
            onInviteClick = {},
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = dimensionResource(R.dimen.ixlavo_recommend_ctrl_margin_end),
                    bottom = dimensionResource(R.dimen.ixlavo_recommend_ctrl_margin_bottom),
                ),
        )
    }
}
