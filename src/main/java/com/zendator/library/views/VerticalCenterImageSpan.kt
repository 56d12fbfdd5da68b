/*
 * Loads an image resource into a span that centres the drawable on the text's ascent-descent band
 * and pads it horizontally. getSize reserves both margins in the width and rewrites the line's
 * font metrics around the image height so the line makes room for it.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 自定义属性，使图片可以相对居中，使用方式没有区别
 */
class VerticalCenterImageSpan @JvmOverloads constructor(context: Context, resId: Int, private var marginLeft: Int = 0, private var marginRight: Int = 0) : ImageSpan(context, resId) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // marginLeft shifts the drawing, while marginRight only widens the size reported by
        // getSize.
        val currentX = x + marginLeft
        val b = drawable
        val fm = paint.fontMetricsInt
        val transY = (y + fm.descent + y + fm.ascent) / 2f - b.bounds.bottom / 2f
        canvas.save()
        canvas.translate(currentX, transY)
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        // fm is null when only the width is being measured, and then the metrics are left alone.
        if (fm != null) {
            val fmi = paint.fontMetricsInt
            val fontHeight = fmi.bottom - fmi.top
            val drHeight = rect.bottom - rect.top
            // Example: a drawable 40 high with a font height of 40 gives top 10 and bottom 30, so
            // ascent becomes -30 and descent 10, a 40 px range around the baseline.
            val top = drHeight / 2 - fontHeight / 4
            val bottom = drHeight / 2 + fontHeight / 4
            fm.ascent = -bottom
            fm.top = -bottom
            fm.bottom = top
            fm.descent = top
        }
        return marginLeft + rect.right + marginRight
    }
}
