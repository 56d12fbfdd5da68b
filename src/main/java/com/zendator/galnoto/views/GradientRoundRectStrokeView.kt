package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zendator.galnoto.R

/**
 * Draws only a rounded-rect outline whose gradient runs horizontally, from startColor at the left
 * edge to endColor at the right.
 */
class GradientRoundRectStrokeView : View {
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds: RectF = RectF()
    private var strokeWidth: Float = 0f
    private var cornerRadius: Float = 0f
    private var startColor: Int = 0
    private var endColor: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.strokeWidth <= 0f || width <= 0 || height <= 0) {
            return
        }
        // The bounds are inset by half the stroke, so the corner radius is reduced by the same
        // amount to keep the outer edge at cornerRadius. For example, radius 12 and stroke 4 give
        // 10, clamped at 0.
        val radius = Math.max(this.cornerRadius - this.strokeWidth / 2f, 0f)
        canvas.drawRoundRect(this.bounds, radius, radius, this.strokePaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The inset uses strokeWidth read in the constructor, and it is recomputed only when the
        // size changes.
        val inset = this.strokeWidth / 2f
        this.bounds.set(inset, inset, width - inset, height - inset)
        val shader = LinearGradient(0f, 0f, width.toFloat(), 0f, this.startColor, this.endColor, Shader.TileMode.CLAMP)
        this.strokePaint.setShader(shader)
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.strokePaint.isDither = true
        this.strokePaint.setStyle(Paint.Style.STROKE)
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND)
        // Indices 3, 0, 2 and 1 must match the attribute order in the styleable. With the default
        // stroke width of 0, onDraw draws nothing.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundRectStrokeView, defStyleAttr, 0)
        this.strokeWidth = typedArray.getDimension(3, 0f)
        this.cornerRadius = typedArray.getDimension(0, 0f)
        this.startColor = typedArray.getColor(2, 0)
        this.endColor = typedArray.getColor(1, 0)
        typedArray.recycle()
        this.strokePaint.setStrokeWidth(this.strokeWidth)
    }
}
