/*
 * Draws the match-success backdrop on a Canvas: a background rect fades in while two circles slide
 * in from opposite edges, sized and placed from the spec's factors. The composable resolves the
 * colour resources and eases progress, then hands both to the private DrawScope extension. The
 * public drawBackground runs the same step with packed colour values and an explicit scope.
 */
package com.zendator.galnoto.matchsuccess.common

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource

/** 匹配成功过场背景（支持传入不同配色方案驱动背景变化） */
@Composable
fun MatchSuccessBackground(spec: MatchBackgroundSpec, progress: Float, modifier: Modifier = Modifier) {
    val bgColor = colorResource(spec.bgColorRes)
    val leftColor = colorResource(spec.leftColorRes)
    val rightStartColor = colorResource(spec.rightStartColorRes)
    val rightEndColor = colorResource(spec.rightEndColorRes)
    // Remembered so one interpolator survives recompositions.
    val interpolator = remember { AccelerateDecelerateInterpolator() }
    val progressInterpolation = interpolator.getInterpolation(progressFraction(progress, 0, 8))
    Canvas(
        modifier = modifier.fillMaxSize(),
        onDraw = {
            drawBackground(bgColor, progressInterpolation, leftColor, spec, rightStartColor, rightEndColor)
        },
    )
}

/** The Canvas's draw step as MatchBackgroundInvoker calls it: the colours as packed values, the scope last. */
fun drawBackground(bgColor: Long, progress: Float, leftColor: Long, spec: MatchBackgroundSpec, rightStartColor: Long, rightEndColor: Long, scope: DrawScope) =
    scope.drawBackground(Color(bgColor.toULong()), progress, Color(leftColor.toULong()), spec, Color(rightStartColor.toULong()), Color(rightEndColor.toULong()))

// 左右两个圆随进度分别从两侧平移入场
private fun DrawScope.drawBackground(bgColor: Color, progress: Float, leftColor: Color, spec: MatchBackgroundSpec, rightStartColor: Color, rightEndColor: Color) {
    // Background opacity follows eased progress, from transparent at 0 to opaque at 1.
    drawRect(color = bgColor, alpha = progress)
    val width = size.width
    val progressInverse = 1f - progress
    // The offset shrinks to zero as progress reaches 1: with width 1000 and progress 0.25, the
    // left circle is shifted 750 to the left.
    translate(left = -width * progressInverse, top = 0f) {
        // Radius and both centre coordinates scale by width, even the Y centre, so the circles'
        // placement tracks width only.
        val radius = size.width * spec.leftRadiusFactor
        val centerX = size.width * spec.leftCenterXFactor
        val centerY = size.width * spec.leftCenterYFactor
        drawCircle(color = leftColor, radius = radius, center = Offset(centerX, centerY))
    }
    // Mirrors the left shift, so this circle enters from the right edge.
    translate(left = width * progressInverse, top = 0f) {
        val gradient = Brush.verticalGradient(colors = listOf(rightStartColor, rightEndColor))
        val radius = size.width * spec.rightRadiusFactor
        val centerX = size.width * spec.rightCenterXFactor
        val centerY = size.width * spec.rightCenterYFactor
        drawCircle(brush = gradient, radius = radius, center = Offset(centerX, centerY))
    }
}
