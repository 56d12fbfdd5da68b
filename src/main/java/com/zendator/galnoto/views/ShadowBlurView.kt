/*
 * Draws a filled rounded rectangle with a drop shadow and an optional stroke border inside it, and
 * each corner can have its own radius. Attributes are read once at construction into fields and
 * the two paints. setCornerRadii copies the four radii into the radii array and rebuilds both
 * paths, and onSizeChanged resizes the base rectangle and rebuilds them again. onDraw only draws
 * the prepared paths, so any change to size or radii has to pass through updatePaths before the
 * next draw.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.zendator.galnoto.R
import kotlin.math.max

class ShadowBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    @ColorInt private var bgColor: Int = 0
    private var shadowRadius = 0f
    private var cornerRadius = 0f
    @ColorInt private var shadowColor: Int = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    @ColorInt private var borderColor: Int = 0
    private var borderWidth = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Covers the whole view from 0,0 to width,height once onSizeChanged has run. Until then it is
     * empty, so any path built during construction is empty too.
     */
    private val rectF by lazy { createRect() } //left-top-right-bottom
    private val clipRectF by lazy { createClipRect() }
    private val borderRectF by lazy { createBorderRect() }
    private val fillPath = Path()
    private val borderPath = Path()
    /**
     * Eight values in the order Path.addRoundRect expects: an x and a y radius for top-left,
     * top-right, bottom-right and bottom-left in turn. Each pair holds the same value, so every
     * corner is circular.
     */
    private val cornerRadii = FloatArray(8)
    private val borderCornerRadii = FloatArray(8)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShadowBlurView)
            typedArray.run {
                bgColor = getColor(0, bgColor)
                shadowRadius = getDimension(4, shadowRadius)
                cornerRadius = getDimension(5, cornerRadius)
                // Each per-corner attribute falls back to the uniform cornerRadius read on the
                // line above, so that read has to come first. setCornerRadii also builds the
                // paths, which stay empty until the view has a size.
                setCornerRadii(getDimension(8, cornerRadius), getDimension(9, cornerRadius), getDimension(7, cornerRadius), getDimension(6, cornerRadius))
                shadowColor = getColor(10, shadowColor)
                shadowDx = getDimension(11, shadowDx)
                shadowDy = getDimension(12, shadowDy)
                borderColor = getColor(1, borderColor)
                borderWidth = getDimension(2, borderWidth)

                recycle()
            }
        }

        with(fillPaint) {
            style = Paint.Style.FILL
            color = bgColor
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }

        // The stroke paint is set up only when a border width was given, and onDraw checks the
        // same condition before using it.
        if (borderWidth > 0) {
            with(strokePaint) {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = borderColor
            }
        }
    }
    private fun createBorderRect() = RectF()
    private fun createClipRect() = RectF()
    private fun updatePaths() {
        fillPath.reset()
        fillPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW)

        borderPath.reset()
        // With no border the border path stays reset, so only the fill path is drawn.
        if (borderWidth <= 0f) return

        // A stroke is centred on its path, so insetting the rectangle by half the width keeps the
        // whole border inside the fill. For example, a 4px border on a 100x50 view is stroked
        // along the rectangle 2,2 to 98,48.
        val borderWidthHalf = borderWidth/2f
        borderRectF.set(rectF)
        borderRectF.inset(borderWidthHalf, borderWidthHalf)

        // Each corner radius shrinks by the same half width so the border follows the fill's
        // curve, and it never goes below zero. A 10px corner with a 4px border becomes 8px, and a
        // 1px corner becomes 0.
        borderCornerRadii[0] = max((topLeftRadius - borderWidthHalf), 0f)
        borderCornerRadii[1] = borderCornerRadii[0]
        borderCornerRadii[2] = max((topRightRadius - borderWidthHalf), 0f)
        borderCornerRadii[3] = borderCornerRadii[2]
        borderCornerRadii[4] = max((bottomRightRadius - borderWidthHalf), 0f)
        borderCornerRadii[5] = borderCornerRadii[4]
        borderCornerRadii[6] = max((bottomLeftRadius - borderWidthHalf), 0f)
        borderCornerRadii[7] = borderCornerRadii[6]

        borderPath.addRoundRect(borderRectF, borderCornerRadii, Path.Direction.CW)
    }
    private fun createRect() = RectF(0f,0f,0f,0f)
    private fun updateRadii() {
        cornerRadii[0] = topLeftRadius
        cornerRadii[1] = topLeftRadius
        cornerRadii[2] = topRightRadius
        cornerRadii[3] = topRightRadius
        cornerRadii[4] = bottomRightRadius
        cornerRadii[5] = bottomRightRadius
        cornerRadii[6] = bottomLeftRadius
        cornerRadii[7] = bottomLeftRadius
    }
    fun setCornerRadii(top_left: Float, top_right: Float, bottom_right: Float, bottom_left: Float) {
        topLeftRadius = top_left
        topRightRadius = top_right
        bottomRightRadius = bottom_right
        bottomLeftRadius = bottom_left

        updateRadii()

        //update Path
        updatePaths()

        //refresh drawing
        invalidate()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The shadow layer is painted around a fill path that covers the whole view, so the shadow
        // lies outside the view's bounds. Turning off the parent's child clipping lets that part
        // show.
        if(parent is ViewGroup) (parent as ViewGroup).setClipChildren(false)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill is drawn first so that the border, when there is one, is stroked over its edge.
        canvas.drawPath(fillPath, fillPaint)
        if(borderWidth > 0) canvas.drawPath(borderPath, strokePaint)
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both paths depend on this rectangle, so they are rebuilt right after it changes.
        rectF.set(0f,0f,width.toFloat(),height.toFloat())
        clipRectF.set(-shadowRadius, -shadowRadius, width + shadowRadius, height + shadowRadius)
        updatePaths()
    }
    fun setBgColor(@ColorInt color: Int) {
        bgColor = color
        // Only the fill colour changes; the shadow colour set during construction stays as it was.
        fillPaint.color = color
        invalidate()
    }
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        // Stores the value as the uniform radius, then gives all four corners that value and
        // rebuilds the paths.
        setCornerRadii(radius, radius, radius, radius)
    }
}
