/*
 * Lays out a drawable inside a line of text. getSize widens the line's font metrics so the image,
 * centred on the font's midline, fits, and reports the image's right edge plus both paddings as
 * its width. draw hands the work to a CenteredImageSpan over the same drawable, shifted right by
 * paddingStart.
 */
package com.zendator.galnoto.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import anim.CenteredImageSpan

/**
 * An image span centred on the text's midline, with room before and after it. The drawable must
 * have its bounds set.
 */
class VerticalImageSpan @JvmOverloads constructor(
    drawable: Drawable,
    private val paddingStart: Int = 0,
    private val paddingEnd: Int = 0,
) : ImageSpan(drawable) {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            // Example: ascent -40 and descent 10 give height 50 and centerY -15, so a 60px image
            // sets ascent to -45 and descent to 15.
            val centerY = fontMetrics.ascent + fontHeight / 2
            fm.ascent = minOf(fontMetrics.ascent, centerY - bounds.height() / 2)
            fm.descent = maxOf(fontMetrics.descent, centerY + bounds.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width uses bounds.right, so a left bound above zero also adds to the width.
        return paddingStart + bounds.right + paddingEnd
    }

    /** Drawn as CenteredImageSpan draws it, after paddingStart. */
    private val centred = CenteredImageSpan(drawable)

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
    ) = centred.draw(canvas, text, start, end, x + paddingStart, top, y, bottom, paint)
}
