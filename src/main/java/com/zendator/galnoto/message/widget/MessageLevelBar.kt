package com.zendator.galnoto.message.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.util2.toPixelFloat

/**
 * 等级进度条
 */
class MessageLevelBar @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {
    private val progressPaint = Paint()
    private val borderPaint = Paint()
    private val backgroundPaint = Paint()
    private val progressRect = RectF()
    private val borderRect = RectF()
    private val innerRect = RectF()
    private var progressMinX = 0.0f
    private var progressMaxX = 0.0f
    private var pixelsPerPercent = 0.0f
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = ContextCompat.getColor(context, R.color.color_333333)
        borderPaint.strokeWidth = toPixelFloat(3)

        progressPaint.style = Paint.Style.FILL
        progressPaint.isAntiAlias = true
        progressPaint.color = Color.parseColor("#FF5839")

        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = Color.parseColor("#403C5E")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //尺寸无效时不绘制
        if (height <= 0 ||
                width <= 0 ||
                width - paddingLeft - paddingRight <= 0 ||
                height - paddingTop - paddingBottom <= 0) {
            return
        }

        // The stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // border inside the padding. With a stroke of 3 px the path sits 1.5 px in from each
        // padded edge.
        borderRect.left = paddingLeft + borderPaint.strokeWidth / 2
        borderRect.top = paddingTop + borderPaint.strokeWidth / 2
        borderRect.right = (width - paddingRight - borderPaint.strokeWidth / 2).toFloat()
        borderRect.bottom = (height - paddingBottom - borderPaint.strokeWidth / 2).toFloat()
        canvas.drawRoundRect(borderRect, (height - paddingBottom - paddingTop) / 2f, (height - paddingBottom - paddingTop) / 2f, borderPaint)

        innerRect.left = paddingLeft + borderPaint.strokeWidth
        innerRect.top = paddingTop + borderPaint.strokeWidth
        innerRect.right = (width - paddingRight - borderPaint.strokeWidth)
        innerRect.bottom = (height - paddingBottom - borderPaint.strokeWidth)
        canvas.drawRoundRect(innerRect, (height - paddingBottom - paddingTop) / 2f, (height - paddingBottom - paddingTop) / 2f, backgroundPaint)

        // A progress of zero or less draws only the border and the background.
        if (progress > 0) {
            // The smallest fill is as wide as the inner height, so both rounded ends stay whole
            // semicircles. With no padding, height 30 and stroke 3, the inner height is 24 and the
            // fill ends at x = 3 + 24 = 27 or later.
            progressMinX = paddingLeft + borderPaint.strokeWidth + height - paddingTop - paddingBottom - borderPaint.strokeWidth * 2
            // The fill stops half an inner height before the inner right edge. With width 200 and
            // the numbers above: 200 − 3 − 12 = 185, even at 100 %.
            progressMaxX = (width - paddingRight - borderPaint.strokeWidth - (height - paddingTop - paddingBottom - borderPaint.strokeWidth * 2) / 2)
            // One percent is 1/100 of the inner width. For (200 − 6) / 100 = 1.94, progress 50
            // gives a right edge of 3 + 97 = 100.
            pixelsPerPercent = (width - paddingRight - paddingLeft - 2 * borderPaint.strokeWidth) / 100.0f
            progressRect.left = paddingLeft + borderPaint.strokeWidth
            progressRect.top = paddingTop + borderPaint.strokeWidth
            progressRect.right = progressRect.left + pixelsPerPercent * progress
            progressRect.bottom = (height - paddingBottom - borderPaint.strokeWidth)
            // The value is not range-checked, so values above 100 or very small ones end up at
            // these limits.
            if (progressRect.right < progressMinX) {
                progressRect.right = progressMinX
            } else if (progressRect.right > progressMaxX) {
                progressRect.right = progressMaxX
            }
            canvas.drawRoundRect(progressRect, (progressRect.bottom - progressRect.top) / 2, (progressRect.bottom - progressRect.top) / 2, progressPaint)
            //绘制边框
            borderRect.right = progressRect.right + borderPaint.strokeWidth / 2
            canvas.drawRoundRect(borderRect, (height - paddingBottom - paddingTop) / 2f, (height - paddingBottom - paddingTop) / 2f, borderPaint)
        }
    }
}
