/*
 * Draws a vertical scroll indicator: a translucent black rounded track over the whole view, and a
 * white thumb. The thumb's length is the visible fraction of the content, and its top follows the
 * scroll offset. The caller supplies the lengths through setRange and the current offset through
 * setScrollOffset, and each call triggers a redraw. contentLength is a divisor in both paths, so
 * it needs to be positive.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RecommendScrollBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var contentLength:Int = 0//滚动区域范围高度
    private var viewportLength:Int = 0//视窗区域高度
    private var scrollOffset: Int = 0//滚动高度(scrollY)
    // Holds viewportLength / contentLength, the thumb's share of the view height.
    private var thumbRatio: Float = 0f//滚动条比率
    // Recomputed by setRange once the view has been measured, or by onDraw while it is still 0.
    private var thumbLength: Int = 0//滚动条高度

    /** 背景圆角 */
    private var cornerRadius: Float = 0f

    /** 背景画笔. */
    private var trackPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 滚动条画笔. */
    private var thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        trackPaint?.color = Color.BLACK
        // 153 of 255 gives the track about 60% opacity.
        trackPaint?.alpha = 153
        thumbPaint.color = Color.WHITE
    }

    /* 设置范围 */
    fun setRange(contentLength: Int, viewportLength: Int){
        this.contentLength = contentLength
        this.viewportLength = viewportLength

        thumbRatio = viewportLength.toFloat() / contentLength
        if (measuredHeight > 0){
            // With content 2000, viewport 500 and a 400px view, the ratio is 0.25 and the thumb is
            // 100px long; before measurement this is skipped and onDraw fills it in.
            thumbLength = (measuredHeight * thumbRatio).toInt()
        }
        invalidate()
    }

    /** 设置Scroll Offset. */
    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //宽高
        val h = measuredHeight
        val w = measuredWidth

        //滚动效果 (scrollY模型)
        if (thumbLength == 0) {
            thumbLength = (measuredHeight * thumbRatio).toInt()
        }

        // The thumb's top sits at the same fraction of the height as the offset is of the content.
        // An offset of 600 out of 2000 on a 400px view puts it at 120px, so a 100px thumb spans
        // 120 to 221, the +1 adding one pixel.
        val progress = scrollOffset.toFloat() / contentLength
        val barTop = (progress * h).toInt()
        canvas.drawRoundRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            cornerRadius,
            cornerRadius,
            trackPaint!!
        )

        canvas.drawRoundRect(
            0f,
            barTop.toFloat(),
            w.toFloat(),
            (barTop + thumbLength + 1).toFloat(),
            cornerRadius,
            cornerRadius,
            thumbPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A radius of half the width fully rounds both ends of the track and the thumb.
        cornerRadius = (w / 2f)
        invalidate()
    }
}
