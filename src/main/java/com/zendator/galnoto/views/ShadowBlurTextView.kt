/*
 * A text view that paints a rounded background with a shadow and an optional border under its
 * text. The styling comes from the same ShadowBlurView attributes. onSizeChanged fits the
 * background rect to the view, and onDraw draws it before the text. Unlike the layout version, it
 * always turns off the parent's clipChildren on attach, so the shadow may spill past the view.
 * Only the background and shadow colours can be changed after creation.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.galnoto.R

/** 封装带阴影的TextView. */
class ShadowBlurTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EmojiAppCompatTextView(context, attrs, defStyleAttr) {

    // shadowPaint fills the background and carries the shadow layer; strokePaint is set up only
    // when a stroke width is given.
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectF by lazy { RectF() }
    private val clipRectF by lazy { RectF() }

    /** 背景色. */
    private var bgColor = Color.TRANSPARENT

    /** 阴影范围. */
    private var shadowRadius = 0f

    /** 背景圆角. */
    private var cornerRadius = 0f

    /** 阴影颜色. */
    private var shadowColor = Color.TRANSPARENT

    /**阴影扩散范围. */
    private var shadowDx = 0f

    /** 阴影扩散范围. */
    private var shadowDy = 0f

    /** 描边色. */
    private var strokeColor = Color.TRANSPARENT

    /** 描边宽度. */
    private var strokeWidth: Float = 0f

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowBlurView)
            bgColor = a.getColor(R.styleable.ShadowBlurView_sbv_bg_color, bgColor)
            shadowRadius = a.getDimension(R.styleable.ShadowBlurView_sbv_shadow_radius, shadowRadius)
            cornerRadius = a.getDimension(R.styleable.ShadowBlurView_sbv_corner_radius, cornerRadius)
            shadowColor = a.getColor(R.styleable.ShadowBlurView_sbv_shadow_color, shadowColor)
            shadowDx = a.getDimension(R.styleable.ShadowBlurView_sbv_shadow_dx, shadowDx)
            shadowDy = a.getDimension(R.styleable.ShadowBlurView_sbv_shadow_dy, shadowDy)
            strokeColor = a.getColor(R.styleable.ShadowBlurView_sbv_stroke_color, strokeColor)
            strokeWidth = a.getDimension(R.styleable.ShadowBlurView_sbv_stroke_width, strokeWidth)
            a.recycle()
        }
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = bgColor
        // The shadow follows whatever shadowPaint fills; a radius of 0 removes the layer, so no
        // shadow is drawn.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        if (strokeWidth > 0) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            rectF.inset(strokeWidth / 2, strokeWidth / 2)
        }
    }

    override fun onAttachedToWindow() {
        // No attribute opts out here: the parent's clipChildren is always cleared, which affects
        // all of its children, so the shadow can extend beyond this view.
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.clipChildren = false
    }

    // Painted before super.onDraw so the text lands on top; any regular view background is drawn
    // earlier still, by View.draw.
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint)
        if (strokeWidth > 0) {
            // The border's corners shrink by half the stroke width, clamped at 0: a corner of 6
            // with a stroke of 4 gives 4, and a corner of 1 with a stroke of 4 gives square
            // corners.
            canvas.drawRoundRect(
                rectF,
                Math.max(cornerRadius - strokeWidth / 2, 0f),
                (cornerRadius - strokeWidth / 2).coerceAtLeast(0f),
                strokePaint
            )
        }

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // After every resize rectF covers the full bounds, inset by half the stroke width.
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        rectF.inset(strokeWidth / 2, strokeWidth / 2)
        clipRectF.set(-shadowRadius, -shadowRadius, width + shadowRadius, height + shadowRadius)
    }

    /** 设置背景色. */
    fun setBgColor(@ColorInt color: Int) {
        bgColor = color
        // The shadow is cast from this fill, so changing the colour leaves the shadow layer as it
        // was set.
        shadowPaint.color = color
        invalidate()
    }

    /** 设置阴影颜色. */
    fun setShadowColor(@ColorInt color: Int) {
        shadowColor = color
        // setShadowLayer takes all four values, so the stored radius and offsets are passed again
        // with the new colour.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        invalidate()
    }
}
