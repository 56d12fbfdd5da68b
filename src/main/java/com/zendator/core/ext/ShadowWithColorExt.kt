package com.zendator.core.ext

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 给控件添加一个带颜色的阴影：a rounded rect of [color] behind the content, blurred by
 * [blurRadius], with corners of [cornerRadius], moved by [offsetX]/[offsetY] and grown by
 * [spread] on every side.
 */
fun Modifier.shadowWithColor(
    blurRadius: Dp = 0.dp,
    cornerRadius: Dp = 0.dp,
    color: Color,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
) = this.drawBehind {
    val paint = Paint()
    paint.color = color
    if (blurRadius > 0.dp) {
        paint.asFrameworkPaint().maskFilter =
            BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    val grow = spread.toPx()
    drawContext.canvas.drawRoundRect(
        offsetX.toPx() - grow,
        offsetY.toPx() - grow,
        size.width + offsetX.toPx() + grow,
        size.height + offsetY.toPx() + grow,
        cornerRadius.toPx(),
        cornerRadius.toPx(),
        paint
    )
}
