package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util2.DensityUtils

/**
 * Two fading rounded rects grow outward from this view's own bounds. They draw outside the view,
 * so the direct parent's clipping is turned off when attached.
 */
class GuideButtonRippleView : View {
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var fillPaint: Paint
    private var strokePaint: Paint
    private val frameCount: Int = 48
    private var mCurIndex: Int = 0
    private var clipRectFLazy: Lazy<RectF>
    private var innerSizeMultiplier: Float = 1.4545455f
    private var offset: Float = 0f
    private var innerRippleStart: Float = 0f
    private var innerRippleEnd: Float = 0f
    private var avatarSize2: Float = 0f
    private var innerRippleColor: Int = Color.parseColor("#D76041")

    private var outerSizeMultiplier: Float = 1.9090909f
    private var outerRippleStart: Float = 0f
    private var outerRippleEnd: Float = 0f
    private var outerRippleColor: Int = Color.parseColor("#8C5547")

    init {
        this.fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        this.clipRectFLazy = lazy<RectF> { RectF() }

        this.offset = DensityUtils.toPixelFloat(44)
        this.avatarSize2 = DensityUtils.toPixelFloat(16)
        // These values from 44dp hold until onSizeChanged recomputes them from the real height.
        this.innerRippleStart = this.offset
        this.innerRippleEnd = this.innerSizeMultiplier * this.offset
        this.outerRippleStart = this.offset
        this.outerRippleEnd = this.offset * this.outerSizeMultiplier

        this.fillPaint.setStyle(Paint.Style.FILL)
        this.strokePaint.setStyle(Paint.Style.STROKE)
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND)
    }

    private fun drawInnerRipple(canvas: Canvas) {
        val progress = this.mCurIndex.toFloat() / this.frameCount
        val sizeDiff = this.innerRippleEnd - this.innerRippleStart
        // Each side grows by half the size difference times progress. For example, height 44px
        // gives an inner end of 64px, so at progress 0.5 each side extends 5px.
        val expandedSize = sizeDiff * ((1.0f / 2.0f) * progress)
        // The corner radius scales with the grown width. With no growth it equals avatarSize2.
        val radius = this.avatarSize2 * (2 * expandedSize + width) / width
        this.fillPaint.setColor(this.innerRippleColor)
        this.fillPaint.setAlpha(((1 - progress) * 255).toInt())
        canvas.drawRoundRect(0.0f - expandedSize, 0.0f - expandedSize, (width + expandedSize).toFloat(), (getHeight() + expandedSize).toFloat(), radius, radius, this.fillPaint)
    }

    private fun drawOuterRipple(canvas: Canvas) {
        val progress = this.mCurIndex.toFloat() / this.frameCount
        val sizeDiff = this.outerRippleEnd - this.outerRippleStart
        val expandedSize = sizeDiff * ((1.0f / 2.0f) * progress)
        val radius = this.avatarSize2 * (2 * expandedSize + width) / width
        this.fillPaint.setColor(this.outerRippleColor)
        this.fillPaint.setAlpha(((1 - progress) * 255).toInt())
        canvas.drawRoundRect(0.0f - expandedSize, 0.0f - expandedSize, (width + expandedSize).toFloat(), (getHeight() + expandedSize).toFloat(), radius, radius, this.fillPaint)
    }

    private fun getClipRectF(): RectF {
        return this.clipRectFLazy.value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Let the ripple draw beyond this view's bounds
        val parent = getParent()
        (parent as? ViewGroup)?.setClipChildren(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The clip rect fits the outer ripple's largest extent. The inner ripple grows less, so it
        // stays inside.
        canvas.clipRect(getClipRectF())
        drawOuterRipple(canvas)
        drawInnerRipple(canvas)
        // The index wraps from 47 to 0, and a redraw is posted every 25 ms, giving a cycle of
        // about 1.2 s.
        this.mCurIndex = (this.mCurIndex + 1) % this.frameCount
        // Redraw continuously to advance the ripple animation
        postDelayed({ invalidate() }, 25.toLong())
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        this.centerX = getWidth().toFloat() / 2.0f
        this.centerY = getHeight().toFloat() / 2.0f
        this.innerRippleStart = getHeight().toFloat()
        this.innerRippleEnd = getHeight() * this.innerSizeMultiplier
        this.outerRippleStart = getHeight().toFloat()
        this.outerRippleEnd = getHeight() * this.outerSizeMultiplier
        // This is the outer ripple's largest growth per side. For example, height 44px gives (84 -
        // 44) / 2 = 20px.
        val extendHeight = (this.outerRippleEnd - this.outerRippleStart) / 2
        getClipRectF().set(0f - extendHeight, 0f - extendHeight, (getWidth().toFloat() + extendHeight), (getHeight().toFloat() + extendHeight))
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
