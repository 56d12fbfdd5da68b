package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.util2.DensityUtils

/**
 * The animation runs for as long as onDraw is called. Two fading rounded squares expand behind a
 * fixed base square, over 48 frames posted 25 ms apart, which is about 1.2 s per cycle.
 */
class GuideAvatarRippleView : View {
    private var gradientLeft: Float = 0f
    private var fillPaint: Paint
    private var strokePaint: Paint
    private var innerSize: Float = 0f
    private var gap: Float = 0f
    private var offset: Int = 0
    private var avatarSize2: Int = 0
    private var gradient: LinearGradient? = null
    private var mCurIndex: Int = 0
    private var circleRect: RectF
    private final val MAX_FRAME = 48
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var baseColor: Int = Color.parseColor("#533A35")
    private var baseSize: Float = 0f
    private var baseRect: RectF
    private var baseRadius: Float = 0f
    private var ringStartSize: Double = 0.0
    private var ringEndSize: Double = 0.0
    private var ringColor: Int = Color.parseColor("#D76041")
    private var driftStartSize: Double = 0.0
    private var driftEndSize: Double = 0.0
    private var driftColor: Int = Color.parseColor("#8C5547")

    private fun drawBase(canvas: Canvas) {
        this.fillPaint.setColor(this.baseColor)
        this.fillPaint.setAlpha(255)
        canvas.drawRoundRect(this.baseRect, this.baseRadius, this.baseRadius, this.fillPaint)
    }

    private fun drawMidRipple(canvas: Canvas) {
        // Progress runs from 0 to 47/48 and never reaches 1, so alpha never falls all the way to
        // 0.
        val progress = this.mCurIndex.toFloat() / MAX_FRAME
        // The size grows from 0.9 to 1.26 × baseSize. At frame 24, progress is 0.5 and the size is
        // 1.08 × baseSize.
        val size = (this.ringStartSize + (this.ringEndSize - this.ringStartSize) * progress).toFloat()
        // The corner radius scales with the size so the shape stays proportional. At size ==
        // baseSize the radius equals baseRadius.
        val radius = this.baseRadius * size / this.baseSize
        this.fillPaint.setColor(this.ringColor)
        this.fillPaint.setAlpha(((1 - progress) * 255).toInt())
        canvas.drawRoundRect(this.centerX - size / 2, this.centerY - size / 2, this.centerX + size / 2, this.centerY + size / 2, radius, radius, this.fillPaint)
    }

    private fun drawOuterRipple(canvas: Canvas) {
        val progress = this.mCurIndex.toFloat() / MAX_FRAME
        // The size grows from 1.0 to 1.48 × baseSize. With a 70dp base that is 70dp to 103.6dp.
        val size = (this.driftStartSize + (this.driftEndSize - this.driftStartSize) * progress).toFloat()
        val radius = this.baseRadius * size / this.baseSize
        this.fillPaint.setColor(this.driftColor)
        this.fillPaint.setAlpha(((1 - progress) * 255).toInt())
        canvas.drawRoundRect(this.centerX - size / 2, this.centerY - size / 2, this.centerX + size / 2, this.centerY + size / 2, radius, radius, this.fillPaint)
    }

    /**
     * This reads centerX and centerY, so it must run after they are set. For example, 66dp and 2dp
     * give a half side of 32.5dp.
     */
    private fun updateGradient() {
        val strokeInset = (this.innerSize - this.gradientLeft / 2) / 2
        this.gradient = LinearGradient(
            this.centerX - this.gap, this.centerY - this.gap,
            this.centerX - this.gap, this.gap + this.centerY,
            this.offset, this.avatarSize2,
            Shader.TileMode.CLAMP
        )
        this.circleRect.left = this.centerX - strokeInset
        this.circleRect.right = this.centerX + strokeInset
        this.circleRect.top = this.centerY - strokeInset
        this.circleRect.bottom = this.centerY + strokeInset
    }

    private fun updateBaseRect() {
        val rectSize = this.baseSize / 2
        this.baseRect.left = this.centerX - rectSize
        this.baseRect.right = this.centerX + rectSize
        this.baseRect.top = this.centerY - rectSize
        this.baseRect.bottom = this.centerY + rectSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws back to front, largest and most transparent first, so the opaque base covers the
        // ripples' middles.
        drawOuterRipple(canvas)
        drawMidRipple(canvas)
        drawBase(canvas)
        // The index wraps from 47 back to 0, restarting both ripples together.
        this.mCurIndex = (this.mCurIndex + 1) % MAX_FRAME
        // Redraw continuously to advance the ripple animation
        postDelayed({ invalidate() }, 25.toLong())
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        this.centerX = (getWidth().toFloat() / 2.0f)
        this.centerY = (getHeight().toFloat() / 2.0f)
        // The centre must be set above before updateGradient and updateBaseRect read it.
        updateGradient()
        updateBaseRect()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.innerSize = DensityUtils.toPixelFloat(66)
        this.gradientLeft = DensityUtils.toPixelFloat(2)
        this.gap = DensityUtils.toPixelFloat(19)
        this.offset = Color.parseColor("#FE7155")
        this.avatarSize2 = Color.parseColor("#6D58FE")
        this.circleRect = RectF()
        this.baseSize = DensityUtils.toPixelFloat(70)
        this.baseRect = RectF()
        this.baseRadius = DensityUtils.toPixelFloat(21)
        // These ring sizes are derived from baseSize, so baseSize must be assigned first.
        this.ringEndSize = baseSize * 1.26
        this.ringStartSize = baseSize * 0.9
        this.driftEndSize = baseSize * 1.48
        this.driftStartSize = baseSize * 1.0
        this.fillPaint.setStyle(Paint.Style.FILL)
        this.strokePaint.setStyle(Paint.Style.STROKE)
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND)
    }
}
