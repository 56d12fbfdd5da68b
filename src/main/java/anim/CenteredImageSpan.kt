/*
 * Draws an image span vertically centered on the text line rather than sitting on the baseline, by
 * shifting the canvas before drawing the drawable.
 */
package anim

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 特殊处理，对齐用的
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {


    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b: Drawable = getDrawable()
        val fm = paint.fontMetricsInt
        // Midpoint of ascent and descent around baseline y, minus half of bounds.bottom; with
        // ascent -30, descent 10, y 100 and bounds.bottom 20 this gives 90 - 10 = 80.
        val transY: Float = (fm.descent + y + y + fm.ascent) / 2f - b.bounds.bottom / 2f
        canvas.save()
        canvas.translate(x, transY)
        b.draw(canvas)
        canvas.restore()

    }

}
