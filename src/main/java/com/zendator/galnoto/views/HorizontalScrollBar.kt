package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zendator.galnoto.R

/**
 * Draws a full-size pill track with a thumb 15.8% of the width, positioned by currentIndex /
 * (totalCount - 1).
 */
class HorizontalScrollBar : View {
    private var totalCount: Int = 0
    private var currentIndex: Int = 0
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbWidth: Float = 0f
    private var cornerRadius: Float = 0f
    private val thumbRatio: Float = 0.158f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The thumb width is computed here when setTotalCount ran before the view was measured.
        if (this.thumbWidth == 0f) {
            this.thumbWidth = (getMeasuredWidth().toFloat() * this.thumbRatio)
        }
        val trackWidth = getMeasuredWidth().toFloat()
        val trackHeight = getMeasuredHeight().toFloat()
        canvas.drawRoundRect(0f, 0f, trackWidth, trackHeight, this.cornerRadius, this.cornerRadius, this.trackPaint)
        val scrollPercent = if (this.totalCount > 1) this.currentIndex.toFloat() / (this.totalCount - 1.0f) else 0f
        // The thumb moves over the track width minus its own width, so it stays inside the track.
        // For example, width 200 gives a thumb of 31.6, and index 2 of 5 places its left edge at
        // 84.2.
        val thumbLeft = scrollPercent * (trackWidth - this.thumbWidth)
        val thumbRight = thumbLeft + this.thumbWidth
        canvas.drawRoundRect(thumbLeft - this.thumbWidth / 2f + this.thumbWidth / 2f, 0f, thumbRight, trackHeight, this.cornerRadius, this.cornerRadius, this.thumbPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Half the height gives fully rounded pill ends.
        this.cornerRadius = (height / 2.0f)
        this.thumbWidth = (width.toFloat() * this.thumbRatio)
        invalidate()
    }

    fun setTotalCount(count: Int) {
        this.totalCount = count
        if (getMeasuredWidth() > 0) {
            this.thumbWidth = (getMeasuredWidth().toFloat() * this.thumbRatio)
        }
        invalidate()
    }

    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
        invalidate()
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.trackPaint.setColor(Color.parseColor("#E0E0E9"))
        this.thumbPaint.setColor(context.getResources().getColor(R.color.color_254D4FDE))
    }
}
