/*
 * ImageSpan that centres its drawable vertically on the font box of the surrounding text, with
 * optional horizontal margins. getSize reports the width with the margins added and rewrites the
 * line's font metrics so the image fits around the text centre. draw moves the canvas so the
 * drawable's centre lands on that same centre line.
 */
package com.zendator.galnoto.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 让ImageSpan和文字垂直居中对齐
 *
 */
class CenteredImageSpan : ImageSpan {
    private var leftMargin: Int=0
    private var rightMargin: Int=0

    /**
     * The !! throws NullPointerException when a null drawable is passed.
     */
    constructor(drawable: Drawable?) : super(drawable!!)

    /**
     * The third argument is stored as the right margin.
     */
    constructor(drawable: Drawable?, leftMargin: Int, topMargin: Int) : this(drawable) {
        this.leftMargin = leftMargin
        this.rightMargin = topMargin
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // 计算y方向的位移
        val transY = y+fm.descent-(fm.descent-fm.ascent)/2-(drawable.bounds.bottom-drawable.bounds.top)/2
        canvas.translate(x+leftMargin, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top
            val centerY = fmPaint.ascent + fontHeight / 2

            // With ascent -30 and descent 10, centerY is -10; a 40px drawable sets ascent and top
            // to -30 and descent and bottom to 10. Top and bottom are made equal to ascent and
            // descent so the line box matches the image.
            fm.ascent = centerY - drHeight / 2
            fm.top = fm.ascent
            fm.bottom = centerY + drHeight / 2
            fm.descent = fm.bottom
        }
        // rect.right equals the drawable width only when its bounds start at left 0.
        return leftMargin+rect.right+rightMargin
    }
}
