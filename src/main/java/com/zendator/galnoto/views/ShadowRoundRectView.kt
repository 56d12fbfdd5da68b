/*
 * A plain view that draws a rounded rectangle with an optional blurred shadow, a solid or gradient
 * fill and an optional border, all inside a margin left for the shadow. Attributes are read once.
 * onSizeChanged fixes the rectangle and builds the gradient, and onDraw paints the shadow, then
 * the fill, then the border, all on the same rectangle. The public shadowColor, centerColor and
 * borderColor setters only store the value and invalidate, because onDraw reads them again on
 * every draw.
 */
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
import kotlin.math.max

class ShadowRoundRectView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var cornerRadius = 0f
    private var shadowRadius = 0f
    var shadowColor: Int? = null
        set(value) {
            field = value
            invalidate()
    }
    private var shadowDy = 0f
    private var startColor = 0
    private var endColor = 0
    private var gradientType = 0
    private var gradient: LinearGradient? = null
    /**
     * When set, it decides the fill colour. When null, the fill falls back to shadowColor unless a
     * gradient is in use.
     */
    var centerColor: Int? = null
            set(value) {
                field = value
                invalidate()
            }
    var borderColor = 0
        set(value) {
            field = value
            invalidate()
        }
    private var borderWidth = 0f
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF by lazy { createRectF() }

    init {
        attrs?.let {
            val typedArray = context!!.obtainStyledAttributes(it, R.styleable.ShadowRoundRectView)
            typedArray.run {
                // getInt falls back to its default when an attribute is missing, so when any
                // attributes are supplied, both colours become non-null and centerColor then takes
                // precedence in onDraw.
                shadowColor = getInt(6, -1)
                centerColor = getInt(2, -1)
                cornerRadius = getDimension(9, 0f)
                shadowRadius = getDimension(7, 0f)
                shadowDy = getDimension(8, 0f)
                startColor = getColor(5, 0)
                endColor = getColor(4, 0)
                gradientType = getInt(3, 0)
                borderColor = getColor(0, 0)
                borderWidth = getDimension(1, 0f)

                recycle()
            }
        }
        with(borderPaint) {
            style = Paint.Style.STROKE
        }
        // Both paints switch the view to a software layer. The later call, with centerPaint, is
        // the one that stays in effect.
        with(shadowPaint) {
            style = Paint.Style.FILL
            setLayerType(View.LAYER_TYPE_SOFTWARE, this)
        }
        with(centerPaint) {
            style = Paint.Style.FILL
            setLayerType(View.LAYER_TYPE_SOFTWARE, this)
        }
    }
    private fun shouldUseGradient() = (gradientType == 1 || gradientType == 2 ) && (startColor != 0 || endColor != 0)
    private fun createRectF() = RectF()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shadowColor?.let {
            // The shadow is a separate fill drawn under the body, and only when a radius was
            // given.
            if (shadowRadius > 0) {
                shadowPaint.setShadowLayer(shadowRadius, 0f, shadowDy, it)
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint)
            }
        }
        // If neither branch sets a colour, centerPaint keeps whatever colour it had from an
        // earlier draw.
        centerColor?.let {
            centerPaint.color = it
        } ?: shadowColor?.takeUnless { shouldUseGradient() }?.let {
            centerPaint.color = it
        }

        // Once a gradient exists, it stays attached to centerPaint and is drawn in place of the
        // solid colour.
        gradient?.let {
            centerPaint.shader = it
        }
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, centerPaint)

        if (borderWidth > 0) {
            // Stroke width and colour are applied on each draw, so a change made through the
            // borderColor setter shows up with no further work.
            borderPaint.strokeWidth = borderWidth
            borderPaint.color = borderColor
            // The stroke is centred on a rectangle already inset by half its width, so the corner
            // radius drops by that half to match the fill's curve and never goes below zero.
            canvas.drawRoundRect(rectF, max(cornerRadius - borderWidth / 2f, 0f), max(cornerRadius - borderWidth / 2f, 0f), borderPaint)
        }
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Leaves shadowRadius on each side and shadowRadius plus shadowDy at the top and bottom. A
        // 200x100 view with radius 8 and dy 4 gets 8,12 to 192,88.
        rectF.set(shadowRadius, shadowRadius + shadowDy, w - shadowRadius, h - shadowRadius - shadowDy)
        if (borderWidth > 0) {
            rectF.inset(borderWidth/2f, borderWidth/2f)
        }
        if (shouldUseGradient()) {
            when (gradientType) {
                1 -> gradient = LinearGradient(shadowRadius, shadowRadius, w - shadowRadius, shadowRadius, startColor, endColor, Shader.TileMode.CLAMP)
                2 -> gradient = LinearGradient(shadowRadius, shadowRadius, shadowRadius, h - shadowRadius, startColor, endColor, Shader.TileMode.CLAMP)
            }
        }
    }
    fun setCenterGradientColor(colors: IntArray) {
        if (colors.size >= 2) {
            startColor = colors[0]
            endColor = colors[1]
            // Rerunning the size step with the current dimensions rebuilds the gradient with the
            // new colours. Before layout, the first real size change does this instead.
            if (width > 0 && height > 0) onSizeChanged(width, height, width, height)
            invalidate()
        }
    }
}
