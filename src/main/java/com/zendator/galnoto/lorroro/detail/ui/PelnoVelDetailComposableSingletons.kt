/*
 * Holds three fixed composable lambdas as object-level values, so each lambda instance is created
 * once and can be handed to callers as a content slot instead of being rebuilt on every
 * composition. Each lambda reads its strings, drawables and colors from resources when it
 * composes, so the content follows the current configuration. The image lambda has a BoxScope
 * receiver, so it can only be invoked inside a Box content block.
 */
package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

internal object PelnoVelDetailComposableSingletons {
    val unlockTipLambda: @Composable () -> Unit = {
        TablemateUnlockTip(stringResource(id = R.string.blind_box_party_detail_tablemate_unlock_tip))
    }

    /**
     * The image fills its Box's width and crops to fill its bounds without distortion; the tint
     * replaces the drawable's own colors with the core text_weak color.
     */
    val avatarMoreLambda: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.blind_box_party_avatar_more),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(colorResource(id = CoreR.color.text_weak)),
        )
    }

    /**
     * The three rows share one icon drawable and differ only in tint and text; they stack top to
     * bottom with 17 dp between neighbours and no gap before the first or after the last.
     */
    val highlightsLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(17.dp),
        ) {
            HighlightRow(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(id = CoreR.color.color_c4bbff),
                title = stringResource(id = R.string.blind_box_party_detail_highlight_match_title),
                description = stringResource(id = R.string.blind_box_party_detail_highlight_match_desc),
            )
            HighlightRow(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(id = CoreR.color.color_ff9080),
                title = stringResource(id = R.string.blind_box_party_detail_highlight_certified_title),
                description = stringResource(id = R.string.blind_box_party_detail_highlight_certified_desc),
            )
            HighlightRow(
                iconRes = R.drawable.blind_box_party_detail_highlight_icon,
                iconTint = colorResource(id = CoreR.color.super_exposure_100),
                title = stringResource(id = R.string.blind_box_party_detail_highlight_meet_title),
                description = stringResource(id = R.string.blind_box_party_detail_highlight_meet_desc),
            )
        }
    }
}
