/*
 * Lays out children as a ConstraintLayout while painting a rounded background with a shadow and an
 * optional border behind them. XML attributes set the colours, radii, offsets and stroke.
 * onSizeChanged sizes the background rect to the view, inset by half the stroke width, and grows
 * the clip rect past the view by shadowRadius on every side. dispatchDraw then paints background,
 * border and children in that order. So that the shadow can show outside the view's bounds, the
 * parent's clipChildren is turned off on attach unless sbv_clips_parent is true.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R

@Suppress("unused")
class ShadowBlurConstraintLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Both rects stay empty until onSizeChanged, setStroke or setShadow fills them from the view
    // size.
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

    /** 是否保留父布局的裁切. */
    private var clipsParent: Boolean = false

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
            clipsParent = a.getBoolean(R.styleable.ShadowBlurView_sbv_clips_parent, false)
            a.recycle()
        }
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = bgColor
        // The shadow is a layer on shadowPaint, so it follows the filled round rect; a radius of 0
        // removes the layer and draws no shadow.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        if (strokeWidth > 0) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            rectF.inset(strokeWidth / 2, strokeWidth / 2)
        }
    }

    // Drawing here rather than in onDraw keeps the background under the children; a ViewGroup runs
    // dispatchDraw even when it skips onDraw.
    override fun dispatchDraw(canvas: Canvas) {
        // clipRect can only narrow the current clip, so the shadowRadius margin matters only when
        // the parent does not clip this view.
        canvas.clipRect(clipRectF)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint)
        // The border's corner radius shrinks by half the stroke width and never goes below 0: a
        // corner of 8 with a stroke of 2 gives 7.
        if (strokeWidth > 0) canvas.drawRoundRect(rectF, Math.max(cornerRadius - strokeWidth / 2, 0f), (cornerRadius - strokeWidth / 2).coerceAtLeast(0f), strokePaint)
        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This changes the parent's clipping for all of its children, only on attach, and nothing
        // here restores it.
        if (!clipsParent) (parent as? ViewGroup)?.clipChildren = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resets rectF to the full bounds, then applies the half-stroke inset when a stroke is set.
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        if (strokeWidth > 0) rectF.inset(strokeWidth / 2, strokeWidth / 2)
        // Grows the bounds by shadowRadius on each side: a 10x10 view with radius 4 gets a clip
        // from -4 to 14 on both axes.
        clipRectF.set(-shadowRadius, -shadowRadius, width + shadowRadius, height + shadowRadius)
    }

    /**
     * 设置描边颜色.
     * @param color 颜色值.
     */
    fun setStroke(@ColorInt color: Int, width: Float) {
        // The rect is rebuilt from the current width and height, so before layout it stays empty
        // until onSizeChanged fills it.
        strokeColor = color
        this.strokeWidth = width
        // A width of 0 or less stores the values and resets the rect, and dispatchDraw then skips the stroke.
        rectF.set(0f, 0f, this.width.toFloat(), height.toFloat())
        if (width > 0) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            // Inset half, because the stroke is draw on the inside and outside of the rectangle (line width divide 2)
            rectF.inset(strokeWidth / 2, strokeWidth / 2)
        }
        invalidate()
    }

    /** 设置背景. */
    fun setBgColor(@ColorInt color: Int) {
        bgColor = color
        // The shadow is cast by this same fill, so the shadow layer needs no refresh.
        shadowPaint.color = color
        invalidate()
    }

    /** 设置阴影颜色. */
    /** The shadow's colour and blur radius; the offsets stay as read from the attributes. */
    fun setShadow(@ColorInt color: Int, radius: Float) {
        shadowColor = color
        shadowRadius = radius
        // The clip margin is refreshed with the new radius so a wider shadow is not cut at the old
        // edge.
        clipRectF.set(-shadowRadius, -shadowRadius, width + shadowRadius, height + shadowRadius)
        // setShadowLayer takes all four values, so the stored offsets are passed again.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        invalidate()
    }

    fun setShadowColor(@ColorInt color: Int) {
        shadowColor = color
        // Radius and offsets stay the same, so the clip rect needs no update.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        invalidate()
    }
}
