/*
 * Draws an ImageSpan's drawable centred on the text's ascent-to-descent band rather than sitting
 * on the baseline.
 */
package com.zendator.library.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterAlignImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Example: with baseline y 100, ascent -40, descent 10 and a drawable 30 high, the band's
        // middle is 85 and transY is 70.
        val transY = (y + fm.descent + y + fm.ascent) / 2f - d.bounds.bottom / 2f
        canvas.save()
        canvas.translate(x, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
