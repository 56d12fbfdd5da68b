/*
 * Holds two composable lambdas as vals in an object, so each reference returns the same lambda
 * instance. The first lays out the companion guide content: three titled sections separated by
 * dividers, then a coloured slogan. The second renders PelnoVelCompanionGuideSheet with the
 * caller's modifier and two callbacks that do nothing. Neither lambda keeps any state.
 */
package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle14
import com.zendator.galnoto.composeui.R

object ComposableSingletonsPelnoVelCompanionGuideSheetKt {

    /**
     * Stacks the content in a full-width column with 12dp horizontal padding and 16dp between
     * children. Each section takes its title, body and emphasis string ids in that order. Dividers
     * sit only between sections, so three sections get two dividers.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PelnoVelCompanionGuideSection(
                R.string.blind_box_companion_guide_play_title,
                R.string.blind_box_companion_guide_play_body,
                R.string.blind_box_companion_guide_play_emphasis
            )
            PelnoVelCompanionGuideDivider()
            PelnoVelCompanionGuideSection(
                R.string.blind_box_companion_guide_cost_title,
                R.string.blind_box_companion_guide_cost_body,
                R.string.blind_box_companion_guide_cost_emphasis
            )
            PelnoVelCompanionGuideDivider()
            PelnoVelCompanionGuideSection(
                R.string.blind_box_companion_guide_fallback_title,
                R.string.blind_box_companion_guide_fallback_body,
                R.string.blind_box_companion_guide_fallback_emphasis
            )
            // The slogan's own 22dp top padding adds to the column's 16dp spacing, so the slogan
            // sits 38dp below the last section.
            Text(
                text = stringResource(R.string.blind_box_companion_guide_slogan),
                modifier = Modifier.padding(top = 22.dp),
                color = colorResource(com.zendator.core.ui.R.color.color_6f58e2),
                style = titleStyle14()
            )
        }
    }

    /**
     * The modifier passes straight through. The callbacks are passed by position, dismiss first
     * and start-matching second, so swapping the two arguments would swap their roles in the
     * sheet.
     */
    internal val lambda_2: @Composable (Modifier) -> Unit = { modifier ->
        // Both callbacks are no-ops here
        val onDismiss = { Unit }
        val onStartMatching = { Unit }
        PelnoVelCompanionGuideSheet(modifier, onDismiss, onStartMatching)
    }
}
