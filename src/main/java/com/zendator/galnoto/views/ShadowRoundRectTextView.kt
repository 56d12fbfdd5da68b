/*
 * A text view that paints a rounded background under its text, with an optional shadow, gradient
 * and border. Construction reads the attributes and prepares the paints. onSizeChanged places the
 * rectangle inside the shadow margin and builds the gradient. onDraw paints the shadowed body,
 * then the gradient, then the border, and only then lets the text view draw its text on top.
 * setCenterGradientColor changes the gradient colours and reruns the size step so the shader is
 * rebuilt.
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
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.galnoto.R
import kotlin.math.max

class ShadowRoundRectTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EmojiAppCompatTextView(context, attrs, defStyleAttr) {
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
    private var borderColor = 0
    private var borderWidth = 0f
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF by lazy { createRectF() }

    init {
        var bgColor: Int? = null
        attrs?.let {
            val typedArray = context!!.obtainStyledAttributes(it, R.styleable.ShadowRoundRectTextView)
            typedArray.run {
                // getInt returns its default when an attribute is absent, so whenever attributes
                // are supplied, shadowColor and bgColor both end up non-null.
                shadowColor = getInt(6, -1)
                bgColor = getInt(2, -1)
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
        with(shadowPaint) {
            style = Paint.Style.FILL
            bgColor?.let { color = it }
            // Without a gradient the shadow paint also fills the body, using bgColor or else the
            // shadow colour. With a gradient, the gradient drawn later covers the body.
            if(shadowColor != null && shadowRadius > 0f) {
                if(!shouldUseGradient()) color = bgColor ?: shadowColor!!
                // Inside with, this refers to the shadow paint, so the view switches to a software
                // layer drawn with that paint before the shadow layer is applied.
                setLayerType(View.LAYER_TYPE_SOFTWARE, this)
                setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor!!)
            }
        }
        with(strokePaint) {
            style = Paint.Style.STROKE
            if(borderWidth > 0) {
                strokeWidth = borderWidth
                color = borderColor
                rectF.inset(borderWidth / 2f, borderWidth / 2f)
            }
        }
    }
    /**
     * Only types 1 and 2 have a gradient branch in onSizeChanged. A pair of colours that are both
     * 0 counts as no gradient.
     */
    private fun shouldUseGradient() = (gradientType == 1 || gradientType == 2 ) && (startColor != 0 || endColor != 0)
    private fun createRectF() = RectF()
    override fun onDraw(canvas: Canvas) {
        // The shadow layer is applied again on every draw, so a new value set through the
        // shadowColor setter takes effect.
        shadowColor?.let { shadowPaint.setShadowLayer(shadowRadius, 0f, shadowDy, it) }
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint)
        gradient ?.let {
            gradientPaint.shader = it
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, gradientPaint)
        }
        // The stroke sits on a rectangle already inset by half its width, so its corner radius
        // drops by that half and never goes below zero.
        if (borderWidth > 0) canvas.drawRoundRect(rectF, max(cornerRadius - borderWidth / 2f, 0f), max(cornerRadius - borderWidth / 2f, 0f), strokePaint)
        // The superclass draws the text last so it appears above the background.
        super.onDraw(canvas)
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rectangle leaves shadowRadius on each side and shadowRadius plus shadowDy at the top
        // and bottom. A 200x100 view with radius 8 and dy 4 gets 8,12 to 192,88, and a 2px border
        // then insets it to 9,13 to 191,87.
        rectF.set(shadowRadius, shadowRadius + shadowDy, w - shadowRadius, h - shadowRadius - shadowDy)
        if (borderWidth > 0) rectF.inset(borderWidth / 2f, borderWidth / 2f)
        // The gradient is replaced only when one applies; otherwise the shader built earlier
        // stays. Type 1 runs left to right across the shadow margin, and type 2 runs top to
        // bottom.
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
            // Before the first layout the size step has not run yet and will build the gradient
            // itself; after layout it is rerun with the current size. Arrays with fewer than two
            // colours are ignored, and any extra entries go unused.
            if (width > 0 && height > 0) onSizeChanged(width, height, width, height)
            invalidate()
        }
    }
}
