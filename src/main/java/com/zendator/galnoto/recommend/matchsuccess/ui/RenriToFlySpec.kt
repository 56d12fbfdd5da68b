/*
 * One icon's flight, made of an end point and two Bézier control points in dp, plus a scale and
 * the frame delays passed in before flying and fading.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.ui.unit.Dp

internal data class RenriToFlySpec(
    val endX: Dp,
    val endY: Dp,
    val control1X: Dp,
    val control1Y: Dp,
    val control2X: Dp,
    val control2Y: Dp,
    val scale: Float,
    val flyDelayFrame: Int,
    val fadeDelayFrame: Int,
)
