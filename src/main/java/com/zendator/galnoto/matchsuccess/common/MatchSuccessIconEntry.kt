/*
 * Fades and scales an icon in, driven by elapsed entry time, with an optional pulse on top.
 */
package com.zendator.galnoto.matchsuccess.common

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

private val MatchIconEntryInterpolator = AccelerateDecelerateInterpolator()

fun Modifier.matchIconEntry(
    entryTimeMs: Float,
    bounce: Boolean = true,
): Modifier {
    val entry = MatchIconEntryInterpolator.getInterpolation(
        progressFraction(entryTimeMs, 15, 5),
    )
    val bounceScale = if (bounce) {
        pulseScale(progressFraction(entryTimeMs, 20, 12))
    } else {
        1f
    }
    return graphicsLayer {
        alpha = entry
        // The same factor on both axes keeps the icon's proportions, and without bounce the scale
        // simply tracks alpha.
        val scale = entry * bounceScale
        scaleX = scale
        scaleY = scale
    }
}
