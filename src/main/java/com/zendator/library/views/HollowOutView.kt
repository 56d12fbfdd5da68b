/*
 * Draws a solid fill over the whole view with a hole in it: either a rounded rectangle at the
 * top-start padding corner or a circle centred in the view. Sizes, colours and radii come from XML
 * attributes in init and from the setters. onMeasure clamps the hole to the padded area and builds
 * both rectangles. onDraw fills an off-screen layer with the outside colour, then draws the hole
 * shape over it with DST_IN, so inside the shape the layer's alpha is multiplied by the inside
 * colour's alpha.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.zendator.library.R

class HollowOutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * When true, onDraw draws a circle, onMeasure makes the hole height equal its width, and
     * updateCornerRadii leaves cornerRadii untouched.
     */
    private var insideCircle = false //whether circle
    private var outsideColor = Color.WHITE //outside color
    private var insideColor = 0x00000000 //transparent
    /**
     * Uniform radius; any value above 0 overrides the four per-corner radii below.
     */
    private var cornerRadius = 0 //corner radius
    private var cornerTopLeftRadius = 0
    private var cornerTopRightRadius = 0
    private var cornerBottomLeftRadius = 0
    private var cornerBottomRightRadius = 0
    private var insideWidth = 0 //inside width
    private var insideHeight = 0 //inside height
    /**
     * Full view bounds, set in onMeasure; also the bounds of the off-screen layer in onDraw.
     */
    private val viewRect: RectF
    private val insideRect: RectF
    private val outsidePaint: Paint
    private val insidePaint: Paint
    private val holePath: Path
    private val xfermode: Xfermode
    /**
     * Eight values as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects.
     */
    private val cornerRadii = FloatArray(8)
    private var circleRadius = 0f // inside radius

    //clip path
    private var clipPath: Path? = null

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.HollowOutView,
            0, 0
        )
        try {
            val n = ta.indexCount
            // Only attributes actually set in XML are visited, so absent ones keep the field
            // defaults above.
            for (I in 0 until n) {
                val attr = ta.getIndex(I)
                if (attr == R.styleable.HollowOutView_inside_circle) {
                    insideCircle = ta.getBoolean(attr, insideCircle)
                } else if (attr == R.styleable.HollowOutView_outside_color) {
                    outsideColor = ta.getColor(attr, outsideColor)
                } else if (attr == R.styleable.HollowOutView_inside_color) {
                    insideColor = ta.getColor(attr, insideColor)
                } else if (attr == R.styleable.HollowOutView_inside_radius) {
                    cornerRadius = ta.getDimensionPixelSize(attr, cornerRadius)
                } else if (attr == R.styleable.HollowOutView_inside_top_left_radius) {
                    cornerTopLeftRadius = ta.getDimensionPixelSize(attr, cornerTopLeftRadius)
                } else if (attr == R.styleable.HollowOutView_inside_top_right_radius) {
                    cornerTopRightRadius = ta.getDimensionPixelSize(attr, cornerTopRightRadius)
                } else if (attr == R.styleable.HollowOutView_inside_bottom_left_radius) {
                    cornerBottomLeftRadius = ta.getDimensionPixelSize(attr, cornerBottomLeftRadius)
                } else if (attr == R.styleable.HollowOutView_inside_bottom_right_radius) {
                    cornerBottomRightRadius =
                        ta.getDimensionPixelSize(attr, cornerBottomRightRadius)
                } else if (attr == R.styleable.HollowOutView_inside_width) {
                    insideWidth = ta.getDimensionPixelSize(attr, insideWidth)
                } else if (attr == R.styleable.HollowOutView_inside_height) {
                    insideHeight = ta.getDimensionPixelSize(attr, insideHeight)
                }
            }
        } catch (e: Exception) {
        } finally {
            ta.recycle()
        }
        viewRect = RectF()
        insideRect = RectF()
        // Paints are created after the attributes are read so they take the colours from XML.
        outsidePaint = Paint()
        outsidePaint.isAntiAlias = true
        outsidePaint.style = Paint.Style.FILL
        outsidePaint.color = outsideColor
        insidePaint = Paint()
        insidePaint.isAntiAlias = true
        insidePaint.style = Paint.Style.FILL
        insidePaint.color = insideColor
        holePath = Path()
        // DST_IN keeps the destination only as far as the source is opaque, so the default
        // transparent insideColor clears the hole and an opaque one leaves the outside colour
        // there.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) clipPath = Path()
        updateCornerRadii()
    }

    //update corners
    private fun updateCornerRadii() {
        if (insideCircle) return
        // A uniform radius wins: radius 12 sets all eight entries to 12, whatever the per-corner
        // values are.
        if (cornerRadius > 0) {
            for (index in cornerRadii.indices) {
                cornerRadii[index] = cornerRadius.toFloat()
            }
        } else {
            cornerRadii[0] = cornerTopLeftRadius.toFloat()
            cornerRadii[1] = cornerTopLeftRadius.toFloat()
            cornerRadii[2] = cornerTopRightRadius.toFloat()
            cornerRadii[3] = cornerTopRightRadius.toFloat()
            cornerRadii[4] = cornerBottomRightRadius.toFloat()
            cornerRadii[5] = cornerBottomRightRadius.toFloat()
            cornerRadii[6] = cornerBottomLeftRadius.toFloat()
            cornerRadii[7] = cornerBottomLeftRadius.toFloat()
        }
    }

    //refresh corners
    private fun refreshCorners(attachRadius: Boolean) {
        // Per-corner setters zero the uniform radius, otherwise it would keep overriding the value
        // just set. Example: cornerRadius 10, then setCornerTopLeftRadius(20), gives top-left 20
        // and the other corners their own stored radii, not 10.
        if (attachRadius) cornerRadius = 0
        updateCornerRadii()
        invalidate()
    }

    /**
     * set inside size
     * @param width in pixel
     * @param height in pixel
     */
    fun setInsideSize(width: Int, height: Int) {
        // Only stored here; insideRect is rebuilt from these values in onMeasure.
        insideWidth = width
        insideHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The separate layer confines the DST_IN step to the outside fill, so the hole does not
        // clear what is already on the canvas under this view.
        canvas.saveLayer(viewRect, null)
        canvas.drawRect(viewRect, outsidePaint)
        holePath.reset()
        if (insideCircle) {
            // Centred on the whole view, not on insideRect.
            holePath.addCircle(
                width / 2f, height / 2f,
                circleRadius, Path.Direction.CCW
            )
        } else {
            holePath.addRoundRect(insideRect, cornerRadii, Path.Direction.CCW)
        }
        insidePaint.xfermode = xfermode
        canvas.drawPath(holePath, insidePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Clamping overwrites the stored size, so a later, larger measure keeps the smaller value.
        // Example: width 300, paddings 20 and 20, insideWidth 400 gives 260.
        if (insideWidth > width - paddingStart - paddingEnd)
            insideWidth = width - paddingStart - paddingEnd
        if (insideCircle) {
            insideHeight = insideWidth
        } else {
            if (insideHeight > height - paddingTop - paddingBottom)
                insideHeight = height - paddingTop - paddingBottom
        }
        // Uses the spec sizes, not the dimensions set by super.onMeasure.
        viewRect[0f, 0f, width.toFloat()] = height.toFloat()
        // With paddingStart 20, paddingTop 10 and a 260 × 100 hole, the rectangle is (20, 10, 280,
        // 110).
        insideRect[paddingStart.toFloat(), paddingTop.toFloat(), paddingStart + insideWidth.toFloat()] =
            paddingTop + insideHeight.toFloat()
    }

    fun setCornerBottomLeftRadius(cornerBottomLeftRadius: Int) {
        this.cornerBottomLeftRadius = cornerBottomLeftRadius
        refreshCorners(true)
    }

    fun setCornerBottomRightRadius(cornerBottomRightRadius: Int) {
        this.cornerBottomRightRadius = cornerBottomRightRadius
        refreshCorners(true)
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        // False keeps the new uniform radius; a value of 0 falls back to the per-corner radii.
        refreshCorners(false)
    }

    fun setCornerTopLeftRadius(cornerTopLeftRadius: Int) {
        this.cornerTopLeftRadius = cornerTopLeftRadius
        refreshCorners(true)
    }

    fun setCornerTopRightRadius(cornerTopRightRadius: Int) {
        this.cornerTopRightRadius = cornerTopRightRadius
        refreshCorners(true)
    }

    fun setInsideColor(@ColorInt insideColor: Int) {
        this.insideColor = insideColor
        // onDraw reads the paint, so it must change along with the field.
        insidePaint.color = insideColor
        invalidate()
    }

    fun setOutsideColor(@ColorInt outsideColor: Int) {
        this.outsideColor = outsideColor
        outsidePaint.color = outsideColor
        invalidate()
    }

}
