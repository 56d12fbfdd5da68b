/*
 * Adds a modifier that draws a dashed rounded-rectangle outline behind the content, with dashes of
 * dashWidth separated by gaps of dashGap.
 */
package com.zendator.core.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.dashedBorder(
    color: Color,
    strokeWidth: Dp = 1.dp,
    cornerRadius: Dp = 16.dp,
    dashWidth: Dp = 5.dp,
    dashGap: Dp = 5.dp
) = drawBehind {
    val stroke = strokeWidth.toPx()
    val halfStroke = stroke / 2f

    val dash = dashWidth.toPx()
    val gap = dashGap.toPx()

    // Insetting by half the stroke keeps the line inside the bounds: with a 2px stroke on a
    // 100x50px box, the rectangle starts at (1,1) and is 98x48.
    val left = halfStroke
    val top = halfStroke
    val right = size.width - halfStroke
    val bottom = size.height - halfStroke

    // Shrinking the radius by the same half stroke keeps the outer edge of the stroke on
    // cornerRadius; any radius below half the stroke clamps to 0, which gives square corners.
    val radiusPx = (cornerRadius.toPx() - halfStroke).coerceAtLeast(0f)

    val rectSize = Size(right - left, bottom - top)
    val radii = CornerRadius(radiusPx, radiusPx)

    drawRoundRect(
        color = color,
        topLeft = Offset(left, top),
        size = rectSize,
        cornerRadius = radii,
        style = Stroke(
            width = stroke,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, gap), 0f)
        )
    )
}
