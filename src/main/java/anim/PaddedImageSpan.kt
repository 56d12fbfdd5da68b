/*
 * Image span that reserves extra horizontal space before and after its drawable and centers it
 * vertically on the text. getSize reports the padded width and reshapes the line's font metrics
 * around the drawable. draw shifts the drawable by the start padding and uses the same vertical
 * centering as the plain centered span.
 */
package anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.annotation.Px

class PaddedImageSpan(
    context: Context,
    @DrawableRes id: Int,
    @Px
    private var paddingStart: Int = 0,
    @Px
    private var paddingEnd: Int = 0,
) :
    ImageSpan(context, id) {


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
        // Only paddingStart moves the drawing; paddingEnd adds trailing width in getSize and
        // nothing else.
        var xx: Float = x + paddingStart
        val b: Drawable = getDrawable()
        val fm = paint.fontMetricsInt
        val transY: Float = (fm.descent + y + y + fm.ascent) / 2f - b.bounds.bottom / 2f
        canvas.save()
        canvas.translate(xx, transY)
        b.draw(canvas)
        canvas.restore()

    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable: Drawable = getDrawable()
        val rect: Rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val drHeight = rect.bottom - rect.top
            val centerY = drHeight / 2
            // Centers a half-font-height ascent/descent range on the drawable's middle; for a
            // 40px-tall drawable and a 20px font, centerY is 20, ascent is -25 and descent is 15.
            val descent = centerY - fontHeight / 4

            fm.ascent = -(centerY + fontHeight / 4)
            fm.top = fm.ascent
            fm.bottom = descent
            fm.descent = descent
        }
        // 图片宽度加上前后两侧的间距
        return paddingStart + rect.right + paddingEnd
    }


}
