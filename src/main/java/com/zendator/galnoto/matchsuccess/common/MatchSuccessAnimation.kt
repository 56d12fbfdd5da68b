/*
 * Fades and scales a composable along the shared match timeline, with an optional pulse on top.
 */
package com.zendator.galnoto.matchsuccess.common

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

private val interpolator = AccelerateDecelerateInterpolator()

fun Modifier.applyTimelineScale(progress: Float, pulse: Boolean = true): Modifier {
    // The eased value sets opacity and size together.
    val alpha = interpolator.getInterpolation(progressFraction(progress, 15, 5))
    // Without pulse, scale equals alpha.
    val pulseScale = if (pulse) pulseScale(progressFraction(progress, 20, 12)) else 1.0f
    return this.graphicsLayer {
        this.alpha = alpha
        val scale = alpha * pulseScale
        scaleX = scale
        scaleY = scale
    }
}
