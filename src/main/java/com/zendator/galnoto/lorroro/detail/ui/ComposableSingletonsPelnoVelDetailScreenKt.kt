/*
 * Keeps three composable lambdas as object vals for the detail screen: an unlock chip with a tip
 * string, a tinted "more" avatar image, and a column of three highlight rows. Each one reads its
 * strings, colours and drawables from resources during composition, so the result follows the
 * current configuration, such as locale. None of them holds state. Callers place them as slot
 * content, and the image lambda needs a Box scope.
 */
package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.composeui.R

object ComposableSingletonsPelnoVelDetailScreenKt {

    /**
     * Resolves the tip text during composition and passes it as the chip's only argument.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PelnoVelUnlockChip(
            stringResource(R.string.blind_box_party_detail_tablemate_unlock_tip)
        )
    }

    /**
     * The BoxScope receiver means this lambda can only be supplied where Box content is expected.
     * The image fills that box, scales to fit without cropping, and tints the drawable with the
     * weak text colour. A null contentDescription leaves the image out of accessibility
     * descriptions.
     */
    internal val lambda_2: @Composable BoxScope.() -> Unit = {
        Image(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(com.zendator.core.ui.R.color.text_weak)),
            painter = painterResource(R.drawable.blind_box_party_avatar_more),
            contentDescription = null,
        )
    }

    /**
     * Rows are start-aligned with 17dp between them. All three rows share one icon drawable and
     * differ only in tint, title and description, so the tint is what sets the icons apart.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            PelnoVelHighlightItem(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(com.zendator.core.ui.R.color.color_c4bbff),
                title = stringResource(R.string.blind_box_party_detail_highlight_match_title),
                description = stringResource(R.string.blind_box_party_detail_highlight_match_desc),
            )
            PelnoVelHighlightItem(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(com.zendator.core.ui.R.color.color_ff9080),
                title = stringResource(R.string.blind_box_party_detail_highlight_certified_title),
                description = stringResource(R.string.blind_box_party_detail_highlight_certified_desc),
            )
            PelnoVelHighlightItem(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(com.zendator.core.ui.R.color.super_exposure_100),
                title = stringResource(R.string.blind_box_party_detail_highlight_meet_title),
                description = stringResource(R.string.blind_box_party_detail_highlight_meet_desc),
            )
        }
    }
}
